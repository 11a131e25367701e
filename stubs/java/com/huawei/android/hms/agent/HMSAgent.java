/* Stand-in for the Huawei HMS Agent push SDK (com.huawei.android.hms.agent), not served by Maven Central. */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Huawei Mobile Services are not available here: every call reports NOT_AVAILABLE at once and no
 * push token is ever delivered.
 */
public final class HMSAgent {

    /** Result codes passed to the handlers. */
    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int NOT_AVAILABLE = -1005;

        private AgentResultCode() {
        }
    }

    private HMSAgent() {
    }

    /** Returns false: there is no HMS core to bind to. */
    public static boolean init(Application application) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(AgentResultCode.NOT_AVAILABLE);
        }
    }

    /** Push part of the agent. */
    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(AgentResultCode.NOT_AVAILABLE);
            }
        }
    }
}
