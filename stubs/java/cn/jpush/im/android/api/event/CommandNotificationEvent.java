/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.api.BasicCallback;

/** A free-form command sent to a user or group (never raised by this stand-in). */
public class CommandNotificationEvent {
    public enum Type {
        single, group, self
    }

    /** Result with the command's target (a UserInfo or GroupInfo) and its type. */
    public abstract static class GetTargetInfoCallback extends BasicCallback {
        public abstract void gotResult(int responseCode, String responseMessage, Object targetInfo, Type type);

        @Override
        public void gotResult(int responseCode, String responseMessage) {
            gotResult(responseCode, responseMessage, null, null);
        }
    }

    private final String msg;

    public CommandNotificationEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
