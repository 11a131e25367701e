/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: a renderer that draws nothing. */
package com.baidu.mapapi.map;

/** Gesture switches, kept but without effect. */
public class UiSettings {
    private boolean scroll = true;
    private boolean overlooking = true;
    private boolean rotate = true;
    private boolean zoom = true;
    private boolean doubleClickCenter = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        doubleClickCenter = enabled;
    }
}
