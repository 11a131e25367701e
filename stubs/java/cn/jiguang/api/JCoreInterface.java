/* Stand-in for the JCore SDK (cn.jiguang.api.JCoreInterface), not served by Maven Central. */
package cn.jiguang.api;

public class JCoreInterface {
    /** Server time in seconds; here the device clock. */
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
