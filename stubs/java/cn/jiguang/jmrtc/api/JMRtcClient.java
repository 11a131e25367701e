/* Stand-in for the JMRtc audio/video call SDK (cn.jiguang.jmrtc), not served by Maven Central: a device, so calls never connect. */
package cn.jiguang.jmrtc.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The call engine. Outgoing calls ring a peer that never answers: the session stays outgoing until
 * hangup, which reports onCallDisconnected(hangup). No call ever comes in, so accept and refuse fail.
 */
public class JMRtcClient {
    public static final int ERR_ENGINE_NOT_READY = 872000;
    public static final int ERR_NO_INCOMING_CALL = 872002;
    public static final int ERR_BUSY = 872004;
    public static final int ERR_NO_SESSION = 872005;

    public enum DisconnectReason {
        hangup, refuse, busy, offline, network_error, unknown
    }

    public enum VideoProfile {
        Profile_240P, Profile_360P, Profile_480P, Profile_720P
    }

    private static JMRtcClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JMRtcListener listener;
    private JMRtcSession session;
    private VideoProfile videoProfile = VideoProfile.Profile_360P;
    private boolean audioEnabled = true;
    private boolean speakerphoneEnabled;

    private JMRtcClient() {
    }

    public static synchronized JMRtcClient getInstance() {
        if (instance == null) {
            instance = new JMRtcClient();
        }
        return instance;
    }

    /** Keeps the listener and reports a successful start. */
    public void initEngine(final JMRtcListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEngineInitComplete(0, "Success");
                }
            }
        });
    }

    public void releaseEngine() {
        listener = null;
        session = null;
    }

    public JMRtcSession getSession() {
        return session;
    }

    public void call(List<UserInfo> users, JMSignalingMessage.MediaType mediaType, BasicCallback callback) {
        if (listener == null) {
            result(callback, ERR_ENGINE_NOT_READY, "engine not initialised");
            return;
        }
        if (session != null) {
            result(callback, ERR_BUSY, "a call is in progress");
            return;
        }
        session = new JMRtcSession(JMessageClient.getMyInfo(), users, mediaType);
        result(callback, 0, "Success");
        final JMRtcListener current = listener;
        final JMRtcSession started = session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onCallOutgoing(started);
            }
        });
    }

    public void invite(List<UserInfo> users, BasicCallback callback) {
        if (session == null) {
            result(callback, ERR_NO_SESSION, "no call in progress");
            return;
        }
        session.addInvited(users);
        result(callback, 0, "Success");
    }

    public void accept(BasicCallback callback) {
        result(callback, ERR_NO_INCOMING_CALL, "no incoming call");
    }

    public void refuse(BasicCallback callback) {
        result(callback, ERR_NO_INCOMING_CALL, "no incoming call");
    }

    public void hangup(BasicCallback callback) {
        if (session == null) {
            result(callback, ERR_NO_SESSION, "no call in progress");
            return;
        }
        session = null;
        result(callback, 0, "Success");
        final JMRtcListener current = listener;
        if (current != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    current.onCallDisconnected(DisconnectReason.hangup);
                }
            });
        }
    }

    /**
     * Only records the flag and reports true; no microphone is touched here, unlike the SDK, which
     * turns local audio on or off in the call.
     */
    public boolean enableAudio(boolean enable) {
        audioEnabled = enable;
        return true;
    }

    /**
     * Only records the flag and reports true; audio output is not rerouted here, unlike the SDK,
     * which switches between speakerphone and earpiece.
     */
    public boolean enableSpeakerphone(boolean enable) {
        speakerphoneEnabled = enable;
        return true;
    }

    /**
     * Reports true whenever a session exists, but no camera is switched here, unlike the SDK,
     * which flips between the front and back cameras.
     */
    public boolean switchCamera() {
        return session != null;
    }

    public void setVideoProfile(VideoProfile profile) {
        if (profile != null) {
            videoProfile = profile;
        }
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    private void result(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }
}
