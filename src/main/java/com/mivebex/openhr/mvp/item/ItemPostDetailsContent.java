/*
 * Holds one job application's details as plain mutable fields, each with its own getter and
 * setter. The fields cover the applicant's profile, the interview invitation, the offer and
 * refusal texts from both sides. No method validates, converts or links values: every setter
 * stores its argument as given, and every getter returns what was stored. Int fields read 0 until
 * set, and String and Long fields read null. A caller therefore cannot tell an unset int id or
 * status from a stored zero.
 */
package com.mivebex.openhr.mvp.item;

public class ItemPostDetailsContent {

    /**
     * The field keeps its underscored name, so its accessors are getArrival_time and
     * setArrival_time rather than the camel-case form the other fields use.
     */
    private String arrival_time;//到岗时间
    private int offerId;//offer信id
    /**
     * This is a plain int with no range check, so any value the caller sets, including a negative
     * one, is kept. An instance whose reply was never set reports 0.
     */
    private int reply;//企业回应状态
    private String enterpriseRefuseContent;//企业拒绝理由
    private String remarks;//要约相关内容
    /**
     * remarks and offerContent are separate fields, and setting one leaves the other unchanged.
     */
    private String offerContent;//要约相关内容
    private String headPic;//用户头像


    /**
     * Interview time and address stay raw strings with no parsing or format check, so their format
     * is whatever the caller supplied.
     */
    private String interviewTime;//面试时间
    private String interviewAddress;//面试地址


    /**
     * applyId, invitationId, offerId, sheetId and stationId are independent ints, and nothing in
     * this class keeps them consistent with one another.
     */
    private int applyId;//申请pid

    private int education;//学历
    private String jobTitle;//职位名称
    private int jobType;//职位类型
    private String birthday;//出生年月
    private String interviewPic;//二维码图片
    private int invitationId;//面试id
    private int stationId;//我的岗位pid
    /**
     * Stored as a whole int, so a fractional amount has to be rounded or dropped by the caller
     * before setSalary.
     */
    private int salary;//工资
    private int memberUserId;//个人用户Id
    private int sheetId;//简历pid
    private int interviewType;//面试类型
    private String interviewPhone;//面试联系电话
    /**
     * Unlike the other numeric fields this is a boxed Long, so it can be null. Assigning
     * getWorkingExp() to a primitive long without a null check throws NullPointerException when
     * the value was never set.
     */
    private Long workingExp;//工作年限
    private int companyUserId;//公司平台登录用户id
    private int companyType;//公司性质
    private String nickname;//昵称

    /**
     * The person-side refusal reason is kept apart from enterpriseRefuseContent, so both reasons
     * can be present on the same record at once.
     */
    private String persionRefuseContent;//个人拒绝理由
    /**
     * This title field is separate from jobTitle; the two are written and read independently, and
     * neither setter touches the other.
     */
    private String applyJobTitle;//职位名称


    public String getApplyJobTitle() {
        return applyJobTitle;
    }

    public void setApplyJobTitle(String applyJobTitle) {
        this.applyJobTitle = applyJobTitle;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(int interviewType) {
        this.interviewType = interviewType;
    }

    public int getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(int invitationId) {
        this.invitationId = invitationId;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(int memberUserId) {
        this.memberUserId = memberUserId;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public Long getWorkingExp() {
        return workingExp;
    }

    public void setWorkingExp(Long workingExp) {
        this.workingExp = workingExp;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEnterpriseRefuseContent() {
        return enterpriseRefuseContent;
    }

    public void setEnterpriseRefuseContent(String enterpriseRefuseContent) {
        this.enterpriseRefuseContent = enterpriseRefuseContent;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public String getInterviewPhone() {
        return interviewPhone;
    }

    public void setInterviewPhone(String interviewPhone) {
        this.interviewPhone = interviewPhone;
    }

    public String getInterviewPic() {
        return interviewPic;
    }

    public void setInterviewPic(String interviewPic) {
        this.interviewPic = interviewPic;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPersionRefuseContent() {
        return persionRefuseContent;
    }

    public void setPersionRefuseContent(String persionRefuseContent) {
        this.persionRefuseContent = persionRefuseContent;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOfferContent() {
        return offerContent;
    }

    public void setOfferContent(String offerContent) {
        this.offerContent = offerContent;
    }

    /**
     * Returns the stored string unchanged, which is null until setArrival_time has been called.
     */
    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }
}
