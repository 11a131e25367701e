/*
 * Loads the achievement list through one request. getAchieveList passes the params to
 * PerAchieveListModel with this presenter as PerPageAchieveListListener. getAchieveListResult
 * hands the ItemPerAchieveInfoList entries to the view. No load index is carried, so the view
 * cannot tell one response from another by index.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.mvp.listener.PerPageAchieveListListener;
import com.mivebex.openhr.mvp.model.PerAchieveListModel;
import com.mivebex.openhr.mvp.view.PerAchieveListView;

import java.util.List;

public class PerPageAchieveListPresenter extends BasePresenter<PerAchieveListModel, PerAchieveListView>
        implements PerPageAchieveListListener {

    public void getAchieveList(HttpParams params) {
        if (model != null) {
            model.getAchieveList(params, this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void getAchieveListResult(boolean isSuccess, String err, List<ItemPerAchieveInfoList> datalist) {
        if (getView() != null) {
            getView().getAchieveListResult(isSuccess, err, datalist);
        }
    }
}
