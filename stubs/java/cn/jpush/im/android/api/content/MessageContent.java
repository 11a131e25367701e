/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

/** Base of every message body; carries the per-message extras that the app reads and writes. */
public abstract class MessageContent {
    private final Map<String, Object> extras = new HashMap<String, Object>();

    public abstract ContentType getContentType();

    public String getStringExtra(String key) {
        Object v = extras.get(key);
        return v instanceof String ? (String) v : null;
    }

    public void setStringExtra(String key, String value) {
        extras.put(key, value);
    }

    public Boolean getBooleanExtra(String key) {
        Object v = extras.get(key);
        return v instanceof Boolean ? (Boolean) v : null;
    }

    public void setBooleanExtra(String key, Boolean value) {
        extras.put(key, value);
    }
}
