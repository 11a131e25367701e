/* Stand-in for the JMRtc audio/video call SDK (cn.jiguang.jmrtc), not served by Maven Central: a device, so calls never connect. */
package cn.jiguang.jmrtc.api;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.UserInfo;

/** One call: who started it, who was invited and whether it is audio or video. */
public class JMRtcSession {
    private final UserInfo inviter;
    private final List<UserInfo> invited;
    private final JMSignalingMessage.MediaType mediaType;

    JMRtcSession(UserInfo inviter, List<UserInfo> invited, JMSignalingMessage.MediaType mediaType) {
        this.inviter = inviter;
        this.invited = new ArrayList<UserInfo>(invited);
        this.mediaType = mediaType;
    }

    public JMSignalingMessage.MediaType getMediaType() {
        return mediaType;
    }

    public void getInviterUserInfo(RequestCallback<UserInfo> callback) {
        callback.gotResult(inviter == null ? 872003 : 0, inviter == null ? "no inviter" : "Success", inviter);
    }

    void addInvited(List<UserInfo> users) {
        invited.addAll(users);
    }
}
