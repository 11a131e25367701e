/*
 * Shows the help-center web page in an AgentWebX5 view inside ll_webview. The page is loaded from
 * the HTML base URL in ConstantData plus Url.URL_WEB_BZZX, with the default progress indicator,
 * the strict security type and a prompt before leaving for another app. Back, from both the
 * toolbar arrow and the hardware key, is first offered to the web view and finishes the activity
 * only when the web view does not consume it. The pause, resume and destroy steps are forwarded to
 * the web view's life cycle.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.webview.AndroidWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

public class SetHelpCenterActivity extends BaseDefaultAcitivty {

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
        mToolBar.setStatusBackLeftTitle("帮助中心", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a Back key code with a null event. A true result means the web view used
                // it, so the screen stays open; only false finishes the activity. The listener
                // relies on mAgentWeb, which is assigned further down in this method before any
                // tap can arrive.
                if (mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)) {
                    return;
                }
                SetHelpCenterActivity.this.finish();
            }
        });
        AndroidWebView.assistActivity(this);
        linearLayout = (LinearLayout) findViewById(R.id.ll_webview);
        // String.format gets no arguments here, so the concatenated URL is used as it is, unless
        // it contains a % sequence, which would be read as a format specifier. The client fields
        // passed below are set by field initializers before onCreate runs.
        mAgentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor() //使用默认进度条颜色
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWebX5.SecurityType.strict)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_BZZX));
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

    };

    /**
     * Same key routing as the toolbar arrow: a key the web view consumes stops here, and anything
     * else falls through to the default handling.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
