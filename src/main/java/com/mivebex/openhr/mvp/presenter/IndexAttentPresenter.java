/*
 * Connects the follow feed screen to IndexAttentModel. Loading the feed, collecting an item and
 * liking one each go to the model with this presenter as ReqIndexAttentListener, and the three
 * matching callbacks pass the model's outcome to IndexAttentView. Calls are skipped when the model
 * is missing, and results are dropped when no view is attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.ReqIndexAttentListener;
import com.mivebex.openhr.mvp.model.IndexAttentModel;
import com.mivebex.openhr.mvp.view.IndexAttentView;

import java.util.List;

public class IndexAttentPresenter extends BasePresenter<IndexAttentModel,IndexAttentView> implements ReqIndexAttentListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * 获取关注页数据
     * @param params
     * @param from
     */
    public void getIndexAttentData(HttpParams params,int from){
        if (model!=null){
            // The from value is passed through unchanged and comes back alongside the feed list in
            // onGetIndexAttentData.
            model.getIndexAttentData(params,this,from);
        }
    }
    /**
     * 收藏
     * @param params
     */
    public void collect(HttpParams params){
        if(model!=null){
            model.collect(params,this);
        }
    }

    /**
     * 点赞
     * @param params
     */
    public void clickLike(HttpParams params){
        if (model!=null){
            model.clickLike(params,this);
        }
    }
    @Override
    public void onGetIndexAttentData(boolean success, String msg, List<ItemInfoShare> data, int from) {
        if (getView()!=null){
            // The list is handed to the view as received; this presenter neither copies nor
            // filters it.
            getView().onGetIndexAttentDataResult(success,msg,data,from);
        }
    }
    @Override
    public void onCollectResult(boolean success, String msg) {
        if(getView()!=null){
            getView().onCollectResult(success,msg);
        }
    }
    @Override
    public void onClickLikeResult(boolean success, String msg) {
        if(getView()!=null){
            getView().onClickLikeResult(success,msg);
        }
    }
}
