/*
 * Reads its extras, builds a toolbar, and loads the given url into an AgentWebX5 view inside the
 * ll_webview container. It exposes a script object to the page and forwards key events and pause,
 * resume and destroy to the web view. The toolbar's right-hand action opens
 * PerWpEnterCommentActivity for the paid evaluation and closes this screen. The back action only
 * closes it.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.just.agentwebX5.AgentWebX5;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.webview.AndroidInterface;
import com.mivebex.openhr.webview.AndroidWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 支付成功：shows the H5 payment-success page after credits were paid to see a company's
 * evaluation of a person (InPayActivity type 2), and leads on to that evaluation.
 * Extras: "title", "url", "personId", "companyId", "grade", "companyName".
 */
public class WebPerWpCommentPayActivity extends BaseDefaultAcitivty {

    /**
     * Created in initView from onCreate; onKeyDown and the lifecycle methods call it without a
     * null check.
     */
    protected AgentWebX5 mAgentWeb;
    private CustomToolBar mToolBar;
    private LinearLayout linearLayout;

    private String title;
    private String url;
    private int personId, companyId, grade;
    private String companyName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web_perwp_comment_pay);
        initIntent();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, every field keeps its default: null url, null title and zero ids.
        if (bundle != null) {
            title = bundle.getString("title", "");
            // Has no default, so a missing "url" extra passes null to go().
            url = bundle.getString("url");
            personId = bundle.getInt("personId", 0);
            companyId = bundle.getInt("companyId", 0);
            grade = bundle.getInt("grade", 0);
            companyName = bundle.getString("companyName", "");
        }
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        // An empty or missing title falls back to a string resource. The first listener handles
        // back and the second handles the "view evaluation" action.
        mToolBar.setStatusBackEndTitle(TextUtils.isEmpty(title) ? getString(R.string.str_success_prompt) : title,
                getString(R.string.str_view_evaluation), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intentComment();
                    }
                });
        linearLayout = findViewById(R.id.ll_webview);
        AndroidWebView.assistActivity(this);
        // The -1, -1 layout params mean MATCH_PARENT, so the web view fills the container. The
        // progress bar is off and unknown URL schemes are intercepted.
        mAgentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .closeProgressBar()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(url);
        // Page scripts reach AndroidInterface through the global name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
    }

    /**
     * Opens the paid evaluation: kind 2 is a company's comments on another person, the same entry
     * PerWpPageActivity uses once the evaluation is paid for.
     */
    private void intentComment() {
        Bundle bundle = new Bundle();
        bundle.putInt("kind", 2);
        // The id is sent under the key "personalId", although it arrived under "personId".
        bundle.putInt("personalId", personId);
        bundle.putInt("companyId", companyId);
        bundle.putInt("grade", grade);
        bundle.putString("companyName", companyName);
        IntentUtil.getInstance().intentAction(this, PerWpEnterCommentActivity.class, bundle);
        // Closing here means back from the evaluation does not return to this page.
        finish();
    }

    /**
     * The empty subclasses keep the X5 default behaviour for page loading and chrome events.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web view uses the key, as with back while the page has history, the activity
        // does not handle it.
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
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity's own teardown.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
