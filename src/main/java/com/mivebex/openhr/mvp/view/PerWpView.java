/*
 * Wp main-screen results: new comments and behavior records arrive as lists with an int type. The
 * main, views and colleague results all deliver the same ItemWpMainInfo type.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemWpMainInfo;

import java.util.List;

/**
 * Function: 个人中心 职场号 view
 */

public interface PerWpView extends View {

    void onGetCompanyListResult(boolean success, String msg, List<ItemPerWpNewComment> dataList,int type);

    /**
     * Shares ItemPerWpEnterListInfo with the behavior-record result in PerWpInnerView.
     */
    void gonGetBehaviorRecordListResult(boolean success, String msg, List<ItemPerWpEnterListInfo> dataList,int type);

    void onGetWpMainResult(boolean success, String msg, ItemWpMainInfo dataInfo);

    void onGetWpViewsResult(boolean success, String msg, ItemWpMainInfo dataInfo);

    void onGetWpColleagueResult(boolean success, String msg, ItemWpMainInfo dataInfo);

}
