/*
 * Fetches applied posts through the model and relays the resulting ItemPostContent list to the
 * view, with null checks on both model and view.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerPostAppliedListener;
import com.mivebex.openhr.mvp.model.PerPostAppliedModel;
import com.mivebex.openhr.mvp.view.PerPostAppliedView;

import java.util.List;

public class PerPostAppliedPresenter extends BasePresenter<PerPostAppliedModel, PerPostAppliedView> implements ReqPerPostAppliedListener{
    @Override
    protected void onViewDestroy() {

    }

    /**
     * type is not read here; it is handed to the model, and the value the callback carries is
     * passed back to the view so results of different list types can be told apart.
     */
    public void getPostApplied(HttpParams params, int type){
        if (model != null){
            model.getPostApplied(params, this, type);
        }
    }

    @Override
    public void onGetPostAppliedResult(boolean success, String msg, List<ItemPostContent> data, int type) {
        if (getView() != null){
            getView().getPostAppliedResult(success, msg, data, type);
        }
    }
}
