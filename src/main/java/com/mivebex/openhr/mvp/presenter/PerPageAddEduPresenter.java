/*
 * Adds, updates and deletes an education experience entry. Each action sends its HttpParams to
 * PerPageAddEduModel with this presenter as ReqPerAddEduListener. The matching result callback
 * passes the success flag and error text to PerPageAddEduView. Requests are skipped when there is
 * no model, and results are skipped when getView() returns null, so a caller waiting on a result
 * may never receive one.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqPerAddEduListener;
import com.mivebex.openhr.mvp.model.PerPageAddEduModel;
import com.mivebex.openhr.mvp.view.PerPageAddEduView;

public class PerPageAddEduPresenter extends BasePresenter<PerPageAddEduModel, PerPageAddEduView>
        implements ReqPerAddEduListener {
    public void addEduExp(HttpParams params) {
        if (model != null) {
            model.addEduExp(params, this);
        }
    }

    public void updateEduExp(HttpParams params) {
        if (model != null) {
            model.updateEduExp(params, this);
        }
    }

    /**
     * Which entry is deleted is decided entirely by params; nothing here checks it.
     */
    public void deleteEduExp(HttpParams params) {
        if (model != null) {
            model.deleteEduExp(params, this);
        }
    }


    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onAddEduExpResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().addEduExpResult(isSuccess, err);
        }
    }

    @Override
    public void onUpdateEduExpResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().updateEduExpResult(isSuccess, err);
        }
    }

    @Override
    public void onDeleteEduExpResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().deleteEduExpResult(isSuccess, err);
        }
    }
}
