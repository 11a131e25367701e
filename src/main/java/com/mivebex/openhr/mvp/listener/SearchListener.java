package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;

import java.util.List;

/**
 * <p>描述：请求查询接口<p>
 */
public interface SearchListener {
    /**
     * All four searches return ItemInfoShare with a total; only the hot-search callback has no
     * total.
     */
    void onSearchPostResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int total);

    void onSearchResumeResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int total);

    void onSearchTalentResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int total);

    void onSearchCompanyResult(boolean isSuccess,String errMsg,List<ItemInfoShare> list,int total);

    void onGetSearchHotResult(boolean isSuccess,String errMsg,List<ItemSearchHot> list);

}
