/*
 * Receives the results of adding, deleting and updating a work experience as flag-and-message
 * pairs. It also receives the autocomplete lists for company, job and school names, and each list
 * uses its own element type.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * <p>描述：请求添加工作经历的回调类<p>
 */
public interface ReqPerAddWorkListener {
    void onAddWorkExpResult(boolean isSuccess,String errMag);

    void onDeleteWorkExpResult(boolean isSuccess,String errMsg);

    void onUpdateWorkExpResult(boolean isSuccess,String errMsg);

    //输入时自动显示公司列表
    void onSearchCompanyNameResult(boolean isSuccess,String errMsg,List<ItemPostContent> list);

    //输入时自动显示职位列表
    void onSearchJobNameResult(boolean isSuccess,String errMsg,List<String> list);

    //输入时自动显示学校列表
    void onSearchSchoolNameResult(boolean isSuccess,String errMsg,List<ItemPerEduInfo> list);
}
