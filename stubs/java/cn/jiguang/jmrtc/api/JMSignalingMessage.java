/* Stand-in for the JMRtc audio/video call SDK (cn.jiguang.jmrtc), not served by Maven Central: a device, so calls never connect. */
package cn.jiguang.jmrtc.api;

public class JMSignalingMessage {
    public enum MediaType {
        AUDIO, VIDEO
    }
}
