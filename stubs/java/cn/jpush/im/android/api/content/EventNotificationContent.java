/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** Group event notice (member added/removed/exited...), made by the group calls of this stand-in. */
public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated,
        group_member_keep_silence, group_member_keep_silence_cancel, group_owner_changed, unknown
    }

    private EventNotificationType type;
    private String eventText;

    public EventNotificationContent(EventNotificationType type, String eventText) {
        this.type = type;
        this.eventText = eventText;
    }

    public EventNotificationType getEventNotificationType() {
        return type;
    }

    public String getEventText() {
        return eventText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }
}
