/*
 * Holds two integer counts, bookCount and msgCount, as a plain data object with getters and
 * setters and no further logic.
 */
package com.mivebex.openhr.home.message.item;

public class ItemMsgHeaderCount {

    private int bookCount;
    private int msgCount;

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
