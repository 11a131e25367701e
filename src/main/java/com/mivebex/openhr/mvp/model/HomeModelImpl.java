/*
 * Loads the home screen data, contacts, activity lists, version check, statistics, location report
 * and current enterprise, by posting params through OkGo and handing each parsed reply to a
 * HomeListener. Most methods map status 0 to a success callback with the result and any other
 * status to a failure callback with a null result. List requests also return the caller's
 * refreshType unchanged, so the listener can tell which kind of load a reply belongs to. Request
 * failures usually report the localized str_req_error text on the matching callback, but the login
 * count, statistics and current enterprise requests report it through loadDataFailed instead.
 * getCurrentEnterData alone uses OkGo's cache together with a one-shot flag kept on this instance.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonCache;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.item.ItemLoginCountInfo;
import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;
import com.mivebex.openhr.mvp.listener.HomeListener;

import java.util.List;

public class HomeModelImpl implements HomeModel {

	/**
	 * Set once the cached current-enterprise reply has been delivered; it lives on this instance,
	 * so it covers every getCurrentEnterData call made through the same model object and is never
	 * reset.
	 */
	private boolean isInitCurrentEnpDataCache;

	/**
	 * 获取个人通讯录
	 * @param param
	 */
	@Override
	public void getAddrBookPer(HttpParams param,
							   final HomeListener listener, final int refreshType) {

		// refreshType is captured as final so the callback can return it with the reply; the model
		// itself never reads it.
		OkGo.<ItemCommon<List<ItemContact>>>post(Url
				.URl_ADDRESS_PERSONAL_BOOK).params(param).execute(new JsonCallBack<ItemCommon<List<ItemContact>>>() {
			@Override
			public void onSuccess(Response<ItemCommon<List<ItemContact>>> response) {
				super.onSuccess(response);
				ItemCommon<List<ItemContact>> itemCommon = response.body();
				// For status 0 the message and result are both forwarded; a reply with status 0
				// and a three-entry list reaches the listener as (true, msg, that list,
				// refreshType).
				if (itemCommon.getStatus() == 0) {
					listener.onGetAddrBookPerResult(true, itemCommon.getMsg(),
							itemCommon.getResult(), refreshType);
				} else {
					listener.onGetAddrBookPerResult(false, itemCommon.getMsg(),
							null, refreshType);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<List<ItemContact>>> response) {
				super.onError(response);
				listener.onGetAddrBookPerResult(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error), null, refreshType);
			}
		});
	}

	/**
	 * 获取企业通讯录
	 * @param param
	 */
	@Override
	public void getAddrBookEnp(HttpParams param,
							   final HomeListener listener, final int refreshType) {
		// Same flow as the personal book, but against the company book endpoint and its own
		// listener method.
		OkGo.<ItemCommon<List<ItemContact>>>post(Url
				.URl_ADDRESS_COMPANY_BOOK).params(param).execute(new JsonCallBack<ItemCommon<List<ItemContact>>>() {
			@Override
			public void onSuccess(Response<ItemCommon<List<ItemContact>>> response) {
				super.onSuccess(response);
				ItemCommon<List<ItemContact>> itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetAddrBookEnpResult(true, itemCommon.getMsg(),
							itemCommon.getResult(), refreshType);
				} else {
					listener.onGetAddrBookEnpResult(false, itemCommon.getMsg(),
							null, refreshType);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<List<ItemContact>>> response) {
				super.onError(response);
				listener.onGetAddrBookEnpResult(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error), null, refreshType);
			}
		});
	}

	/**
	 * 获取动态列表信息
	 * 
	 * @param param
	 * @param listener
	 * @param refreshType
	 */
	@Override
	public void getInteractList(HttpParams param,
            final HomeListener listener, final int refreshType) {

		// The reply is a list of ItemInteract; on failure the listener still receives refreshType,
		// so it can pair the failure with the load that caused it.
		OkGo.<ItemCommon<List<ItemInteract>>>post(Url
				.URL_GET_INTERACT_LIST).params(param).execute(new JsonCallBack<ItemCommon<List<ItemInteract>>>() {
			@Override
			public void onSuccess(Response<ItemCommon<List<ItemInteract>>> response) {
				super.onSuccess(response);
				ItemCommon<List<ItemInteract>> itemCommon = response.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetInteractListResult(true, itemCommon.getMsg(),
							itemCommon.getResult(), refreshType);
				} else {
					listener.onGetInteractListResult(false, itemCommon.getMsg(),
							null, refreshType);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<List<ItemInteract>>> response) {
				super.onError(response);
				listener.onGetInteractListResult(false, MiveBexApplication.getContext()
						.getString(R.string.str_req_error), null, refreshType);
			}
		});
	}

	
	@Override
	public void getlocation(HttpParams param, final HomeListener listener) {

		// Only the outcome matters for the location report, so the raw ItemCommon is used and no
		// result is forwarded.
		OkGo.<ItemCommon>post(Url.URL_LOCATION)
				.params(param).execute(new JsonCallBack<ItemCommon>() {
					@Override
					public void onSuccess(Response<ItemCommon> response) {
						super.onSuccess(response);
						ItemCommon itemCommon = response
								.body();
						if (itemCommon.getStatus() == 0) {
							listener.onGetlocationResult(true,
									itemCommon.getMsg());
						} else {
							listener.onGetlocationResult(false,
									itemCommon.getMsg());
						}
					}

					@Override
					public void onError(
							Response<ItemCommon> response) {
						super.onError(response);
						listener.onGetlocationResult(false,MiveBexApplication.getContext()
								.getString(R.string.str_req_error));
					}
				});
	}
	
	/**
	 * 验证当前版本更新方法
	 * @param param
	 */
	@Override
	public void getVersion(HttpParams param, final HomeListener listener) {
		
		OkGo.<ItemCommon<AppUpDataItem>>post(Url.URL_VERSION)
				.params(param).execute(new JsonCallBack<ItemCommon<AppUpDataItem>>() {
					@Override
					public void onSuccess(Response<ItemCommon<AppUpDataItem>> response) {
						super.onSuccess(response);
						ItemCommon<AppUpDataItem> itemCommon = response
								.body();
						if (itemCommon.getStatus() == 0) {
							listener.onGetVersionResult(true, itemCommon.getMsg(),
									itemCommon.getResult());
						} else {
							// Unlike the other methods here, a non-zero status still forwards
							// getResult(), so the listener receives whatever result the server
							// sent along with the message.
							listener.onGetVersionResult(false, itemCommon.getMsg(),
									itemCommon.getResult());
						}
					}

					@Override
					public void onError(
							Response<ItemCommon<AppUpDataItem>> response) {
						super.onError(response);
						listener.onGetVersionResult(false, MiveBexApplication.getContext()
								.getString(R.string.str_req_error),null);
					}
				});
	}

	/**
	 * 获取登录数统计
	 */
	@Override
	public void getLoginCount(HttpParams param,
			final HomeListener listener) {
		OkGo.<ItemCommon<ItemLoginCountInfo>>post(Url
				.URL_GET_LOGIN_COUNT).params(param).execute(new JsonCallBack<ItemCommon<ItemLoginCountInfo>>() {
			@Override
			public void onSuccess(Response<ItemCommon<ItemLoginCountInfo>> response) {
				super.onSuccess(response);
				ItemCommon<ItemLoginCountInfo> itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetLoginCountResult(true, itemCommon.getMsg(),
							itemCommon.getResult());
				} else {
					listener.onGetLoginCountResult(false, itemCommon.getMsg(),null);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<ItemLoginCountInfo>> response) {
				super.onError(response);
				// Request failures bypass onGetLoginCountResult and go to the shared
				// loadDataFailed callback, so a listener waiting on the login count does not hear
				// of the failure through that method.
				listener.loadDataFailed(MiveBexApplication.getContext()
						.getString(R.string.str_req_error));
			}
		});
	}

	@Override
	public void getInfo(HttpParams param, final HomeListener listener) {
		OkGo.<ItemCommon<ItemStatisticsInfo>>post(Url
				.URL_STATISTICS_GETINFO).params(param).execute(new JsonCallBack<ItemCommon<ItemStatisticsInfo>>() {
			@Override
			public void onSuccess(Response<ItemCommon<ItemStatisticsInfo>> response) {
				super.onSuccess(response);

				ItemCommon<ItemStatisticsInfo>itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetInifResult(true, itemCommon.getMsg(),
							itemCommon.getResult());
				} else {
					listener.onGetInifResult(false, itemCommon.getMsg(),null);
				}
			}

			@Override
			public void onError(
					Response<ItemCommon<ItemStatisticsInfo>> response) {
				super.onError(response);
				listener.loadDataFailed(MiveBexApplication.getContext()
						.getString(R.string.str_req_error));
			}
		});
	}

	@Override
	public void getCurrentEnterData(HttpParams param, final HomeListener listener) {
		// CacheMode.REQUEST_FAILED_READ_CACHE makes OkGo try the network first and fall back to
		// the stored reply only when the request fails. The cache key is the class's simple name,
		// the same for every call whatever the params, so one stored entry is shared by all of
		// them.
		OkGo.<ItemCommonCache<ItemEnterPriseCurrent>>post(Url
				.URL_ORG_PERSONAL_CURRENT).params(param).cacheMode(
				CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey(
				HomeModelImpl.class.getSimpleName()).execute(new JsonCallBack<ItemCommonCache<ItemEnterPriseCurrent>>() {
			@Override
			public void onSuccess(Response<ItemCommonCache<ItemEnterPriseCurrent>> response) {
				super.onSuccess(response);
				ItemCommonCache<ItemEnterPriseCurrent> itemCommon = response
						.body();
				if (itemCommon.getStatus() == 0) {
					listener.onGetCurrentEnterData(true, itemCommon.getMsg(),
							itemCommon.getResult());
				} else {
					listener.onGetCurrentEnterData(false, itemCommon.getMsg(),null);
				}
			}

			@Override
			public void onCacheSuccess(
                    final Response<ItemCommonCache<ItemEnterPriseCurrent>> response) {
				// The cached data is only delivered once, on the first load
				if (!isInitCurrentEnpDataCache) {
					// The cached reply is routed through this callback's own onSuccess, so it goes
					// through the same status check and listener call as a live reply.
					onSuccess(response);
					// Set after delivery; if onSuccess throws, the flag stays false and the next
					// cache hit is tried again.
					isInitCurrentEnpDataCache = true;
				} else {
					// Later cache hits are reported as a plain failure with null data, so after
					// the first fallback the listener sees the error text rather than stored data.
					listener.onGetCurrentEnterData(false,
							MiveBexApplication.getContext()
									.getString(R.string.str_req_error),
							null);
				}
			}

			@Override
			public void onError(
					Response<ItemCommonCache<ItemEnterPriseCurrent>> response) {
				super.onError(response);
				listener.loadDataFailed(MiveBexApplication.getContext()
						.getString(R.string.str_req_error));
			}
		});
	}
}
