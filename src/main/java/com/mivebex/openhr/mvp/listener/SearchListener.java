/*
 * Delivers post, resume, talent and company search results as ItemInfoShare rows with a
 * loadMoreFlag. Hot searches arrive separately as ItemSearchHot.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;

import java.util.List;

/**
 * <p>描述：请求查询接口<p>
 */
public interface SearchListener {
    /**
     * All four searches return ItemInfoShare with the loadMoreFlag; only the hot-search callback
     * has none.
     */
    void onSearchPostResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int loadMoreFlag);

    /**
     * This has the same signature as the post search, so only the method name tells a resume
     * result apart.
     */
    void onSearchResumeResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int loadMoreFlag);

    void onSearchTalentResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int loadMoreFlag);

    void onSearchCompanyResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int loadMoreFlag);

    void onGetSearchHotResult(boolean isSuccess,String errMsg,List<ItemSearchHot> list);

}
