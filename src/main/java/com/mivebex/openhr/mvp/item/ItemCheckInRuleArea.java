/*
 * Getter-only rule payload for punching in: a RuleBean with the site and shift times, a float
 * range, an InfoBean with two names, and int codes for the status and whether the day is a work
 * day.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 打卡规则：rule 为打卡地点与上下班时间，info 为所属企业，area 为允许的打卡范围（米）。
 */
public class ItemCheckInRuleArea {
    private RuleBean rule;
    /**
     * A float, so fractional ranges survive; it is 0 if the field was never set.
     */
    private float area;
    private InfoBean info;
    private int status;
    private int isWorkDay;

    public RuleBean getRule() {
        return rule;
    }

    public float getArea() {
        return area;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public int getIsWorkDay() {
        return isWorkDay;
    }

    public static class InfoBean {
        private String realname;
        private String nickname;

        public String getRealname() {
            return realname;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * Shift times stay text, and the site is a latitude/longitude pair named siteLat and siteLng.
     */
    public static class RuleBean {
        private String workShiftTime;
        private String offDutyTime;
        private double siteLat;
        private double siteLng;
        private String address;

        public String getWorkShiftTime() {
            return workShiftTime;
        }

        public String getOffDutyTime() {
            return offDutyTime;
        }

        public double getSiteLat() {
            return siteLat;
        }

        public double getSiteLng() {
            return siteLng;
        }

        public String getAddress() {
            return address;
        }
    }
}
