/* Stand-in for BaseIndexPinyinBean of the mcxtzhang indexlib (IndexBar), not served by Maven Central. */
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * An index entry whose group letter comes from the pinyin of getTarget(). The IndexBar fills
 * the pinyin and the tag when the data is set; entries with isNeedToPinyin() false (pinned
 * entries) keep their place at the top.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** Whether the pinyin should be worked out from getTarget(). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text whose pinyin orders and groups the entry. */
    public abstract String getTarget();
}
