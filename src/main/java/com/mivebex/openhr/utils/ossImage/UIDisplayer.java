/*
 * Turns OSS upload outcomes and progress into Android Messages and sends them to the Handler given
 * at construction. Each method takes a Message from that Handler with one of the what codes below
 * and posts it with sendToTarget, so the Handler's owner receives every event on that Handler's
 * thread. The result is carried either in a HashMap under string keys or in the Message's obj and
 * arg fields.
 */
package com.mivebex.openhr.utils.ossImage;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class UIDisplayer {

    public static final int DOWNLOAD_OK = 0x1;
    public static final int DOWNLOAD_FAIL = 0x2;
    public static final int UPLOAD_OK = 0x3;
    public static final int UPLOAD_FAIL = 0x4;
    public static final int UPDATE_PROGRESS = 0x5;
    public static final int DISPLAY_IMAGE = 0x6;
    public static final int DISPLAY_INFO = 0x7;
    public static final int SETTING_OK = 88;

    /**
     * Target for every message; a null Handler makes each method throw when it calls
     * obtainMessage.
     */
    private Handler handler;

    public UIDisplayer(Handler hander){
        this.handler = hander;
    }

    public void uploadComplete(String obj,int size){
        Message msg = handler.obtainMessage(UPLOAD_OK);
        HashMap<String, Object> message= new HashMap<String, Object>();
        message.put("obj", obj);
        message.put("size", size);
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * Unlike the two-argument form, this stores the fixed string "wj" under "obj" and the caller's
     * string under "run", so a receiver can tell the two UPLOAD_OK forms apart.
     */
    public void uploadComplete(String obj){
        Message msg = handler.obtainMessage(UPLOAD_OK);
        HashMap<String, Object> message= new HashMap<String, Object>();
        message.put("obj", "wj");
        message.put("run", obj);
        msg.obj = message;
        msg.sendToTarget();
    }


    public void uploadFail(String info) {
        Message fail = handler.obtainMessage(UPLOAD_FAIL, info);
        fail.sendToTarget();
    }


    public void updateProgress(String obj,int index,int total) {
        // Clamps the index to 0..100, so 130 is sent as 100 and -5 as 0; total is passed through
        // unchanged.
        if (index > 100) {
            index = 100;
        } else if (index < 0) {
            index = 0;
        }
        Message msg = handler.obtainMessage(UPDATE_PROGRESS, index);
        msg.arg1 = index;
        msg.arg2 = total;
        // This replaces the index passed to obtainMessage, so the receiver finds the index only in
        // arg1 and the object name in obj.
        msg.obj = obj;
        msg.sendToTarget();
    }

}
