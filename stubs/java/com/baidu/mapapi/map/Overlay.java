/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: a renderer that draws nothing. */
package com.baidu.mapapi.map;

/** Something shown on a map until removed. */
public class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
