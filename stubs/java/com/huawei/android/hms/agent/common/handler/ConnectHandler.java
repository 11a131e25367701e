/* Stand-in for the Huawei HMS Agent push SDK (com.huawei.android.hms.agent), not served by Maven Central. */
package com.huawei.android.hms.agent.common.handler;

/**
 * Receives the result code of HMSAgent.connect.
 */
public interface ConnectHandler {
    void onConnect(int rtnCode);
}
