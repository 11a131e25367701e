package com.mivebex.openhr.mvp.item;

/**
 * offer通知
 */

public class ItemOfferInfo {
    /**
     * application_id	企*	投递简历ID
     * arrival_time	企*	预计到岗时间
     * company_type	企*	企业类型（1自定义  2发布的职位）
     * company_user_id	企*	企业id
     * education	企*	学历
     * interview_type	企*	面试类型
     * invitation_id	企	面试邀请表序号
     * job_type	企*	应聘职位类型
     * member_user_id	企*	个人id
     * offer_content	企*	offer通知内容
     * offer_id	企	Offer通知表ID
     * reply	企*	回复状态0暂未回复  1接受 2拒绝
     * salary	企*	薪资
     * sheet_id	企*	简历ID
     * station_id	企*	申请职位id
     * working_exp	企*	工作经验
     * applyInvitationInfo
     * birthday	企*	生日
     * enterprise_refuse_content
     * head_pic*头像
     * interview_address	企*	面试地址
     * interview_phone	企*	面试时联系电话
     * interview_pic	企*面试时路线地图
     * interview_time	企*面试时间
     * job_title	企*	职位名称
     * nickname	企*	用户名
     * persion_refuse_content	企*	个人拒绝理由
     * remarks	企*数据
     */

    private String birthday;//	企*	生日
    /**
     * One flat object holds the offer fields and the invitation fields that the key list groups
     * under applyInvitationInfo. No nested invitation object exists in this class.
     */
    private String enterpriseRefuseContent;//	企*	企业拒绝理由
    private String headPic;//	企*	头像
    private String interviewAddress;//	企*	面试地址
    private String interviewPhone;//	企*	面试时联系电话
    private String interviewPic;//	企*面试时路线地图
    private String interviewTime;//	企*面试时间
    private String jobTitle;//	企*	职位名称
    private String nickname;//	企*	用户名
    private String persionRefuseContent;//	企*	个人拒绝理由
    private String remarks;//	企*数据
    /**
     * education is an int code; its meanings are not listed here.
     */
    private int education;//	企*	学历
    /**
     * arrivalTime is a string and is kept unparsed, like the interview time fields.
     */
    private String arrivalTime;//	企*	预计到岗时间
    /**
     * A company type that was never set reads as 0, which is neither of the two listed values.
     */
    private int companyType;//	企*	企业类型（1自定义  2发布的职位）
    private int companyUserId;//	企*	企业id
    private int interviewType;//	企*	面试类型
    private int invitationId;//	企	面试邀请表序号
    private int jobType;//	企*	应聘职位类型
    private int memberUserId;//	企*	个人id
    private String offerContent;//	企*	offer通知内容
    private int offerId;//	企	Offer通知表ID
    /**
     * Defaults to 0, so an unset reply reads the same as not replied yet.
     */
    private int reply;//	企*	回复状态0暂未回复  1接受 2拒绝
    private int salary;//	企*	薪资
    private int sheetId;//	企*	简历ID
    private int stationId;//	企*	申请职位id
    /**
     * workingExp is an int with no unit stated here.
     */
    private int workingExp;///	企*	工作经验
    /**
     * The key list names this application_id, while the field is applyId.
     */
    private int applyId;//	企*投递简历ID

    /**
     * Separate from jobTitle; neither is derived from the other.
     */
    private String applyJobTitle;//申请职位

    public String getApplyJobTitle() {
        return applyJobTitle;
    }

    public void setApplyJobTitle(String applyJobTitle) {
        this.applyJobTitle = applyJobTitle;
    }

    /**
     * offerId identifies the offer and invitationId the linked invitation. Both default to 0 when
     * unset.
     */
    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public String getOfferContent() {
        return offerContent;
    }

    public void setOfferContent(String offerContent) {
        this.offerContent = offerContent;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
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

    public int getWorkingExp() {
        return workingExp;
    }

    public void setWorkingExp(int workingExp) {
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
}
