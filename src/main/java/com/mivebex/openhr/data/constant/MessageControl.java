/*
 * Keeps one JPush IM Message in a public static field shared process-wide; the setter overwrites
 * any earlier one.
 */
package com.mivebex.openhr.data.constant;

import cn.jpush.im.android.api.model.Message;

public class MessageControl {
    public static Message MsgNewVedio;

    public static Message getMsgNewVedio() {
        return MsgNewVedio;
    }

    public static void setMsgNewVedio(Message msgNewVedio) {
        MsgNewVedio = msgNewVedio;
    }
}
