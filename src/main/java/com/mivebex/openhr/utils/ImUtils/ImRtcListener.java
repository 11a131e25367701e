/*
 * Receives call events from the JMRtc engine, keeps the current call session and opens the call
 * screen when an invite arrives. Outgoing, connected and other-user-invited callbacks store the
 * session they are given, while disconnect and error callbacks set it back to null. The error path
 * first writes the error code and description to a file on external storage. Incoming invites look
 * up the inviter asynchronously and start JMRTCActivity with extras for target id, media type and
 * code.
 */
package com.mivebex.openhr.utils.ImUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jiguang.jmrtc.api.JMRtcListener;
import cn.jiguang.jmrtc.api.JMRtcSession;
import cn.jiguang.jmrtc.api.JMSignalingMessage;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.JMRTCActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImRtcListener extends JMRtcListener {
    /**
     * Holds the latest session reported by the engine, and is null after a disconnect or an error.
     */
    private JMRtcSession session;
    /**
     * The invite callback uses this to build and launch the call activity intent.
     */
    Context context;

    public ImRtcListener(Context context) {
        this.context = context;
    }

    @Override
    public void onEngineInitComplete(int errorCode, String errorDesc) {
        super.onEngineInitComplete(errorCode, errorDesc);
    }

    /**
     * Left empty, so denied permissions get no response here.
     */
    @Override
    public void onPermissionNotGranted(String[] deniedPermissions) {
    }

    @Override
    public void onCallOutgoing(JMRtcSession session) {
        super.onCallOutgoing(session);
        this.session = session;
    }


    @Override
    public void onCallInviteReceived(final JMRtcSession callSession) {
        super.onCallInviteReceived(callSession);
        // The activity starts only when this lookup returns, which can be after the session below
        // has been stored.
        callSession.getInviterUserInfo(new RequestCallback<UserInfo>() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                // A null user info gives an empty name, so userId stays 0 and the activity still
                // opens.
                String username = userInfo != null ? userInfo.getUserName() : "";
                // The user id follows a four-character prefix in the user name
                int userId = 0;
                // A name of four characters or fewer keeps userId at 0, and a longer one has
                // everything from index 4 on parsed as an int.
                if (username.length() > 4) {
                    userId = Integer.parseInt(username.substring(4));
                }
                Intent intent = new Intent(context, JMRTCActivity.class);
                intent.putExtra("targetId",userId);
                // Audio maps to type 0 and video to type 1, and both send code 0. Any other media
                // type adds neither extra.
                if (callSession.getMediaType() == JMSignalingMessage.MediaType.AUDIO) {
                    intent.putExtra("type",0);
                    intent.putExtra("code", 0);
                } else if (callSession.getMediaType() == JMSignalingMessage.MediaType.VIDEO) {
                    intent.putExtra("type",1);
                    intent.putExtra("code", 0);
                }

                context.startActivity(intent);
            }
        });
        session = callSession;
    }


    @Override
    public void onCallOtherUserInvited(UserInfo userInfo, List<UserInfo> inviteUsers, JMRtcSession session) {
        super.onCallOtherUserInvited(userInfo, inviteUsers, session);
        this.session = session;
    }


    @Override
    public void onCallConnected(JMRtcSession session, SurfaceView localSurfaceView) {
        super.onCallConnected(session, localSurfaceView);
        this.session = session;
    }

    @Override
    public void onCallMemberJoin(UserInfo userInfo, SurfaceView remoteSurfaceView) {
        super.onCallMemberJoin(userInfo, remoteSurfaceView);
    }

    @Override
    public void onCallMemberOffline(UserInfo userInfo, JMRtcClient.DisconnectReason reason) {
        super.onCallMemberOffline(userInfo, reason);
        // Every member going offline shows the same fixed toast, whatever the reason.
        ToastUtil.showToast("通话结束");
    }


    @Override
    public void onCallDisconnected(JMRtcClient.DisconnectReason reason) {
        super.onCallDisconnected(reason);
        session = null;
    }

    @Override
    public void onCallError(int errorCode, String errorDesc) {
        super.onCallError(errorCode, errorDesc);
        // The message joins labels and values with no separator, so code 5 with description "x"
        // gives "errorCode:=5errorDesc:=x".
        saveInfo2File("errorCode:=" + errorCode + "errorDesc:=" + errorDesc);
        session = null;
    }

    @Override
    public void onRemoteVideoMuted(UserInfo userInfo, boolean muted) {
        super.onRemoteVideoMuted(userInfo, muted);
    }

    // Writes the text to a timestamped file under GxRcError on external storage
    @SuppressLint("SimpleDateFormat")
    private void saveInfo2File(String info) {
        StringBuffer sb = new StringBuffer();
        sb.append(info);
        String time = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date(System.currentTimeMillis()));
        // When external storage is not mounted, nothing is written and the error is dropped.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
            String dir = "GxRcError";
            String mLogPath = sdRoot + File.separator + dir;
            // Names come from the second-resolution timestamp, so two errors in the same second
            // share a name and the later write replaces the earlier file.
            String name = "error-" + time + ".txt";
            File mLogFile;
            File file = new File(mLogPath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            mLogPath += File.separator + name;
            mLogFile = new File(mLogPath);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mLogFile);
                fos.write(sb.toString().getBytes());
                fos.close();
            } catch (Exception e) {
                // Write failures are only logged, and the caller is not told.
                Log.e("UncaughtHandler",
                        "an error occured while writing file...", e);
            } finally {
                // This close runs in finally so the stream is released when the write throws
                // before the close in the try block.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

}
