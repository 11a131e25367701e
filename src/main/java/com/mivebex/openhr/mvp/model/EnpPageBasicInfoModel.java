/*
 * Declares the enterprise-info model. Each operation takes prebuilt HttpParams and answers through
 * a shared EnpPageBasicInfoListener instead of returning a value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.EnpPageBasicInfoListener;

/**
 * 企业界面,企业信息model
 */
public interface EnpPageBasicInfoModel extends Model {
    void getMemberInfo(HttpParams params, EnpPageBasicInfoListener enpPageBasicInfoListener);
    void getTransferInfo(HttpParams params, EnpPageBasicInfoListener enpPageBasicInfoListener);
    void saveEnpInfo(HttpParams params, EnpPageBasicInfoListener enpPageBasicInfoListener);

    //上传头像
    void uploadIDPhoto(HttpParams params, EnpPageBasicInfoListener enpPageBasicInfoListener);
}
