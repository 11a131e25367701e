package com.mivebex.openhr.mvp.item;

/**
 * The server's reply envelope: status 0 means success, msg is the message to show, result the
 * payload of type T (null when the request failed).
 */
public class ItemCommon<T> {

    private int status;
    private String msg;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
