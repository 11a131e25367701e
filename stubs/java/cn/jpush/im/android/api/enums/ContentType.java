/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, eventNotification, prompt, location, video, file, unknown
}
