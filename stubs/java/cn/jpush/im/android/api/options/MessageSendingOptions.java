/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.options;

/** Per-message sending options; kept but without effect here (no notifications, no server). */
public class MessageSendingOptions {
    private boolean showNotification = true;
    private boolean retainOffline = true;
    private boolean customNotificationEnabled;
    private boolean needReadReceipt;
    private String notificationTitle;
    private String notificationAtPrefix;
    private String notificationText;

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isRetainOffline() {
        return retainOffline;
    }

    public void setRetainOffline(boolean retainOffline) {
        this.retainOffline = retainOffline;
    }

    public boolean isCustomNotificationEnabled() {
        return customNotificationEnabled;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationAtPrefix() {
        return notificationAtPrefix;
    }

    public void setNotificationAtPrefix(String notificationAtPrefix) {
        this.notificationAtPrefix = notificationAtPrefix;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }
}
