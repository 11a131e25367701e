/*
 * Hosts a web page on the home screen, built with AgentWebX5 inside a LinearLayout of the
 * fragment's layout, and passes the fragment's pause, resume and destroy events on to that web
 * view. The view and the web instance are created once in onCreateView and reused after that, and
 * a Java object named android is exposed to the page's scripts. When the fragment is shown or
 * hidden, it clears the menu and page flags on the host activity.
 */
package com.mivebex.openhr.home.index.childfrag;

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
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.webview.AndroidInterface;
import com.mivebex.openhr.webview.AndroidWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

public class STChildFcircleFragment extends BaseDefaultFragment {

    private View rootView;
    private ShrHomeActivity mHomeActivity;
    private AgentWebX5 agentWeb;
    /**
     * Empty client subclasses are handed to the builder, so page navigation and chrome events keep
     * the default behaviour of the X5 base classes.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
    };

    public static STChildFcircleFragment newInstance() {
        return new STChildFcircleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout and builds the web view; later calls detach the
        // cached view from its old parent before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_findcircle, container, false);
            initView(rootView);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View view) {
        LinearLayout ll_webview = view.findViewById(R.id.ll_webview);
        // Width and height of -1 are MATCH_PARENT, so the web view fills ll_webview. The chain
        // sets strict security, asks before handing links to other apps and intercepts unknown
        // schemes. It then loads the address formed from ConstantData.getHtmlUrl() and
        // Url.URL_WEB_ZQZ.
        agentWeb = AgentWebX5.with(this)//传入Fragment
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，会从param参数作为 AgentWeb 的 宽高
                .closeDefaultIndicator()// 关闭默认进度条
                .setWebChromeClient(mWebChromeClient) //传入WebChromeClient
                .setWebViewClient(mWebViewClient) //传入WebViewClient 便于对WebView的链接详细操作
                .setSecurityType(AgentWebX5.SecurityType.strict) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownScheme() //拦截找不到相关页面的Scheme
                .createAgentWeb() //创建AgentWeb
                .ready()//设置 WebSettings
                .go(String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ZQZ));
        AndroidWebView.assistActivity(getActivity());
        if (agentWeb != null) {

            // Registers AndroidInterface under the name android, so scripts in the loaded page can
            // call its methods.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, getActivity()));
        }

    }

    @Override
    public void onPause() {
        // Pauses the web view before the fragment itself pauses; onResume uses the reverse order
        // and resumes it after super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the web view when the fragment is destroyed; the null check skips this if no
        // web view was created.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Fragment隐藏显示回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (null != mHomeActivity) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }
}
