/*
 * Receives personal workplace results. Main info, views and colleagues each arrive in an
 * ItemWpMainInfo, while the company list comes as ItemPerWpNewComment entries with a displayType.
 * All callbacks start with status and statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.mvp.item.ItemWpMainInfo;

import java.util.List;

public interface PerWpListener {

    void onGetWpMainResult(boolean status, String statusChild, ItemWpMainInfo wpMainInfo);
    void onGetWpViewsResult(boolean status, String statusChild, ItemWpMainInfo wpMainInfo);
    void onGetWpColleagueResult(boolean status, String statusChild, ItemWpMainInfo wpMainInfo);
    void onGetCompanyList(boolean status, String statusChild, List<ItemPerWpNewComment> itemPerWpNewCommentList, int displayType);
}
