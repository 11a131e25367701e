/*
 * Describes a company entry tied to the user, with its id, display name, head picture and a job
 * title. All fields are read-only.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 用户所属（或曾属）的企业条目。
 */
public class ItemEnterPrise {
    private int companyId;
    private String realname;
    private String headPic;
    private String jobTitle;

    public int getCompanyId() {
        return companyId;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}
