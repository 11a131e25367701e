/*
 * Lets a web page open the native comment screen. The constructor stores the person, company, name
 * and grade values. Each method exposed to JavaScript packs those values into a Bundle with kind 2
 * and starts PerWpEnterCommentActivity through IntentUtil. transferWp also finishes the hosting
 * activity, while refresh leaves it open.
 */
package com.mivebex.openhr.home.mine.api;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.mivebex.openhr.home.mine.activity.integrity.PerWpEnterCommentActivity;
import com.mivebex.openhr.utils.IntentUtil;

public class WebCommentPayApi {

    private Activity activity;
    private int personalId;
    private int companyId;
    private String companyName;
    private int grade;

    public WebCommentPayApi(Activity activity,
                            int personalId,
                            int companyId,
                            String companyName,
                            int grade) {
        this.activity = activity;
        this.personalId = personalId;
        this.companyId = companyId;
        this.companyName = companyName;
        this.grade = grade;
    }

    /**
     * The annotation lets page script call this method once the object is registered on a WebView;
     * calls made that way do not run on the UI thread.
     */
    @JavascriptInterface
    public void transferWp() {
        Bundle bundle = new Bundle();
        bundle.putInt("kind", 2);//wp
        bundle.putInt("personalId", personalId);
        bundle.putInt("companyId", companyId);
        bundle.putInt("grade",grade);
        bundle.putString("companyName",companyName);
        IntentUtil.getInstance().intentAction(activity, PerWpEnterCommentActivity.class, bundle);
        // Finishing after the launch request removes the web page's activity from the back stack,
        // so Back does not return to it.
        activity.finish();
    }

    @JavascriptInterface
    public void refresh(){

        // This carries the same extras as transferWp except grade, and it does not finish the
        // current activity, so the comment screen opens on top of the web page.
        Bundle bundle = new Bundle();
        bundle.putInt("kind", 2);//wp
        bundle.putInt("personalId", personalId);
        bundle.putInt("companyId", companyId);
        bundle.putString("companyName", companyName);
        IntentUtil.getInstance().intentAction(activity, PerWpEnterCommentActivity.class, bundle);

    }
}
