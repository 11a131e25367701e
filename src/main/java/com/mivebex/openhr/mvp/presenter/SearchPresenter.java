/*
 * Sends search requests from a search screen to SearchModel and returns the results to SearchView.
 * The hot-search call returns a plain list. The talent, resume, post and company searches take an
 * int mode, which goes to the model and comes back in the callback beside a list of ItemInfoShare.
 * Each request is skipped when no model is attached, and each callback is skipped when getView()
 * is null. The presenter holds no state of its own, so overlapping searches are told apart only by
 * which callback fires and the mode it carries.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;
import com.mivebex.openhr.mvp.listener.SearchListener;
import com.mivebex.openhr.mvp.model.SearchModel;
import com.mivebex.openhr.mvp.view.SearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchModel, SearchView> implements SearchListener {
    @Override
    protected void onViewDestroy() {

    }

    public void getSearchHot(HttpParams params) {
        if (model != null) {
            model.getSearchHot(params, this);
        }
    }

    /**
     * The hot-search answer goes to the view's getHotSearchHotResult. View method names here do
     * not follow the on...Result pattern of the callbacks.
     */
    @Override
    public void onGetSearchHotResult(boolean isSuc, String msg, List<ItemSearchHot> lst) {
        if (getView() != null) {
            getView().getHotSearchHotResult(isSuc, msg, lst);
        }
    }

    /**
     * Talent, resume, post and company searches each pass mode to the model. The callback hands the
     * mode it receives to the view with the list.
     */
    public void searchTalent(HttpParams params, final int mode) {
        if (model != null) {
            model.searchTalent(params, this, mode);
        }
    }

    /**
     * All four search callbacks carry the same payload type, ItemInfoShare. A view that reuses one
     * list must therefore rely on which method is called to know where the results came from.
     */
    @Override
    public void onSearchTalentResult(boolean isSuc, String msg, List<ItemInfoShare> lst, int mode) {
        if (getView() != null) {
            getView().searchTalentResult(isSuc, msg, lst, mode);
        }
    }

    public void searchResume(HttpParams params, final int mode) {
        if (model != null) {
            model.searchResume(params, this, mode);
        }
    }

    @Override
    public void onSearchResumeResult(boolean isSuc, String msg, List<ItemInfoShare> lst, int mode) {
        if (getView() != null) {
            getView().searchResumeResult(isSuc, msg, lst, mode);
        }
    }

    public void searchPost(HttpParams params, final int mode) {
        if (model != null) {
            model.searchPost(params, this, mode);
        }
    }

    @Override
    public void onSearchPostResult(boolean isSuc, String msg, List<ItemInfoShare> lst, int mode) {
        if (getView() != null) {
            getView().searchPostResult(isSuc, msg, lst, mode);
        }
    }

    public void searchCompany(HttpParams params, final int mode) {
        if (model != null) {
            model.searchCompany(params, this, mode);
        }
    }

    @Override
    public void onSearchCompanyResult(boolean isSuc, String msg, List<ItemInfoShare> lst, int mode) {
        if (getView() != null) {
            getView().searchCompanyResult(isSuc, msg, lst, mode);
        }
    }

    /**
     * Passes mode to the model in the same way as the other searches.
     */
    public void getCreditSearch(HttpParams params, final int mode) {
        if (model != null) {
            model.getCreditSearch(params, this, mode);
        }
    }
}
