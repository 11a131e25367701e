/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central: completion callback. */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public BasicCallback() {
    }

    public BasicCallback(boolean isRunInUIThread) {
    }

    /** 0 means success; any other code is an error, described by the message. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
