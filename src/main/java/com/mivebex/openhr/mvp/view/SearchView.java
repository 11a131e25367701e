/*
 * Callbacks for search results: the talent, company, resume and post searches each return a list
 * of ItemInfoShare with an int mode, and a separate callback returns the hot search terms. Every
 * callback carries a success flag and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;

import java.util.List;

public interface SearchView extends View {
    void searchTalentResult(boolean success, String message, List<ItemInfoShare> list, int mode);

    void searchCompanyResult(boolean success, String message, List<ItemInfoShare> list, int mode);

    void searchResumeResult(boolean success, String message, List<ItemInfoShare> list, int mode);

    void searchPostResult(boolean success, String message, List<ItemInfoShare> list, int mode);

    void getHotSearchHotResult(boolean success, String message, List<ItemSearchHot> list);
}
