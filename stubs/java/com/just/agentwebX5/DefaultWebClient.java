/* Stand-in for DefaultWebClient of AgentWebX5 (com.just.agentwebX5), not served by Maven Central. */
package com.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The WebViewClient AgentWebX5 installs: web links stay in the page (or go to the app's own
 * client), links for other apps (tel:, weixin:, intent schemes...) are opened, asked about or
 * refused as OpenOtherPageWays says; unknown schemes that no app handles are swallowed when
 * intercepting. Page events are passed on to the app's client.
 */
public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        /** open the other app directly */
        DERECT,
        /** ask the user first */
        ASK,
        /** never leave the page */
        DISALLOW
    }

    private final Activity activity;
    private final WebViewClient delegate;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownScheme;

    DefaultWebClient(Activity activity, WebViewClient delegate, OpenOtherPageWays ways,
                     boolean interceptUnknownScheme) {
        this.activity = activity;
        this.delegate = delegate != null ? delegate : new WebViewClient();
        this.ways = ways != null ? ways : OpenOtherPageWays.ASK;
        this.interceptUnknownScheme = interceptUnknownScheme;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null || uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("data")) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        final Intent intent;
        try {
            intent = scheme.equals("intent") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
        } catch (java.net.URISyntaxException e) {
            return interceptUnknownScheme || delegate.shouldOverrideUrlLoading(view, url);
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (activity == null || activity.getPackageManager().resolveActivity(intent, 0) == null) {
            // no app for it
            return interceptUnknownScheme || delegate.shouldOverrideUrlLoading(view, url);
        }
        switch (ways) {
            case DERECT:
                open(intent);
                break;
            case ASK:
                new AlertDialog.Builder(activity)
                        .setMessage("是否离开当前页面，打开其他应用？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                open(intent);
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    private void open(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // the app went away in between
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }
}
