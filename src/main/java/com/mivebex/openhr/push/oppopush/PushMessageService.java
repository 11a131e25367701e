/*
 * Extends the HeyTap mcssdk PushService; both processMessage overrides only call super, so command
 * and app messages are handled entirely by the base class.
 */
package com.mivebex.openhr.push.oppopush;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;

public class PushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
    }
}
