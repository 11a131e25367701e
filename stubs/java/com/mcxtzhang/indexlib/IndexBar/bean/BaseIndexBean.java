/* Stand-in for BaseIndexBean of the mcxtzhang indexlib (IndexBar), not served by Maven Central. */
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * A list entry that belongs to an index group: its tag ("A".."Z" or "#") is the group's letter,
 * shown by the IndexBar and as the floating group title.
 */
public abstract class BaseIndexBean {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /** The title the SuspensionDecoration draws above this entry's group. */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /** Whether this entry takes part in the floating group titles. */
    public boolean isShowSuspension() {
        return true;
    }
}
