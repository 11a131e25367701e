/*
 * Connects a work-experience editing screen to its model. The add, update and delete requests, and
 * the company, job and school name searches, go to the model with this presenter as the listener.
 * The model's results come back through the ReqPerAddWorkListener callbacks, which pass the
 * success flag, message and any data straight to the view. Both directions are guarded: a request
 * is dropped when model is null, and a result is dropped when getView() returns null. The
 * presenter keeps no state of its own.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerAddWorkListener;
import com.mivebex.openhr.mvp.model.PerPageAddWorkModel;
import com.mivebex.openhr.mvp.view.PerPageAddWorkView;

import java.util.List;

public class PerPageAddWorkPresenter extends BasePresenter<PerPageAddWorkModel, PerPageAddWorkView> implements ReqPerAddWorkListener{

    /**
     * No cleanup is done here; a result that arrives after the view is gone is absorbed by the
     * getView() checks in the callbacks instead.
     */
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Passes this as the listener, so the outcome reaches onAddWorkExpResult rather than a return
     * value; update and delete follow the same path to their own callbacks.
     */
    public void addWorkExp(HttpParams params) {
        if (model != null){
            model.addWorkExp(params, this);
        }
    }

    public void updateWorkExp(HttpParams params) {
        if (model != null){
            model.updateWorkExp(params, this);
        }
    }

    public void deleteWorkExp(HttpParams params) {
        if (model != null){
            model.deleteWorkExp(params, this);
        }
    }

    @Override
    public void onAddWorkExpResult(boolean success, String msg) {
        if (getView() != null){
            getView().addWorkExpResult(success, msg);
        }
    }

    @Override
    public void onUpdateWorkExpResult(boolean success, String msg) {
        if (getView() != null){
            getView().updateWorkExpResult(success, msg);
        }
    }

    @Override
    public void onDeleteWorkExpResult(boolean success, String msg) {
        if (getView() != null){
            getView().deleteWorkExpResult(success, msg);
        }
    }

    @Override
    public void onSearchCompanyNameResult(boolean success, String msg, List<ItemPostContent> data) {
        if (getView() != null){
            getView().SearchCompanyNameResult(success, msg, data);
        }
    }

    @Override
    public void onSearchJobNameResult(boolean success, String msg, List<String> data) {
        if (getView() != null){
            getView().SearchJobNameResult(success, msg, data);
        }
    }

    @Override
    public void onSearchSchoolNameResult(boolean success, String msg, List<ItemPerEduInfo> data) {
        if (getView() != null){
            getView().SearchSchoolNameResult(success, msg, data);
        }
    }

    public void searchCompanyName(HttpParams params) {
        if (model != null){
            model.searchCompanyName(params, this);
        }
    }

    public void searchJobName(HttpParams params) {
        if (model != null){
            model.searchJobName(params, this);
        }
    }

    public void searchSchoolName(HttpParams params) {
        if (model != null){
            model.searchSchoolName(params, this);
        }
    }
}
