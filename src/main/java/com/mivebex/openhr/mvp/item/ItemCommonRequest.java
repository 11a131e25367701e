package com.mivebex.openhr.mvp.item;

/**
 * Reply of requests that return no payload: status 0 means success, msg is the message to show.
 */
public class ItemCommonRequest {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
