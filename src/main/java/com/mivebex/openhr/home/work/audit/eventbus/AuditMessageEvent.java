/*
 * Carries the toolbar search keyword over EventBus; an empty string means the search box was
 * emptied or cleared.
 */
package com.mivebex.openhr.home.work.audit.eventbus;

public class AuditMessageEvent {

    //关键词
    private String searchMsg;

    public AuditMessageEvent(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    public String getSearchMsg() {
        return searchMsg;
    }

    public void setSearchMsg(String searchMsg) {
        this.searchMsg = searchMsg;
    }
}
