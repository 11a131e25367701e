/*
 * Backs a professional certification screen that reads, adds and updates member certification
 * info, uploads ID photos and handles paying for an order. Each request method hands its params to
 * PerCertModel with this presenter as ReqPerCertInfoListener. The model's answers come back
 * through the result callbacks, which relay them to PerCertView only when getView() is non-null.
 * The payment steps are separate public calls: showPayWay lists payment options, addOrderInfo
 * places an order, and checkOrder or checkAliOrder queries it. Nothing in this class enforces an
 * order between these calls.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemPerCertInfo;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.listener.ReqPerCertInfoListener;
import com.mivebex.openhr.mvp.model.PerCertModel;
import com.mivebex.openhr.mvp.view.PerCertView;

import java.util.List;

public class PerCertPresenter extends BasePresenter<PerCertModel, PerCertView>
        implements ReqPerCertInfoListener {

    //获取职业认证
    public void getMemberInfo(HttpParams params) {
        if (model != null) {
            model.getMemberInfo(params, this);
        }
    }

    //添加认证资料
    public void addMemberInfo(HttpParams params) {
        if (model != null) {
            model.addMemberInfo(params, this);
        }
    }

    //更新职业认证
    public void updateMemberInfo(HttpParams params) {
        if (model != null) {
            model.updateMemberInfo(params, this);
        }
    }

    /**
     * 上传身份证
     */
    public void uploadIDPhoto(HttpParams params, int index) {
        // index is not read here. It comes back as the type argument of onUploadIDPhotoResult, so
        // the view can tell which upload the returned photoUrl answers.
        if (model != null) {
            model.uploadIDPhoto(params, this, index);
        }
    }

    public void showPayWay(HttpParams params) {
        if (model != null) {
            model.showPayWay(params, this);
        }
    }


    public void addOrderInfo(HttpParams params) {
        if (model != null) {
            model.addOrderInfo(params, this);
        }
    }


    /**
     * checkOrder and checkAliOrder report through separate callbacks, so the view can tell which
     * check answered.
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

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onGetMemberInfoResult(boolean isSuccess, String err, ItemPerCertInfo item) {
        if (getView() != null) {
            getView().getMemberInfoResult(isSuccess, err, item);
        }
    }

    @Override
    public void onAddMemberInfoResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().addMemberInfoResult(isSuccess, err);
        }
    }

    @Override
    public void onUpdateMemberInfoResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().updataMemberInfoResult(isSuccess, err);
        }
    }

    @Override
    public void onUploadIDPhotoResult(boolean isSuccess, String err, String photoUrl, int type) {
        if (getView() != null) {
            getView().uploadIDPhotoResult(isSuccess, err, photoUrl, type);
        }
    }


    @Override
    public void onShowPayWayResult(boolean isSuccess, String err, List<ItemPayWay> datalist) {
        if (getView() != null) {
            getView().showPayWayResult(isSuccess, err, datalist);
        }
    }

    /**
     * None of the request methods here is named for this callback. PerCertModel decides which call
     * delivers ItemWxPayInfo through it.
     */
    @Override
    public void onPayMsgResult(boolean isSuccess, String err, ItemWxPayInfo wxPay) {
        if (getView() != null) {
            getView().onPayMsgResult(isSuccess, err, wxPay);
        }
    }

    @Override
    public void onAddOrderInfoResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().addOrderInfoResult(isSuccess, err);
        }
    }

    @Override
    public void onCheckOrderResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().checkOrderResult(isSuccess, err);
        }
    }

    @Override
    public void onCheckAliOrderResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().checkAliOrderResult(isSuccess, err);
        }
    }
}
