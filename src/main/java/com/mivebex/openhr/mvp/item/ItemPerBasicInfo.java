/*
 * Carries a person's home page data: pictures and display text, prestige and sex codes, region
 * codes and a list of test results. Only headPic has a setter, so it alone can be updated in place
 * on a loaded instance.
 */
package com.mivebex.openhr.mvp.item;

import java.util.List;

/**
 * 个人主页的基本信息，testResultList 为测评结果。
 */
public class ItemPerBasicInfo {
    private String headPic;
    private String nickname;
    /**
     * testResultList can be null when absent, not just empty, so check it before iterating.
     */
    private List<TestResultListBean> testResultList;
    private int prestige;
    private String bgPic;
    private int sex;
    private String introduction;
    private int province;
    private int city;
    private int district;
    private String special;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public List<TestResultListBean> getTestResultList() {
        return testResultList;
    }

    public int getPrestige() {
        return prestige;
    }

    public String getBgPic() {
        return bgPic;
    }

    public int getSex() {
        return sex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getSpecial() {
        return special;
    }

    /**
     * Each test result pairs a subject id with an image string, and both are read-only.
     */
    public static class TestResultListBean {
        private int subjectId;
        private String img;

        public int getSubjectId() {
            return subjectId;
        }

        public String getImg() {
            return img;
        }
    }
}
