/* Stand-in for AgentWebX5 (com.just.agentwebX5), not served by Maven Central. */
package com.just.agentwebX5;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Puts an X5 WebView (com.tencent.smtt.sdk.WebView) into a parent ViewGroup, with an optional
 * top progress bar, loads a URL, and gives access to JavaScript objects, JavaScript calls, back
 * navigation and the WebView lifecycle. Built as
 * with(activity or fragment).setAgentWebParent(..)...createAgentWeb().ready().go(url).
 */
public class AgentWebX5 {

    public enum SecurityType {
        default_check, strict
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean showProgress = true;
        private int progressColor = -1;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private SecurityType securityType = SecurityType.default_check;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownScheme;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            showProgress = true;
            return this;
        }

        public AgentBuilder closeDefaultIndicator() {
            showProgress = false;
            return this;
        }

        public AgentBuilder closeProgressBar() {
            showProgress = false;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            progressColor = -1;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        /** Same as setSecurityType (the misspelt name is also in use). */
        public AgentBuilder setSecutityType(SecurityType type) {
            return setSecurityType(type);
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownScheme() {
            interceptUnknownScheme = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWebX5(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWebX5 agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWebX5 agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Applies the WebSettings. */
        public PreAgentWeb ready() {
            if (!ready) {
                agentWeb.applySettings();
                ready = true;
            }
            return this;
        }

        public AgentWebX5 go(String url) {
            ready();
            if (url != null && url.length() > 0) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    /** Registers Java objects that page scripts reach by name. */
    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /** Calls page script functions. */
    public class JsEntraceAccess {
        /** Calls window.method(params...) with the params as JavaScript strings, on the main thread. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append("(");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(",");
                    }
                    js.append(quote(params[i]));
                }
            }
            js.append(")");
            final String script = js.toString();
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        webView.evaluateJavascript(script, null);
                    }
                }
            });
        }
    }

    /** Keeps the WebView in step with its Activity or Fragment. */
    public class WebLifeCycle {
        public void onPause() {
            if (!destroyed) {
                webView.onPause();
            }
        }

        public void onResume() {
            if (!destroyed) {
                webView.onResume();
            }
        }

        public void onDestroy() {
            if (destroyed) {
                return;
            }
            destroyed = true;
            ViewGroup p = (ViewGroup) container.getParent();
            if (p != null) {
                p.removeView(container);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    /** Gives the WebView itself. */
    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    private final Activity activity;
    private final AgentBuilder builder;
    private final WebView webView;
    private final FrameLayout container;
    private final ProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final JsEntraceAccess jsEntraceAccess = new JsEntraceAccess();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final WebCreator webCreator = new WebCreator();
    private boolean destroyed;

    private AgentWebX5(AgentBuilder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        container = new FrameLayout(activity);
        webView = new WebView(activity);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.showProgress) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setProgressTintList(ColorStateList.valueOf(
                    builder.progressColor != -1 ? builder.progressColor : Color.parseColor("#1aad19")));
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    activity.getResources().getDisplayMetrics());
            container.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height, Gravity.TOP));
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar = null;
        }
        if (builder.parent != null) {
            ViewGroup.LayoutParams lp = builder.layoutParams != null ? builder.layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            builder.parent.addView(container, lp);
        }
    }

    private void applySettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSavePassword(false);
        if (builder.securityType == SecurityType.strict) {
            settings.setAllowFileAccessFromFileURLs(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new DefaultWebClient(activity, builder.webViewClient,
                builder.openOtherPageWays, builder.interceptUnknownScheme));
        final WebChromeClient chrome = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chrome.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, com.tencent.smtt.sdk.ValueCallback<android.net.Uri[]> callback,
                                             FileChooserParams params) {
                return chrome.onShowFileChooser(view, callback, params);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append("'").toString();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return jsEntraceAccess;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /** Back key: steps back in the page history; false when there is none (or another key). */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !destroyed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
