/*
 * Work-experience edits report only a flag and message. The three search results return lists:
 * ItemPerEduInfo for schools, ItemPostContent for companies, and plain strings for job names.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

public interface PerPageAddWorkView extends View{

    void updateWorkExpResult(boolean success, String msg);

    void addWorkExpResult(boolean success, String msg);

    void deleteWorkExpResult(boolean success, String msg);

    void SearchSchoolNameResult(boolean success, String msg, List<ItemPerEduInfo> dataList);

    void SearchCompanyNameResult(boolean success, String msg, List<ItemPostContent> dataList);

    void SearchJobNameResult(boolean success, String msg, List<String>  dataList);
}
