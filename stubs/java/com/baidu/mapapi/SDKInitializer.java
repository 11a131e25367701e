/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: a renderer that draws nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** Nothing to start: the maps draw nothing. */
    public static void initialize(Context context) {
    }
}
