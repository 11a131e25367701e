/*
 * Loads data for the other feed pages. getIndexOthersData sends the parameters, from and type to
 * IndexOthersModel with this presenter as the listener. onGetIndexOthersData then passes the
 * result to IndexOthersView if one is attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.ReqIndexOthersListener;
import com.mivebex.openhr.mvp.model.IndexOthersModel;
import com.mivebex.openhr.mvp.view.IndexOthersView;

import java.util.List;

public class IndexOthersPresenter extends BasePresenter<IndexOthersModel,IndexOthersView> implements ReqIndexOthersListener {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取其他页数据
     * @param params
     * @param from
     * @param type
     */
    public void getIndexOthersData(HttpParams params,int from,int type){
        if (model!=null){
            // The type value goes only to the model; the callback returns from but not type.
            model.getIndexOthersData(params,this,from,type);
        }
    }
    @Override
    public void onGetIndexOthersData(boolean success, String msg, List<ItemInfoShare> data, int from) {
        if (getView()!=null){
            getView().onGetIndexOthersDataResult(success,msg,data,from);
        }
    }
}
