/* Stand-in for the OPPO push SDK (com.heytap.mcssdk), not served by Maven Central: no push service on this device. */
package com.heytap.mcssdk.mode;

/** Result for one alias or tag. */
public class SubscribeResult {
    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{" + content + "}";
    }
}
