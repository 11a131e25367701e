/*
 * Data holder for a list of odd-job demands: the outer object wraps a list of ListBean entries,
 * and each entry carries one demand's name, budget, category, expected duration, bid figures and
 * the posting user's profile fields. Neither class declares setters or constructors, so every
 * field keeps its default (null or 0) unless it is filled by reflection.
 */
package com.mivebex.openhr.home.index.multitem;

import java.util.List;

/**
 * 零工需求列表。
 */
public class ItemOddJobInfo {
    /**
     * Null until filled, so callers should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String demandName;
        private double budget;
        private String secondCategory;
        /**
         * The expected duration is split into a day part and an hour part, held as two separate
         * ints.
         */
        private int expectedDurationDay;
        private int expectedDurationHour;
        private int bidCount;
        private int dealMode;
        private int serviceProviderType;
        private int bidStatus;
        private int userId;
        private String headPic;
        private String nickname;
        private int userType;
        private int isRole;
        private int demandId;

        public String getDemandName() {
            return demandName;
        }

        public double getBudget() {
            return budget;
        }

        public String getSecondCategory() {
            return secondCategory;
        }

        public int getExpectedDurationDay() {
            return expectedDurationDay;
        }

        public int getExpectedDurationHour() {
            return expectedDurationHour;
        }

        public int getBidCount() {
            return bidCount;
        }

        public int getDealMode() {
            return dealMode;
        }

        public int getServiceProviderType() {
            return serviceProviderType;
        }

        public int getBidStatus() {
            return bidStatus;
        }

        public int getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserType() {
            return userType;
        }

        public int getIsRole() {
            return isRole;
        }

        public int getDemandId() {
            return demandId;
        }
    }
}
