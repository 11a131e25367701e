/*
 * Drives the job list screen through IndexFworkModel: loading the job list, collecting and
 * un-collecting a position, applying for an interview and loading company job recommendations. The
 * presenter passes itself as the listener on each call. It implements both ReqIndexFworkListener
 * and CollectResultInterface, so one object receives every kind of result. Each callback hands the
 * flag, message and any data to IndexFworkView under the view's own method names, and does nothing
 * if no view is attached. Requests made before a model exists are skipped.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.CollectResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexFworkListener;
import com.mivebex.openhr.mvp.model.IndexFworkModel;
import com.mivebex.openhr.mvp.view.IndexFworkView;

import java.util.List;

public class IndexFworkPresenter extends BasePresenter<IndexFworkModel,IndexFworkView> implements ReqIndexFworkListener, CollectResultInterface {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取职位列表数据
     * @param params
     * @param from
     */
    public void getIndexFworkData(HttpParams params,int from){
        if (model!=null){
            // The from value is not read here; it travels to the model and returns in
            // onGetIndexFworkData.
            model.getIndexFworkData(params,this,from);
        }
    }
    /**
     * 收藏岗位
     * @param params
     */
    public void collectPos(HttpParams params){
        if (model!=null){
            model.collect(params,this);
        }
    }
    /**
     * 取消收藏
     * @param params
     */
    public void delCollectPos(HttpParams params){
        if (model!=null){
            model.delCollect(params,this);
        }
    }
    /**
     * 申请面试
     * @param params
     */
    public void applyInterview(HttpParams params){
        if (model!=null){
            // Only a success flag and a message come back, through onApplyInterview.
            model.applyInterview(params,this);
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
        if (getView()!=null){
            // Collect results from CollectResultInterface reach the view as collectResult, and
            // removal results reach it as delCollectResult.
            getView().collectResult(success,msg);
        }
    }
    @Override
    public void onDelCollectListener(boolean success, String msg) {
        if (getView()!=null){
            getView().delCollectResult(success,msg);
        }
    }
    @Override
    public void onGetIndexFworkData(boolean success, String msg, List<ItemInfoShare> data, int from) {
        if (getView()!=null){
            getView().getIndexFworkDataResult(success,msg,data,from);
        }
    }
    @Override
    public void onApplyInterview(boolean success, String msg) {
        if (getView()!=null){
            getView().applyInterview(success,msg);
        }
    }
    @Override
    public void onGetEnterRecommendData(boolean success, String msg, List<ItemEnterRecommendJob> data) {
        if (getView()!=null){
            // Recommendation results carry no from value, unlike the job list callback.
            getView().getEnterRecommendJobDataResult(success,msg,data);
        }
    }
}
