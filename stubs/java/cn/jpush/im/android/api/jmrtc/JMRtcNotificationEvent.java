/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.jmrtc;

/** Signalling data for the RTC engine (never raised by this stand-in). */
public class JMRtcNotificationEvent {
    private final String rtcData;

    public JMRtcNotificationEvent(String rtcData) {
        this.rtcData = rtcData;
    }

    public String getRtcData() {
        return rtcData;
    }
}
