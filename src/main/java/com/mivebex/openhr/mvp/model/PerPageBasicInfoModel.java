/*
 * Declares the personal page requests for loading and saving the member's basic info and for
 * uploading an ID photo. All three are answered through one PerPageBasicInfoListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.PerPageBasicInfoListener;

public interface PerPageBasicInfoModel extends Model {
    void getMemberPageInfo(HttpParams params, PerPageBasicInfoListener perPageBasicInfoListener);

    void saveMemberPageInfo(HttpParams params, PerPageBasicInfoListener perPageBasicInfoListener);

    void uploadIDPhoto(HttpParams params, PerPageBasicInfoListener perPageBasicInfoListener);
}
