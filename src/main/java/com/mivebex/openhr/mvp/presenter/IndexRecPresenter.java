/*
 * Drives the recommended feed through IndexRecModel: loading recommendations, following and
 * unfollowing people, collecting and un-collecting, and applying for an interview. The presenter
 * passes itself as the listener. It implements ReqIndexRecListener for feed, collect and interview
 * results, and AttFriendResultInterface for follow results. Each callback forwards to IndexRecView
 * only while a view is attached, and a request is skipped when the model is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.AttFriendResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexRecListener;
import com.mivebex.openhr.mvp.model.IndexRecModel;
import com.mivebex.openhr.mvp.view.IndexRecView;

import java.util.List;

public class IndexRecPresenter extends BasePresenter<IndexRecModel,IndexRecView> implements ReqIndexRecListener, AttFriendResultInterface {

    @Override
    protected void onViewDestroy() {
    }
    /**
     * 查询主页推荐数据
     * @param params
     * @param from
     */
    public void getIndexRecData(HttpParams params,int from){
        if (model!=null){
            model.getIndexRecData(params,this,from);
        }
    }
    /**
     * 关注好友
     * @param params
     */
    public void attentFriend(HttpParams params){
        if (model!=null){
            // The presenter method attentFriend calls the model's attendFriend, and the result
            // arrives in onAttentFriendListener.
            model.attendFriend(params,this);
        }
    }
    /**
     * 取消关注好友
     * @param params
     */
    public void delFriend(HttpParams params){
        if (model!=null){
            // This calls the model's deleteAttend, and the result arrives in onDelFriendListener.
            model.deleteAttend(params,this);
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
    public void onAttentFriendListener(boolean success, String msg) {
        if (getView()!=null){
            getView().attendFriendResult(success,msg);
        }
    }

    @Override
    public void onDelFriendListener(boolean success, String msg) {
        if (getView()!=null){
            getView().delFriendResult(success,msg);
        }
    }

    @Override
    public void onGetIndexRexData(boolean success, String msg, List<ItemInfoShare> data, int from) {
        if (getView()!=null){
            // The listener method is spelled onGetIndexRexData; it forwards the list and from to
            // getIndexRecDataResult.
            getView().getIndexRecDataResult(success,msg,data,from);
        }
    }

    @Override
    public void onCollectResult(boolean success, String msg) {
        if(getView()!=null){
            // Collect and remove-collect results come through ReqIndexRecListener and carry only a
            // flag and a message.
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
}
