/*
 * Holds one feed entry whose fields cover several kinds of content at once. Any one entry fills
 * only the subset its infoType and msgType call for and leaves the rest at 0, 0.0 or null. The
 * only fields with setters are favoriteStatus, introduction, content, forwardContent,
 * collectStatus, collectCount, likeStatus, likeCount and showType. After loading, only these can
 * change in place; everything else is read-only through this class.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 首页信息流的一条内容（动态、文章、职位、简历、企业、人才等，由 infoType/msgType 区分）。
 */
public class ItemInfoShare {
    private int infoType;
    private int sheetId;
    /**
     * favoriteStatus can be written through setFavoriteStatus, but this class has no getter for
     * it.
     */
    private int favoriteStatus;
    private int stationId;
    private String introduction;
    private int msgType;
    private int dataType;
    private int userId;
    private String nickname;
    private String headPic;
    private String jobTitle;
    private int education;
    /**
     * lat/lng and dynamicLat/dynamicLng are two separate coordinate pairs that this class never
     * relates. An unset one reads 0.0, the same as a real point at 0,0, so 0.0 alone does not mean
     * the position is missing.
     */
    private double lat;
    private double lng;
    /**
     * province, city and district, like jobType, salary, education, experience and industry, are
     * int codes. None is turned into text here, and an unset one reads 0.
     */
    private int province;
    private int city;
    private int jobType;
    private int salary;
    private String companyName;
    private int companyType;
    private int userType;
    private double dynamicLat;
    private double dynamicLng;
    private int msgId;
    /**
     * createTime and birthday are kept as raw strings; nothing here parses or checks their format.
     */
    private String createTime;
    private int isOwn;
    private String content;
    /**
     * picList is one String, not a list. This class neither splits nor checks whatever it holds.
     */
    private String picList;
    private String forwardContent;
    private int msgDisable;
    private String authorNickname;
    private String forwardName;
    private String articleTitle;
    /**
     * collectStatus with collectCount, and likeStatus with likeCount, each pair a flag with a
     * count, and each has its own setter. Changing one of a pair without the other leaves the flag
     * and the number out of step.
     */
    private int collectStatus;
    private int collectCount;
    private int lineId;
    private int commentCount;
    private int likeStatus;
    private int likeCount;
    private String birthday;
    private int experience;
    private int district;
    private int authorLineId;
    private String circleHeadPic;
    private String circleName;
    private int industry;
    private int stationCount;
    private int interviewCount;
    /**
     * workingExp is a boxed Long, unlike the int and double fields around it. It reads null when
     * the reply omits it, and unboxing that null to long throws NullPointerException, so check it
     * first.
     */
    private Long workingExp;
    private String school;
    private String major;
    private int sex;
    private int userStatus;
    private int showType;
    private int circleId;

    public int getInfoType() {
        return infoType;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getStationId() {
        return stationId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getEducation() {
        return education;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getJobType() {
        return jobType;
    }

    public int getSalary() {
        return salary;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public int getUserType() {
        return userType;
    }

    public double getDynamicLat() {
        return dynamicLat;
    }

    public double getDynamicLng() {
        return dynamicLng;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsOwn() {
        return isOwn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicList() {
        return picList;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }

    public int getMsgDisable() {
        return msgDisable;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public String getForwardName() {
        return forwardName;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getLineId() {
        return lineId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getExperience() {
        return experience;
    }

    public int getDistrict() {
        return district;
    }

    public int getAuthorLineId() {
        return authorLineId;
    }

    public String getCircleHeadPic() {
        return circleHeadPic;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getIndustry() {
        return industry;
    }

    public int getStationCount() {
        return stationCount;
    }

    public int getInterviewCount() {
        return interviewCount;
    }

    public Long getWorkingExp() {
        return workingExp;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public int getSex() {
        return sex;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getCircleId() {
        return circleId;
    }
}
