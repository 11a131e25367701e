/*
 * Lets the user bind a collection account through AuthTask and shows whether one is already bound.
 * Opening the screen shows a loading view and queries the server; a non-empty pay user id in the
 * result switches the page to its bound state. Tapping the binding row fetches an auth string from
 * the server and runs the AuthTask authorisation on a worker thread. The result map goes back to
 * mHandler on the main thread, and on success the auth code is uploaded. Once the upload is
 * accepted, uploadAuthCode shows the bound state.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.AuthTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.alipay.AuthResult;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemCollectAccount;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.font.FontIconView;

import java.util.Map;

public class CollectAccountActivity extends BaseDefaultAcitivty implements View.OnClickListener {
    private CustomToolBar mToolBar;
    private FontIconView ivBound;
    private TextView tvBound;
    private LinearLayout lyBinding;
    private TextView tvDefault;
    private LoadView loadView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_collect_account);
        initView();
    }


    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_collect_account), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivBound = findViewById(R.id.iv_bound);
        tvBound = findViewById(R.id.tv_bound);
        lyBinding = findViewById(R.id.ly_binding);
        tvDefault = findViewById(R.id.tv_default);
        loadView = findViewById(R.id.loadview);
        // The loading view is dismissed in both callbacks of initData, whatever status the server
        // returns.
        loadView.show();
        lyBinding.setOnClickListener(this);

        initData(HttpParamsUtils.checkCollectInfo());
    }

    // 查询是否已绑定
    private void initData(HttpParams httpParams) {
        OkGo.<ItemCommon<ItemCollectAccount>>post(Url.URL_COLLECT_INFO)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemCollectAccount>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCollectAccount>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCollectAccount> body = response.body();
                        // Only status 0 with a non-empty pay user id counts as bound; any other
                        // reply leaves the binding row visible.
                        if (body.getStatus() == 0) {
                            if (!TextUtils.isEmpty(body.getResult().getAliPayUserId())) {
                                ivBound.setVisibility(View.VISIBLE);
                                tvBound.setVisibility(View.VISIBLE);
                                // In the bound state the binding row is hidden, which removes the
                                // only way to start a new authorisation from this screen.
                                lyBinding.setVisibility(View.GONE);
                                tvDefault.setVisibility(View.VISIBLE);
                            }
                        }

                        loadView.dismiss();
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCollectAccount>> response) {
                        super.onError(response);
                        loadView.dismiss();
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_binding:
                getAuthString(HttpParamsUtils.getAuthUrl());
                break;
            default:
                break;
        }
    }

    private void getAuthString(HttpParams httpParams) {
        OkGo.<ItemCommon<ItemCollectAccount>>post(Url.URL_GET_AUTH_STRING)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemCollectAccount>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCollectAccount>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCollectAccount> body = response.body();

                        // A non-zero status is dropped without a message, so the tap shows no
                        // response.
                        if (body.getStatus() == 0) {
                            ItemCollectAccount itemCollectAccount = body.getResult();
                            authV2(itemCollectAccount.getAuthUrl());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCollectAccount>> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so messages are handled there. The auth thread posts here so the toasts and the
     * upload start from the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();

            // resultStatus 为“9000”且 result_code 为“200”代表授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                ToastUtil.showToast(getString(R.string.str_auth_success));
                // The screen switches to bound only after the auth code upload is accepted. An upload
                // failure shows a toast and leaves the binding row available.
                uploadAuthCode(HttpParamsUtils.upAuthCode(authResult.getAuthCode()));
            } else {
                // 其他状态值则为授权失败
                ToastUtil.showToast(getString(R.string.str_auth_failed));
            }


        }
    };

    /**
     * authInfo is the auth URL string returned by getAuthString.
     */
    public void authV2(String authInfo) {

        // Copied into a final local so the anonymous Runnable can capture it.
        final String mAuthInfo = authInfo;

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(CollectAccountActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(mAuthInfo, true);

                // The map travels as msg.obj and is cast back in mHandler.handleMessage.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new plain thread is started on each call, one for each binding tap that gets an auth
        // string back.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private void uploadAuthCode(HttpParams httpParams) {
        OkGo.<ItemCommon>post(Url.URL_UPLOAD_AUTHCODE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon body = response.body();
                        // A non-zero status is reported. On success the screen switches to the
                        // bound state.
                        if (body.getStatus() != 0) {
                            ToastUtil.showToast(body.getMsg());
                        } else {
                            ivBound.setVisibility(View.VISIBLE);
                            tvBound.setVisibility(View.VISIBLE);
                            lyBinding.setVisibility(View.GONE);
                            tvDefault.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A network failure only shows a toast, so the binding row stays and the
                        // user can try again.
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }
}
