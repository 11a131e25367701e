package com.mivebex.openhr.mvp.item;

/**
 * 面试邀请实体
 */

public class ItemInterviewInfo {

    /**
     * enterprise_refuse_content	企*	企业拒绝理由
     * head_pic	企*	头像
     * interview_address	企*	面试地址
     * interview_phone	企*	面试时联系电话
     * interview_pic	企*	面试时路线地图
     * interview_time	企*	面试时间
     * interview_type	企*	面试类型
     * invitation_id	企	面试邀请表序号
     * job_title	企*	工作岗位
     * job_type	企*	职业类别
     * member_user_id	企*	申请者id
     * modify_time	企*	最后修改时间
     * persion_refuse_content	企*	个人拒绝理由
     * remarks	企*	备注
     * reply	企*	回复状态 0暂未回复 1接受 2拒绝
     * salary	企*	期望入职薪资
     * sheet_id	企*	简历ID
     * station_id	企*	申请职位id
     *
     */

    private String enterpriseRefuseContent;//	企*	企业拒绝理由
    private String headPic;//	企*	头像
    private String interviewAddress;//	企*	面试地址
    private String interviewPhone;//	企*	面试时联系电话
    private String interviewPic;//	企*	面试时路线地图
    /**
     * Times are kept as the strings received; nothing here parses them or checks their format.
     */
    private String interviewTime;//	企*	面试时间
    private String modifyTime;//	企*	最后修改时间
    private String remarks;//	企*	备注
    private String jobTitle;//	企*	工作岗位
    private String persionRefuseContent;//	企*	个人拒绝理由
    /**
     * companyName, companyType, companyUserId, applyId and applyJobTitle are not in the key list
     * above.
     */
    private String companyName;

    /**
     * No value meanings are given for companyType here. ItemOfferInfo lists 1 and 2 for its field
     * of the same name.
     */
    private int companyType;
    private int companyUserId;
    private int interviewType;//	企*	面试类型
    private int invitationId;//	企	面试邀请表序号
    private int jobType;//	企*	职业类别
    private int memberUserId;//	企*	申请者id
    /**
     * An int defaults to 0, so an invitation whose reply was never set reads the same as one not
     * replied yet.
     */
    private int reply;//	企*	回复状态 0暂未回复 1接受 2拒绝
    /**
     * salary is a whole number; no unit or currency is stored with it.
     */
    private int salary;//	企*	期望入职薪资
    private int sheetId;//	企*	简历ID
    private int stationId;//	企*	申请职位id
    private int applyId;//投递简历id

    /**
     * Separate from jobTitle. Both can be set, and neither is derived from the other.
     */
    private String applyJobTitle;//申请职位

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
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

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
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
}
