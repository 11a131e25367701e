/*
 * Shows the member-center web page inside an AgentWebX5 view. The view is built once, when the
 * root view is first inflated; it loads the HTML base URL joined to URL_WEB_MEMBER, filled with
 * the token and user type. An AndroidInterface is exposed to page scripts under the name
 * "android". Pause, resume and destroy are forwarded to the web view, and each resume calls the
 * page's Refresh function.
 */
package com.mivebex.openhr.home.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.webview.AndroidInterface;
import com.mivebex.openhr.webview.AndroidWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

public class MemberCenWebFragment extends BaseDefaultFragment {
    /**
     * Created in initView; onPause and onResume use it without a null check, so they depend on
     * onCreateView having run first.
     */
    private AgentWebX5 mAgentWeb;
    private View rootView;

    public static MemberCenWebFragment newInstance() {
        return new MemberCenWebFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same reuse pattern as the person fragment: the web view and its loaded page survive view
        // recreation instead of being rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_mine_web, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initView(View rootView) {
        LinearLayout linWebView = rootView.findViewById(R.id.linWebView);
        // Strict security mode is set, and links to other apps prompt the user first.
        mAgentWeb = AgentWebX5.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWebView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .closeDefaultIndicator()//不使用默认指示器
                .setWebChromeClient(mWebChromeClient) //setWebChromeClient 与 WebView 使用一致
                .setWebViewClient(mWebViewClient) //WebViewClient ， 与 WebView 使用一致
                .setSecurityType(AgentWebX5.SecurityType.strict) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(ConstantData.getHtmlUrl() + String.format(Url.URL_WEB_MEMBER, ConstantData.getToken(), ConstantData.getUserInfo().getUserType()));

        // Called with the host activity after the web view has been attached.
        AndroidWebView.assistActivity(getActivity());

        if (mAgentWeb != null) {
            // Page scripts reach the bridge through the global name "android".
            mAgentWeb.getJsInterfaceHolder().addJavaObject(
                    "android", new AndroidInterface(mAgentWeb,getActivity()));
        }
    }

    /**
     * Empty subclasses keep the default client behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

    };

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
        // Calling Refresh on each resume lets the page reload its data after the user returns from
        // another screen.
        mAgentWeb.getJsEntraceAccess().quickCallJs("Refresh");
    }
}
