/*
 * Three getter-only levels share one shape, a label plus a boolean flag; CityBean nests in the
 * province class and AreaBean in CityBean.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 地区选择的一级（省）条目，CityBean 为市，AreaBean 为区县；status 标记是否选中。
 */
public class ItemAddressBean {
    private String label;
    private boolean status;

    public String getLabel() {
        return label;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Static, so it is built without a province instance and named ItemAddressBean.CityBean.
     */
    public static class CityBean {
        private String label;
        private boolean status;

        public String getLabel() {
            return label;
        }

        public boolean isStatus() {
            return status;
        }

        /**
         * Named ItemAddressBean.CityBean.AreaBean from outside.
         */
        public static class AreaBean {
            private String label;
            private boolean status;

            public String getLabel() {
                return label;
            }

            public boolean isStatus() {
                return status;
            }
        }
    }
}
