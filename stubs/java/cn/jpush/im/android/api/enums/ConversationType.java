/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
