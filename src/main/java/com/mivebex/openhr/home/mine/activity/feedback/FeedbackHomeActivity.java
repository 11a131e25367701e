/*
 * Serves as the feedback entry screen. It shows a list of common problems, fetched on every
 * resume, and each tapped item opens a web page for it. The "new feedback" button opens
 * SetFeedbackActivity. The "history" button opens ChatFeedBackActivity only when islogin is true,
 * and otherwise sends the user to STLoginActivity. When the app user is not logged in, initView
 * sets up a guest messaging identity from the files "jgim" and "jgimpwd". It registers and logs
 * that identity in asynchronously, and onDestroy logs the guest out again.
 */
package com.mivebex.openhr.home.mine.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.ChatFeedBackActivity;
import com.mivebex.openhr.home.mine.adapter.FeedbackListAdapter;
import com.mivebex.openhr.home.mine.popwindow.ProblemPickerPopup;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.List;
import java.util.UUID;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 说明：客服反馈
 */
public class FeedbackHomeActivity extends BaseDefaultAcitivty implements View.OnClickListener, OnItemClickListener {
    private RecyclerView recyclerView;
    private FeedbackListAdapter feeklistAdapter;
    private CustomToolBar mToolBar;
    /**
     * True when the app user is logged in, or when the guest messaging login succeeded. Until the
     * asynchronous login callback returns it stays false, so an early tap on history goes to the
     * login screen.
     */
    private boolean islogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback_home);
        initView();
    }


    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_feedback_histori).setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        feeklistAdapter = new FeedbackListAdapter(this);
        recyclerView.setAdapter(feeklistAdapter);
        feeklistAdapter.setOnItemClickListener(this);
        islogin = false;
        if (!ConstantData.getIsLogin()) {
            String userName = FileUtils.getString4file(this, "jgim");
            String password = FileUtils.getString4file(this, "jgimpwd");
            // A new guest identity is created only when no user name is stored. Each value is
            // saved first and then read back, so the values used are exactly the ones on file for
            // later launches.
            if (TextUtils.isEmpty(userName)) {
                FileUtils.saveString2File(this, UUID.randomUUID().toString(), "jgim");
                userName = FileUtils.getString4file(this, "jgim");
                FileUtils.saveString2File(this, UUID.randomUUID().toString(), "jgimpwd");
                password = FileUtils.getString4file(this, "jgimpwd");
            }
            if (TextUtils.isEmpty(password)) {
                // Guest identities created before a separate password was stored keep their original one.
                password = userName;
            }
            // Final copies are needed because the anonymous callbacks below capture these values.
            final String finalUsername = userName;
            final String finalPassword = password;
            // A separate random password is stored under "jgimpwd". The register result is ignored
            // and login is tried anyway, so a name already registered on an earlier launch can
            // still sign in.
            JMessageClient.register(userName, finalPassword, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    JMessageClient.login(finalUsername, finalPassword, new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                    // A response code of 0 means the login succeeded; any other
                                    // code leaves history access routed to the login screen.
                                    if (responseCode == 0) {
                                        islogin = true;
                                    } else {
                                        islogin = false;
                                    }
                                }
                            }

                    );
                }
            });
        } else {
            // An app-logged-in user skips the guest setup entirely.
            islogin = true;
        }
    }

    @Override
    public void onItemClick(@NonNull View v, int pos) {
        ProblemPickerPopup.info item = feeklistAdapter.getData(pos);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("title", "常见问题");
        // The web base URL and the detail path are joined first. The item id then fills the format
        // placeholder in the joined string.
        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FKXQ, item.getId()));
        IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundle);
    }


    private void initData() {
        data();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_feedback:
                IntentUtil.getInstance().intentAction(this, SetFeedbackActivity.class, null);
                break;
            case R.id.tv_feedback_histori:

                // Reads islogin at tap time, so the result of a guest login that finished later
                // still takes effect.
                if (islogin) {
                    startActivity(new Intent(this, ChatFeedBackActivity.class));
                } else {
                    IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the problem list current each time the screen returns to
        // view.
        initData();
    }

    public void data() {
        OkGo.<ItemCommon<List<ProblemPickerPopup.info>>>post(Url.URL_FIND_FEED_BACK_MENU).execute(new JsonCallBack<ItemCommon<List<ProblemPickerPopup.info>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ProblemPickerPopup.info>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ProblemPickerPopup.info>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    getData(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    getData(false, itemCommon.getMsg(), itemCommon.getResult());
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<ItemCommon<List<ProblemPickerPopup.info>>> response) {
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    private void getData(boolean status, String msg, List<ProblemPickerPopup.info> result) {
        if (status) {
            // setData replaces the whole list with the result. A failed status skips this, so the
            // previously shown list stays.
            feeklistAdapter.setData(result);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The logout happens under the same not-logged-in condition that led initView to sign in a
        // guest identity.
        if (!ConstantData.getIsLogin())
            JMessageClient.logout();
    }
}
