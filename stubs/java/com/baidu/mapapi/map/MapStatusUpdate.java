/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: a renderer that draws nothing. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of centre and/or zoom. */
public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
