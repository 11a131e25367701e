/*
 * Sends four POST requests through OkGo and turns each reply into a call on the caller's
 * EnpWpListener. Every method follows one pattern: the params go to a fixed Url endpoint and the
 * body arrives as an ItemCommon from JsonCallBack. A status of 0 counts as success and passes the
 * message and result on, and any other status passes the message with a null result. When the
 * request itself fails, the listener gets false with the localized str_req_error text instead of a
 * server message. The class keeps no state, so calls can be made in any order and each answers
 * only on its own listener method.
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
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.listener.EnpWpListener;

public class EnpWpModelImpl implements EnpWpModel {

	@Override
	public void getWpMainInfo(HttpParams param, final EnpWpListener listener) {
		// Fetches the main info; the result type ItemWpEnterMainInfo is shared with the two count
		// requests below, which parse their replies into the same type.
		OkGo.<ItemCommon<ItemWpEnterMainInfo>>post(Url
				.URL_WPMAIN_INFO).params(param).execute(new JsonCallBack<ItemCommon<ItemWpEnterMainInfo>>() {
			@Override
			public void onSuccess(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
				super.onSuccess(response);
				ItemCommon<ItemWpEnterMainInfo> itemCommon = response
						.body();
				// Only status 0 forwards getResult(); a reply with status 1 reaches the listener
				// as (false, its msg, null), so the listener must not read the result when the
				// flag is false.
				if (itemCommon.getStatus() == 0) {
					listener.onGetWpMainInfo(true, itemCommon.getMsg(),
							itemCommon.getResult());
				} else {
					listener.onGetWpMainInfo(false, itemCommon.getMsg(), null);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<ItemWpEnterMainInfo>> response) {
				super.onError(response);
				// A failed request has no server body to read, so the message comes from the app's
				// string resources through the application context.
				listener.onGetWpMainInfo(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error),null);
			}
		});
	}

	@Override
	public void getNotJoinNumber(HttpParams param, final EnpWpListener listener) {
		OkGo.<ItemCommon<ItemWpEnterMainInfo>>post(Url
				.URL_NOR_JOINED).params(param).execute(new JsonCallBack<ItemCommon<ItemWpEnterMainInfo>>() {
			@Override
			public void onSuccess(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
				super.onSuccess(response);
				ItemCommon<ItemWpEnterMainInfo> itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetNotJoinNumber(true, itemCommon.getMsg(),
							itemCommon.getResult());
				} else {
					listener.onGetNotJoinNumber(false, itemCommon.getMsg(), null);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<ItemWpEnterMainInfo>> response) {
				super.onError(response);
				listener.onGetNotJoinNumber(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error),null);
			}
		});
	}

	@Override
	public void getInvitedToJoinNumber(HttpParams param, final EnpWpListener listener) {
		OkGo.<ItemCommon<ItemWpEnterMainInfo>>post(Url
				.URL_INVITED_TO_JOIN).params(param).execute(new JsonCallBack<ItemCommon<ItemWpEnterMainInfo>>() {
			@Override
			public void onSuccess(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
				super.onSuccess(response);
				ItemCommon<ItemWpEnterMainInfo> itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetInvitedToJoinNumber(true, itemCommon.getMsg(),
							itemCommon.getResult());
				} else {
					listener.onGetInvitedToJoinNumber(false, itemCommon.getMsg(), null);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<ItemWpEnterMainInfo>> response) {
				super.onError(response);
				listener.onGetInvitedToJoinNumber(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error),null);
			}
		});
	}

	@Override
	public void modifyHideStatus(HttpParams param, final EnpWpListener listener) {
		// Uses the raw ItemCommon type because only status and message are read here, and this
		// listener callback takes no result.
		OkGo.<ItemCommon>post(Url
				.URL_MODIFY_HIDE_STATUS).params(param).execute(new JsonCallBack<ItemCommon>() {
			@Override
			public void onSuccess(Response<ItemCommon> response) {
				super.onSuccess(response);
				ItemCommon itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onModifyHideStatus(true, itemCommon.getMsg());
				} else {
					listener.onModifyHideStatus(false, itemCommon.getMsg());
				}
			}

			@Override
			public void onError(
					Response<ItemCommon> response) {
				super.onError(response);
				listener.onModifyHideStatus(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error));
			}
		});
	}


}
