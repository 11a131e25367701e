/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

/** Free key/value body: numbers, booleans and strings kept in separate maps. */
public class CustomContent extends MessageContent {
    private final Map<String, Number> numbers = new HashMap<String, Number>();
    private final Map<String, Boolean> booleans = new HashMap<String, Boolean>();
    private final Map<String, String> strings = new HashMap<String, String>();

    public void setNumberValue(String key, Number value) {
        numbers.put(key, value);
    }

    public Number getNumberValue(String key) {
        return numbers.get(key);
    }

    public void setBooleanValue(String key, Boolean value) {
        booleans.put(key, value);
    }

    public Boolean getBooleanValue(String key) {
        return booleans.get(key);
    }

    public void setStringValue(String key, String value) {
        strings.put(key, value);
    }

    public String getStringValue(String key) {
        return strings.get(key);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
