/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

/** The session ended without the app asking (never raised by this stand-in's own calls). */
public class LoginStateChangeEvent {
    public enum Reason {
        user_logout, user_password_change, user_deleted, user_disabled
    }

    private final UserInfo myInfo;
    private final Reason reason;

    public LoginStateChangeEvent(UserInfo myInfo, Reason reason) {
        this.myInfo = myInfo;
        this.reason = reason;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }

    public Reason getReason() {
        return reason;
    }
}
