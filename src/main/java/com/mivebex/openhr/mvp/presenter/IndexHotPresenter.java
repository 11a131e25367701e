/*
 * Drives the hot topics screen through IndexHotModel: loading the feed, following and unfollowing,
 * collecting and un-collecting, and applying for an interview. Each request passes this presenter
 * as the listener. The presenter acts as both ReqIndexHotListener and AttFriendResultInterface, so
 * feed, collect, interview and follow results all come back to it. Each callback forwards to
 * IndexHotView only while a view is attached, and requests are skipped while the model is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.AttFriendResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexHotListener;
import com.mivebex.openhr.mvp.model.IndexHotModel;
import com.mivebex.openhr.mvp.view.IndexHotView;

import java.util.List;

public class IndexHotPresenter extends BasePresenter<IndexHotModel,IndexHotView> implements ReqIndexHotListener, AttFriendResultInterface {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取热点页数据
     * @param params
     * @param from
     */
    public void getIndexHotData(HttpParams params,int from){
        if (model!=null){
            model.getIndexHotData(params,this,from);
        }
    }
    /**
     * 添加关注
     * @param params
     */
    public void attent(HttpParams params){
        if (model!=null){
            // Follow and unfollow results come back through the AttFriendResultInterface callbacks
            // onAttentFriendListener and onDelFriendListener.
            model.attent(params,this);
        }
    }
    /**
     * 删除关注
     * @param params
     */
    public void delAttent(HttpParams params){
        if (model!=null){
            model.delAttent(params,this);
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
     * 取消收藏
     * @param params
     */
    public void delCollect(HttpParams params){
        if(model!=null){
            model.delCollect(params,this);
        }
    }
    /**
     * 申请面试
     * @param params
     */
    public void applyInterview(HttpParams params){
        if (model!=null){
            model.applyInterview(params,this);
        }
    }
    @Override
    public void onGetIndexHotData(boolean success, String msg, List<ItemInfoShare> data, int from) {
        if(getView()!=null){
            // The from value is passed to the view exactly as the model delivered it.
            getView().getIndexHotDataResult(success,msg,data,from);
        }
    }
    /**
     * Collect results here arrive through ReqIndexHotListener, not through CollectResultInterface
     * as in the job and talent presenters.
     */
    @Override
    public void onCollectResult(boolean success, String msg) {
        if(getView()!=null){
            getView().collectResult(success,msg);
        }
    }
    @Override
    public void onDelCollectResult(boolean success, String msg) {
        if(getView()!=null){
            getView().delCollectResult(success,msg);
        }
    }
    @Override
    public void onApplyInterview(boolean success, String msg) {
        if (getView()!=null){
            getView().applyInterview(success,msg);
        }
    }
    @Override
    public void onAttentFriendListener(boolean success, String msg) {
        if (getView()!=null){
            // The view method is spelled attendFriendResult.
            getView().attendFriendResult(success,msg);
        }
    }

    @Override
    public void onDelFriendListener(boolean success, String msg) {
        if (getView()!=null){
            getView().delFriendResult(success,msg);
        }
    }
}
