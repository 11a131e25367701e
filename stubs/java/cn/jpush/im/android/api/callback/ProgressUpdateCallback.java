/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
    /** percent goes from 0.0 to 1.0. */
    public abstract void onProgressUpdate(double percent);
}
