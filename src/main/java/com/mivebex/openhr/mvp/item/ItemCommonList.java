package com.mivebex.openhr.mvp.item;

import java.util.List;

/**
 * Reply envelope whose result is a list of T: status 0 means success, msg is the message to show.
 */
public class ItemCommonList<T> {

    private int status;
    private String msg;
    private List<T> result;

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

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
