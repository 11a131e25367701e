/* Stand-in for the JMRtc audio/video call SDK (cn.jiguang.jmrtc), not served by Maven Central: a device, so calls never connect. */
package cn.jiguang.jmrtc.api;

import android.view.SurfaceView;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

/** Call events; every method does nothing unless overridden. */
public abstract class JMRtcListener {
    public void onEngineInitComplete(int errorCode, String errorDesc) {
    }

    public void onPermissionNotGranted(String[] deniedPermissions) {
    }

    public void onCallOutgoing(JMRtcSession session) {
    }

    public void onCallInviteReceived(JMRtcSession session) {
    }

    public void onCallOtherUserInvited(UserInfo fromUserInfo, List<UserInfo> invitedUserInfos, JMRtcSession session) {
    }

    public void onCallConnected(JMRtcSession session, SurfaceView localSurfaceView) {
    }

    public void onCallMemberJoin(UserInfo userInfo, SurfaceView remoteSurfaceView) {
    }

    public void onCallMemberOffline(UserInfo leavedUserInfo, JMRtcClient.DisconnectReason reason) {
    }

    public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
    }

    public void onCallError(int errorCode, String errorDesc) {
    }

    public void onRemoteVideoMuted(UserInfo remoteUser, boolean isMuted) {
    }
}
