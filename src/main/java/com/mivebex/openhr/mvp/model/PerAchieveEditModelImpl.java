/*
 * Adds, updates and deletes personal achievements by POSTing the caller's parameters to one
 * endpoint per operation. Each outcome goes to the matching method of a RerAchieveEditListener.
 * All three methods share one shape: status 0 is success, any other value is failure, and the
 * server's message is passed on. A failed request passes false with the generic error text. No
 * result object is read, so the listener learns only whether the change went through, and the
 * instance holds no state shared between calls.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.RerAchieveEditListener;

public class PerAchieveEditModelImpl implements PerAchieveEditModel {
    /**
     * 新增个人成就
     *
     * @param httpParams          请求参数
     * @param achieveEditListener 成就编辑监听
     */
    @Override
    public void addAchieve(HttpParams httpParams, final RerAchieveEditListener achieveEditListener) {
        // httpParams is sent unchanged, so the caller decides which fields the add endpoint
        // receives.
        OkGo.<ItemCommon>post(Url.URL_ADD_ACHIEVE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Example: status 0 gives (true, msg), and status 1 gives (false, msg).
                        if (status == 0) {
                            achieveEditListener.addAchieveResult(true, itemCommon.getMsg());
                        } else {
                            achieveEditListener.addAchieveResult(false, itemCommon.getMsg());
                        }
                    }

                    // A failed request reports false with the localized generic error text.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        super.onError(data);
                        achieveEditListener
                                .addAchieveResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 修改个人成就
     *
     * @param httpParams          请求参数
     * @param achieveEditListener 成就编辑监听
     */
    @Override
    public void updateAchieve(HttpParams httpParams, final RerAchieveEditListener achieveEditListener) {
        // Same flow as addAchieve, but against the update endpoint and reported through
        // updateAchieveResult.
        OkGo.<ItemCommon>post(Url.URL_UPDATE_ACHIEVE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Only status 0 counts as a successful update; every other value reports
                        // false with the server's message.
                        if (status == 0) {
                            achieveEditListener.updateAchieveResult(true, itemCommon.getMsg());
                        } else {
                            achieveEditListener.updateAchieveResult(false, itemCommon.getMsg());
                        }
                    }

                    // A failed request reports false with the localized generic error text.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        super.onError(data);
                        achieveEditListener
                                .updateAchieveResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 删除个人成就
     *
     * @param httpParams          请求参数
     * @param achieveEditListener 成就编辑监听
     */
    @Override
    public void deleteAchieve(HttpParams httpParams, final RerAchieveEditListener achieveEditListener) {
        // Same flow again, against the delete endpoint and reported through deleteAchieveResult.
        OkGo.<ItemCommon>post(Url.URL_DELETE_ACHIEVE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Only status 0 counts as a successful delete; every other value reports
                        // false with the server's message.
                        if (status == 0) {
                            achieveEditListener.deleteAchieveResult(true, itemCommon.getMsg());
                        } else {
                            achieveEditListener.deleteAchieveResult(false, itemCommon.getMsg());
                        }
                    }

                    // A failed request reports false with the localized generic error text.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        super.onError(data);
                        achieveEditListener
                                .deleteAchieveResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
