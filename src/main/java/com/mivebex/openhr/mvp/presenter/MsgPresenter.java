/*
 * Fetches a combined count for the message screen. getBookAndMsgCount passes the params to
 * MsgModel with this presenter as RequestMsgListener. onGetBookAndMsgCountResult hands the
 * ItemMsgHeaderCount to the view, or drops it when getView() returns null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.message.item.ItemMsgHeaderCount;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.RequestMsgListener;
import com.mivebex.openhr.mvp.model.MsgModel;
import com.mivebex.openhr.mvp.view.MsgView;

public class MsgPresenter extends BasePresenter<MsgModel, MsgView>
        implements RequestMsgListener {

    public void getBookAndMsgCount(HttpParams params) {
        if (model != null) {
            model.getBookAndMsgCount(params, this);
        }
    }


    @Override
    protected void onViewDestroy() {

    }


    @Override
    public void onGetBookAndMsgCountResult(boolean isSuccess, String err, ItemMsgHeaderCount count) {
        if (getView() != null) {
            getView().onGetBookAndMsgCountResult(isSuccess, err, count);
        }
    }
}
