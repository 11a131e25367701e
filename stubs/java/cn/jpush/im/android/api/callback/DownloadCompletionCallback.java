/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.callback;

import java.io.File;

import cn.jpush.im.api.BasicCallback;

public abstract class DownloadCompletionCallback extends BasicCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        onComplete(responseCode, responseMessage, null);
    }
}
