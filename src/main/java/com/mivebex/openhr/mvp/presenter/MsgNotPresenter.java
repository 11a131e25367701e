/*
 * Connects a notice-message screen to its model. Each public request method hands its HttpParams
 * to MsgNotModel with this presenter as the callback, and each callback passes the model's result
 * on to MsgNotView. Both directions check for null first, so a request made with no model attached
 * is dropped silently, and a result that arrives while getView() returns null is discarded. The
 * presenter keeps no state of its own, and it carries refreshType through the model and back
 * unchanged.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;
import com.mivebex.openhr.mvp.listener.RequestMsgNotListener;
import com.mivebex.openhr.mvp.model.MsgNotModel;
import com.mivebex.openhr.mvp.view.MsgNotView;

import java.util.List;

public class MsgNotPresenter extends BasePresenter<MsgNotModel, MsgNotView>
        implements RequestMsgNotListener {
    public void getNotData(HttpParams params) {
        if (model != null) {
            model.getNotData(params, this);
        }
    }

    /**
     * refreshType is not read here. It travels to the model and comes back in
     * onReqMsgNotitemInfoSuccess, so the view can match the returned list to the request that
     * asked for it.
     */
    public void getNotItemData(HttpParams params, int refreshType) {
        if (model != null) {
            model.getNotitemData(params, this, refreshType);
        }
    }

    public void getNotitemByOriginData(HttpParams params, int refreshType) {
        if (model != null) {
            model.getNotitemByOriginData(params, this, refreshType);
        }
    }

    public void removeInterviewNotice(HttpParams params) {
        if (model != null) {
            model.removeInterviewNotice(params, this);
        }
    }

    /**
     * 删除公告
     */
    public void removeNotice(HttpParams params) {
        if (model != null) {
            model.removeNotice(params, this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onReqMsgNotInfoSuccess(boolean isSuccess, String errorMsg, List<ItemUnNotList> itemListData) {
        if (getView() != null) {
            getView().getNotData(isSuccess, errorMsg, itemListData);
        }
    }

    @Override
    public void onReqMsgNotitemInfoSuccess(boolean isSuccess, String errorMsg, List<ItemNotDetailsInfo> itemListData, int refreshType) {
        if (getView() != null) {
            getView().getNotitemData(isSuccess, errorMsg, itemListData, refreshType);
        }
    }
    @Override
    public void onReqMsgNotitemByOriginInfoSuccess(boolean isSuccess, String errorMsg, List<ItemNotDetailsInfo> itemListData, int refreshType) {
        if (getView() != null) {
            getView().getNotitemByOriginData(isSuccess, errorMsg, itemListData, refreshType);
        }
    }
    /**
     * Failures of the notice requests arrive here. The isSuccess flag is dropped, and only msg
     * reaches the view through loadDataFailed.
     */
    @Override
    public void onReqMsgNotInfoFailed(boolean isSuccess,String msg) {
        if (getView() != null) {
            getView().loadDataFailed(msg);
        }
    }

    @Override
    public void onRemoveNotice(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().getRemoveNotice(isSuccess, msg);
        }
    }

    /**
     * This method shares its name with the request method removeInterviewNotice(HttpParams) but
     * has a different signature. It is the listener callback, and the two coexist by overloading.
     */
    @Override
    public void removeInterviewNotice(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().getremoveInterviewNotice(isSuccess, msg);
        }
    }
}
