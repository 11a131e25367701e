/*
 * Shows the feature-introduction web page in an embedded AgentWebX5 view that fills the ll_webview
 * container, with the progress bar closed. The page address is the HTML base URL from ConstantData
 * followed by Url.URL_WEB_GNJS. Key presses and the pause, resume and destroy lifecycle steps are
 * passed to the AgentWebX5 instance built in initView, so that instance must exist before any of
 * them run. The toolbar back arrow finishes the activity directly, without going back in web
 * history.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.content.Intent;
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

public class SetHelUserAgreementActivity extends BaseDefaultAcitivty {

    LinearLayout linearLayout;

    protected AgentWebX5 mAgentWeb;

    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_help_center);
        initView();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("功能介绍", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetHelUserAgreementActivity.this.finish();
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.ll_webview);
        AndroidWebView.assistActivity(this);
        // Both client fields are already set at this point, because field initializers run when
        // the activity object is constructed, before onCreate. The -1, -1 layout params are
        // MATCH_PARENT in both directions.
        mAgentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .closeProgressBar()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_GNJS));
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

    };

    /**
     * AgentWebX5 gets the first chance at each key. When it reports the key as handled, the
     * activity stops there; only unhandled keys reach the default handling, which for Back
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The web view is destroyed after super.onDestroy, whereas onPause and onResume notify the web
     * view before the activity's own step.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
