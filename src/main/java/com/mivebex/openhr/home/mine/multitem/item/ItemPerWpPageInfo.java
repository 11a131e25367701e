/*
 * Personal home page data: one PersonalBean with credit grade and status codes, a list of
 * CompanyBean rows, and two float totals; each getter returns the held object itself, so a caller
 * that changes a returned list changes this bean.
 */
package com.mivebex.openhr.home.mine.multitem.item;

import java.util.List;

/**
 * 个人诚信主页：个人信息 personal 及任职企业 company。
 */
public class ItemPerWpPageInfo {
    private PersonalBean personal;
    private List<CompanyBean> company;
    /**
     * Both amounts are float and default to 0.0 when unset, so a zero value does not show whether
     * the field was filled.
     */
    private float sumGradePayAmount;
    private float payAmount;

    public PersonalBean getPersonal() {
        return personal;
    }

    public List<CompanyBean> getCompany() {
        return company;
    }

    public float getSumGradePayAmount() {
        return sumGradePayAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    /**
     * One company row: a person (userName, userId, head picture), that person's grade and
     * evaLuaCount, endDate as a string, and companyId, status and kind as int codes.
     */
    public static class CompanyBean {
        private int evaLuaCount;
        private String headPic;
        private String userName;
        private int grade;
        private int userId;
        private String endDate;
        private int companyId;
        private int status;
        private int kind;

        public int getEvaLuaCount() {
            return evaLuaCount;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUserName() {
            return userName;
        }

        public int getGrade() {
            return grade;
        }

        public int getUserId() {
            return userId;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getCompanyId() {
            return companyId;
        }

        public int getStatus() {
            return status;
        }

        public int getKind() {
            return kind;
        }
    }

    /**
     * The user's own record; realname is written in lower case here, unlike realName in the other
     * beans.
     */
    public static class PersonalBean {
        private int creditGrade;
        private int userId;
        private String headPic;
        private String realname;
        private int userStatus;
        private int creditGradeStatus;

        public int getCreditGrade() {
            return creditGrade;
        }

        public int getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getRealname() {
            return realname;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public int getCreditGradeStatus() {
            return creditGradeStatus;
        }
    }
}
