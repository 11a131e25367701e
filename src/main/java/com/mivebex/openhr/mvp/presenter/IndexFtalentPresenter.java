/*
 * Drives the talent list screen: it fetches the talent list and company job recommendations, and
 * collects or un-collects a resume, all through IndexFtalentModel. It acts as two listeners:
 * ReqIndexFtalentListener for the list and recommendation results, and CollectResultInterface for
 * the collect and remove-collect results. Each callback forwards to the matching IndexFtalentView
 * method only when a view is attached. Requests are ignored while the model is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.CollectResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexFtalentListener;
import com.mivebex.openhr.mvp.model.IndexFtalentModel;
import com.mivebex.openhr.mvp.view.IndexFtalentView;

import java.util.List;

public class IndexFtalentPresenter extends BasePresenter<IndexFtalentModel, IndexFtalentView> implements CollectResultInterface, ReqIndexFtalentListener {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取人才列表数据
     * @param params
     * @param from
     */
    public void getIndexFtalentData(HttpParams params,int from){
        if (model!=null){
            // The model method is spelled getIndexFalentData, and the from value goes along
            // untouched.
            model.getIndexFalentData(params,this,from);
        }
    }
    /**
     * 收藏
     * @param params
     */
    public void collectResume(HttpParams params){
        if(model!=null){
            model.collect(params,this);
        }
    }
    /**
     * 删除收藏
     * @param params
     */
    public void delCollectResume(HttpParams params){
        if (model!=null){
            // The outcome arrives in onDelCollectListener, which the view receives as
            // onCancelCollectResult.
            model.delCollect(params,this);
        }
    }
    /**
     * 加载企业推荐数据
     * @param params
     */
    public void getEnterRecommendData(HttpParams params){
        if (model!=null){
            model.getEnterRecommendJobData(params,this);
        }
    }
    @Override
    public void onCollectListener(boolean success, String msg) {
        if(getView()!=null){
            // Collect results come through CollectResultInterface and reach the view as
            // onCollectResult.
            getView().onCollectResult(success,msg);
        }
    }

    @Override
    public void onDelCollectListener(boolean success, String msg) {
        if (getView()!=null){
            getView().onCancelCollectResult(success,msg);
        }
    }

    @Override
    public void onGetIndexFtalentData(boolean success, String msg, List<ItemInfoShare> data, int from) {
        if (getView()!=null){
            getView().getIndexFtalentDataResult(success,msg,data,from);
        }
    }

    @Override
    public void onGetEnterRecommendData(boolean success, String msg, List<ItemEnterRecommendJob> data) {
        if (getView()!=null){
            // Recommendation results carry no from value, unlike the talent list.
            getView().getEnterRecommendJobDataResult(success,msg,data);
        }
    }
}
