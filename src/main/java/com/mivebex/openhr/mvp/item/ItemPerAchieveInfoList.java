/*
 * Serializable entry holding an id, a text value and a url. In the sample below ai_value is plain
 * text, not the JSON array seen in ItemPerAchieveInfo.
 */
package com.mivebex.openhr.mvp.item;

import java.io.Serializable;

public class ItemPerAchieveInfoList implements Serializable {

    /**
     * "ai_id":1,
     * "ai_value":"法律法规及管理条例：法律法规及管理条例"
     */
    private int aiId;
    private String aiValue;
    /**
     * Not among the sample's keys, and set only through setUrl.
     */
    private String url;

    public int getAiId() {
        return aiId;
    }

    public void setAiId(int aiId) {
        this.aiId = aiId;
    }

    public String getAiValue() {
        return aiValue;
    }

    public void setAiValue(String aiValue) {
        this.aiValue = aiValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
