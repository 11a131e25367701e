package com.mivebex.openhr.mvp.item;

/**
 * Reply envelope of the requests whose reply OkGo keeps in its cache (cacheKey/cacheMode), so a
 * cached copy can be shown before or instead of a fresh one. status 0 means success, msg is the
 * message to show, result the payload.
 */
public class ItemCommonCache<T> {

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
