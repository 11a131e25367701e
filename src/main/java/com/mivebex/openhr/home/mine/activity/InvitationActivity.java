/*
 * Shows a web page for the current user inside this screen, built from the base HTML URL, the
 * Url.URL_WEB_MYYQ path template and the user id, and loaded through AgentWebX5. onCreate first
 * sizes the top bar to the status bar height, then builds and starts the web view, then registers
 * an AndroidInterface object for the page's JavaScript. onKeyDown gives keys to the web view
 * before the activity. Pause, resume and destroy are passed on to the web view's lifecycle, so all
 * of them rely on onCreate having set mAgentWeb.
 */
package com.mivebex.openhr.home.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.webview.AndroidInterface;
import com.mivebex.openhr.webview.AndroidWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

public class InvitationActivity extends BaseDefaultAcitivty {
    /**
     * Set once in onCreate and read by onKeyDown, onPause, onResume and onDestroy without a null
     * check, so those calls assume onCreate has finished.
     */
    protected AgentWebX5 mAgentWeb;
    LinearLayout linearLayout;
    private RelativeLayout title_up;

    /**
     * Neither client overrides anything, so the builder receives plain X5 clients with the
     * library's base behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

    };

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invitation);
        title_up = (RelativeLayout) findViewById(R.id.title_up);
        // The cast needs title_up's parent to be a RelativeLayout; setting the height to
        // MiveBexApplication.statusBarHeight makes the bar exactly as tall as the status bar.
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) title_up.getLayoutParams();
        layoutParams.height= MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(layoutParams);
        linearLayout = (LinearLayout) findViewById(R.id.ll_webview);
        // The -1, -1 layout values are MATCH_PARENT in both directions, so the web view fills
        // ll_webview; the URL comes from String.format on base plus template, so the template
        // needs a format specifier that takes the user id.
        mAgentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWebX5.SecurityType.strict)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_MYYQ, ConstantData.getUserInfo().getUserId()));

        AndroidWebView.assistActivity(this);
        if(mAgentWeb!=null){
            // The object is registered after go() has begun loading, under the JavaScript name
            // "android".
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new AndroidInterface(mAgentWeb,this));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // When the web view consumes the key, true is returned and the activity's own handling of
        // that key does not run.
        if (mAgentWeb.handleKeyEvent(keyCode, e)) {
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause; in onDestroy the order is
        // reversed and it is destroyed after super.onDestroy.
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
        // Only passes the result on to the base class; nothing here reacts to it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();

    }
}
