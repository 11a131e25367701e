/*
 * Work tab that embeds a web page instead of native rows. The first onCreateView inflates a
 * layout, builds an AgentWebX5 browser inside linWebView and loads an address from genWebUrl. It
 * then registers AndroidInterface as the page's "android" JavaScript object. The view is kept in
 * rootView and reused on later view cycles.
 */
package com.mivebex.openhr.home.work;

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

public class STWorkFragment extends BaseDefaultFragment {

    private View rootView;
    /**
     * Empty subclasses, so the page gets the web engine's default client and chrome behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
    };

    public static STWorkFragment newInstance() {
        return new STWorkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_web_line, container, false);
            initView(rootView);
        } else {
            // A reused view is detached from its old container, because a View can have only one
            // parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View inflate) {
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.linWebView);
        // The -1 values in the layout params equal MATCH_PARENT, so the browser fills linWebView.
        // The go call loads the address genWebUrl returns at this moment; the page is not reloaded
        // if login state changes later.
        AgentWebX5 agentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWebX5的父控件，如果父控件为RelativeLayout 则需要传入RelativeLayout.LayoutParams
                .closeDefaultIndicator()// 关闭默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWebX5.SecurityType.strict)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownScheme()//拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(genWebUrl());

        // Called after the browser is built, with the hosting activity, which must be non-null at
        // this point.
        AndroidWebView.assistActivity(getActivity());

        if (agentWeb != null) {
            // The page can reach AndroidInterface methods through the JavaScript name "android";
            // that name must match what the page script uses.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, getActivity()));
        }
    }

    //动态生成工作页地址
    private String genWebUrl() {
        // User type 1 gets URL_WEB_WORK_PER and type 2 gets URL_WEB_WORK_ENP, each filled with
        // token then user id and prefixed by the HTML base address. Other types, a logged-out
        // state or missing user info fall through to the str_null_string resource.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (ConstantData.getUserInfo().getUserType() == 1) {
                return ConstantData.getHtmlUrl() + String.format(Url.URL_WEB_WORK_PER, ConstantData.getToken(), ConstantData.getUserInfo().getUserId());
            } else if (ConstantData.getUserInfo().getUserType() == 2) {
                return ConstantData.getHtmlUrl() + String.format(Url.URL_WEB_WORK_ENP, ConstantData.getToken(), ConstantData.getUserInfo().getUserId());
            }
        }
        return getString(R.string.str_null_string);
    }
}
