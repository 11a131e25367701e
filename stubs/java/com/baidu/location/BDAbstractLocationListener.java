/* Stand-in for the Baidu Location SDK (com.baidu.location), not served by Maven Central: a device without a receiver. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Wi-Fi hotspot changes (never reported here). */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    /** Why a fix failed (never reported here: every request gets a fix). */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
