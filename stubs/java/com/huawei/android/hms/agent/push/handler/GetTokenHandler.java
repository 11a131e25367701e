/* Stand-in for the Huawei HMS Agent push SDK (com.huawei.android.hms.agent), not served by Maven Central. */
package com.huawei.android.hms.agent.push.handler;

/**
 * Receives the result code of HMSAgent.Push.getToken; a token itself would come to the push
 * receiver.
 */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
