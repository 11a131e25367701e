/*
 * Drives adding, updating and deleting an achievement entry. Each action sends its HttpParams to
 * PerAchieveEditModel with this presenter as RerAchieveEditListener, and the matching result
 * callback passes the success flag and error text to the view. A request is skipped when no model
 * is attached, and a result is skipped when getView() is null, so the view may receive no callback
 * at all.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.RerAchieveEditListener;
import com.mivebex.openhr.mvp.model.PerAchieveEditModel;
import com.mivebex.openhr.mvp.view.PerAchieveEditView;

public class PerAchieveEditPresenter extends BasePresenter<PerAchieveEditModel, PerAchieveEditView>
        implements RerAchieveEditListener {
    /**
     * The params alone decide what is stored; this method adds nothing to them.
     */
    public void addAchieve(HttpParams params) {
        if (model != null) {
            model.addAchieve(params, this);
        }
    }

    public void updateAchieve(HttpParams params) {
        if (model != null) {
            model.updateAchieve(params, this);
        }
    }

    public void deleteAchieve(HttpParams params) {
        if (model != null) {
            model.deleteAchieve(params, this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }


    @Override
    public void addAchieveResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().addAchieveResult(isSuccess, err);
        }
    }

    @Override
    public void updateAchieveResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().updateAchieveResult(isSuccess, err);
        }
    }

    @Override
    public void deleteAchieveResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().deleteAchieveResult(isSuccess, err);
        }
    }
}
