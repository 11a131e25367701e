/*
 * Runs enterprise certification and its payment steps. It sends member info get, add and update
 * requests, ID photo upload, pay way listing, order creation and two order checks to the model.
 * This presenter is the listener for every request, and each callback forwards its result to one
 * view method. Only the photo upload carries a requestType, which is handed back with the uploaded
 * URL so the view knows which photo slot it fills. Requests need an attached model and results
 * need an attached view. Otherwise they are dropped.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemEnpCertInfo;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.listener.ReqEnpCertInfoListener;
import com.mivebex.openhr.mvp.model.EnpCertModel;
import com.mivebex.openhr.mvp.view.EnpCertView;

import java.util.List;

/**
 * 方法后请求回来与前端交互
 */
public class EnpCertPresenter extends BasePresenter<EnpCertModel, EnpCertView> implements ReqEnpCertInfoListener {


    /**
     * Nothing to release here; a pending model request still calls back, and getView() is checked
     * before use.
     */
    @Override
    protected void onViewDestroy() {

    }

    /**
     * 获取企业认证信息
     *
     * @param params
     */
    public void getMemberInfo(HttpParams params) {
        // Results arrive in onGetMemberInfoResult as an ItemEnpCertInfo.
        if (model != null) {
            model.getMemberInfo(params, this);
        }
    }

    /**
     * 企业认证
     *
     * @param params
     */
    public void addMemberInfo(HttpParams params) {
        // Success or failure only, reported through onAddMemberInfoResult.
        if (model != null) {
            model.addMemberInfo(params, this);
        }
    }

    /**
     * 更新认证信息
     */
    public void updateMemberInfo(HttpParams params) {
        if (model != null) {
            model.updateMemberInfo(params, this);
        }
    }

    /**
     * 上传图片
     *
     * @param params
     */
    public void uploadIDPhoto(HttpParams params, int requestType) {
        // requestType identifies which photo is being uploaded and comes back unchanged in
        // onUploadIDPhotoResult.
        if (model != null) {
            model.uploadIDPhoto(params, this, requestType);
        }
    }

    /**
     * 显示支付方式
     *
     * @param params
     */
    public void showPayWay(HttpParams params) {
        // Results arrive in onShowPayWayResult as a list of ItemPayWay.
        if (model != null) {
            model.showPayWay(params, this);
        }
    }

    /**
     * 创建订单信息
     *
     * @param params
     */
    public void addOrderInfo(HttpParams params) {
        // The result in onAddOrderInfoResult carries only a flag and message. The pay data itself
        // reaches the view through onPayMsgResult.
        if (model != null) {
            model.addOrderInfo(params, this);
        }
    }

    /**
     * Both order checks report only success and message, through onCheckOrderResult and
     * onCheckAliOrderResult.
     */
    public void checkOrder(HttpParams params) {
        if (model != null) {
            model.checkOrder(params, this);
        }
    }

    public void checkAliOrder(HttpParams params) {
        if (model != null) {
            model.checkAliOrder(params, this);
        }
    }

//------------------------------ 回调 ---------------------------------------------------------------

    /**
     * 获取企业认证信息回调
     *
     * @param isSuccess
     * @param msg
     */

    @Override
    public void onGetMemberInfoResult(boolean isSuccess, String msg, ItemEnpCertInfo data) {
        // Forwards the certification data unchanged, including null on failure if the model passes
        // it.
        if (getView() != null) {
            getView().getMemberInfoResult(isSuccess, msg, data);
        }

    }

    /**
     * 企业认证回调
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void onAddMemberInfoResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().addMemberInfoResult(isSuccess, msg);
        }
    }

    /**
     * 更新企业认证信息回调
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void onUpdateMemberInfoResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            // Forwards to the view method named updataMemberInfoResult.
            getView().updataMemberInfoResult(isSuccess, msg);
        }
    }


    /**
     * 上传图片回调
     *
     * @param isSuccess
     * @param msg
     * @param url
     */
    @Override
    public void onUploadIDPhotoResult(boolean isSuccess, String msg, String url, int requestType) {
        // The URL and requestType are passed on together so the view can place the uploaded image.
        if (getView() != null) {
            getView().uploadIDPhotoResult(isSuccess, msg, url, requestType);
        }

    }

    /**
     * 支付方式回调
     *
     * @param isSuccess
     * @param msg
     * @param data
     */
    @Override
    public void onShowPayWayResult(boolean isSuccess, String msg, List<ItemPayWay> data) {
        if (getView() != null) {
            getView().showPayWayResult(isSuccess, msg, data);
        }
    }

    /**
     * 支付信息回调
     *
     * @param isSuccess
     * @param msg
     * @param data
     */
    @Override
    public void onPayMsgResult(boolean isSuccess, String msg, ItemWxPayInfo data) {
        // No request method here matches this callback by name. It forwards an ItemWxPayInfo to
        // the view's method of the same name.
        if (getView() != null) {
            getView().onPayMsgResult(isSuccess, msg, data);
        }
    }

    /**
     * 创建订单信息回调
     *
     * @param isSuccess
     * @param msg
     */

    @Override
    public void onAddOrderInfoResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().addOrderInfoResult(isSuccess, msg);
        }

    }

    @Override
    public void onCheckOrderResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().checkOrderResult(isSuccess, msg);
        }
    }

    @Override
    public void onCheckAliOrderResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().checkAliOrderResult(isSuccess, msg);
        }
    }


}
