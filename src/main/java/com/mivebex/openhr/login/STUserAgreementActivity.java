/*
 * Loads one web page into an AgentWebX5 view inside the ll_webview layout, with no progress bar
 * and empty client subclasses. The toolbar's back arrow closes the screen, and key presses go to
 * AgentWeb before the activity. Pause, resume and destroy are forwarded to the web view's
 * lifecycle.
 */
package com.mivebex.openhr.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.just.agentwebX5.AgentWebX5;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.webview.AndroidWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 用户协议页面：注册页点击"用户协议"打开，显示H5页面 ConstantData.getHtmlUrl() + Url.URL_WEB_YHXY
 */
public class STUserAgreementActivity extends BaseDefaultAcitivty {

    private LinearLayout linearLayout;

    /**
     * Set once in initView during onCreate; the key and lifecycle methods below dereference it
     * without a null check.
     */
    protected AgentWebX5 mAgentWeb;

    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_agreement);
        initView();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackMidTitle("用户协议", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.ll_webview);
        AndroidWebView.assistActivity(this);
        // The two -1 values are MATCH_PARENT, so the web view fills its container.
        mAgentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .closeProgressBar()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(ConstantData.getHtmlUrl() + Url.URL_WEB_YHXY);
    }

    /**
     * Empty subclasses, so the X5 default behaviour applies.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //网页可以后退时先后退网页
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            // True means AgentWeb consumed the key, so the activity does not handle it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view pauses and resumes before the activity, while onDestroy runs super first
        // and destroys the web view after.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
