/*
 * Loads the circle share list from URL_CIRCLE_QUERY with OkGo, caching each reply under a key
 * built from the caller's cache id. A network reply with status 0 counts as success. The first
 * cached reply this instance sees is handled like a network reply, and later cached replies are
 * reported as failures.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.ReqIndexOthersListener;

/**
 * 获取首页其他接口数据
 */

public class IndexOthersModelImpl implements IndexOthersModel {

    /**
     * Shared by every request made through this instance and never reset, so only the first cached
     * reply in the instance's lifetime is shown as data.
     */
    private boolean isInitCache;
    @Override
    public void getIndexOthersData(HttpParams params, final ReqIndexOthersListener reqIndexOthersListener, final int displayType,int cacehId) {
        PostRequest request=OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_CIRCLE_QUERY).params(params);
        // The key is the class's simple name plus the id; for example, cacehId 3 gives
        // "IndexOthersModelImpl3", so each id keeps its own cached copy.
        request.cacheKey(IndexOthersModelImpl.class.getSimpleName()+cacehId);
        request.execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                super.onSuccess(response);
                ItemCommonList<ItemInfoShare> list=response.body();
                if(list.getStatus()==0) {
                    reqIndexOthersListener.onGetIndexOthersData(true, list.getMsg(), list.getResult(), displayType);
                } else{
                    // On a non-zero status the parsed result is still passed on, so false may
                    // arrive together with a non-null list.
                    reqIndexOthersListener.onGetIndexOthersData(false,list.getMsg(),list.getResult(),displayType);
                }
            }

            @Override
            public void onCacheSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                if(!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                } else{
                    reqIndexOthersListener.onGetIndexOthersData(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
                }
            }

            @Override
            public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                super.onError(response);
                reqIndexOthersListener.onGetIndexOthersData(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
            }
        });
    }
}
