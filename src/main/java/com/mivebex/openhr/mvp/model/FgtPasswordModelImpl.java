/*
 * Posts forgot-password requests with OkGo and reports each outcome to a ReqFgtPasswordListener as
 * a success flag plus a message. Each method sends the given params to its own Url endpoint, reads
 * the parsed ItemCommon body and treats status 0 as success. Other statuses still forward the
 * server message, so the screen can show why it failed. The class holds no state, and the order of
 * sending a code and then changing the password is left to the caller.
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
import com.mivebex.openhr.mvp.listener.ReqFgtPasswordListener;

public class FgtPasswordModelImpl implements FgtPasswordModel {

	@Override
	public void sendMobileCode(HttpParams params,
			final ReqFgtPasswordListener reqfgtPasswordListener) {
		// The raw ItemCommon type is enough because only getStatus() and getMsg() are read from
		// the reply.
		OkGo.<ItemCommon>post(Url.URL_SEND_MOBILE_CODE)
				.params(params).execute(new JsonCallBack<ItemCommon>() {
					@Override
					public void onSuccess(Response<ItemCommon> response) {
						super.onSuccess(response);
						ItemCommon itemCommon = response
								.body();
						// Status 0 is the only success value; for a status of 1 the listener gets
						// false together with whatever msg the server returned.
						if (itemCommon.getStatus() == 0) {
							reqfgtPasswordListener.onSendMobileCodeResult(true,
									itemCommon.getMsg());
						} else {
							reqfgtPasswordListener.onSendMobileCodeResult(false,
									itemCommon.getMsg());
						}
					}

					@Override
					public void onError(
							Response<ItemCommon> response) {
						super.onError(response);
						// A failed request has no server message to show, so the generic
						// str_req_error string is loaded from the application context.
						reqfgtPasswordListener.onSendMobileCodeResult(false,
								MiveBexApplication.getContext()
										.getString(R.string.str_req_error));
					}
				});
	}

	@Override
	public void sendEmailCode(HttpParams params,
			final ReqFgtPasswordListener reqfgtPasswordListener) {
		OkGo.<ItemCommon>post(Url.URL_SEND_EMAIL_CODE)
				.params(params).execute(new JsonCallBack<ItemCommon>() {
					@Override
					public void onSuccess(Response<ItemCommon> response) {
						super.onSuccess(response);
						ItemCommon itemCommon = response
								.body();
						if (itemCommon.getStatus() == 0) {
							reqfgtPasswordListener.onSendEmailCodeResult(true,
									itemCommon.getMsg());
						} else {
							reqfgtPasswordListener.onSendEmailCodeResult(false,
									itemCommon.getMsg());
						}
					}

					@Override
					public void onError(
							Response<ItemCommon> response) {
						super.onError(response);
						reqfgtPasswordListener.onSendEmailCodeResult(false,
								MiveBexApplication.getContext()
										.getString(R.string.str_req_error));
					}
				});
	}

	@Override
	public void forgetPassword(HttpParams params,
			final ReqFgtPasswordListener reqfgtPasswordListener) {
		OkGo.<ItemCommon>post(Url.URL_FORGET_PASSWORD)
				.params(params).execute(new JsonCallBack<ItemCommon>() {
					@Override
					public void onSuccess(Response<ItemCommon> response) {
						super.onSuccess(response);
						ItemCommon itemCommon = response
								.body();
						if (itemCommon.getStatus() == 0) {
							reqfgtPasswordListener.onForgetPasswordResult(true,
									itemCommon.getMsg());
						} else {
							reqfgtPasswordListener.onForgetPasswordResult(false,
									itemCommon.getMsg());
						}
					}

					@Override
					public void onError(
							Response<ItemCommon> response) {
						super.onError(response);
						reqfgtPasswordListener.onForgetPasswordResult(false, MiveBexApplication.getContext()
								.getString(R.string.str_req_error));
					}
				});
	}

}
