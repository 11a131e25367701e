package com.mivebex.openhr.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the whole app (the Application creates this service once); screens
 * register their listener, start it, and stop it when a fix has arrived.
 */
public class LocationService {

    private static LocationClient client = null;
    private static final Object objLock = new Object();
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext.getApplicationContext());
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Sets the options of the shared client; a running client is stopped first, so start() must
     * follow.
     */
    public static boolean setLocationOption(LocationClientOption option) {
        synchronized (objLock) {
            if (option == null || client == null) {
                return false;
            }
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
            return true;
        }
    }

    /**
     * High accuracy, Baidu coordinates (bd09ll), one fix every 3 s, with address and place
     * description.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(3000);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(false);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationPoiList(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public boolean isStart() {
        return client != null && client.isStarted();
    }

    public boolean requestLocation() {
        return client != null && client.requestLocation() == 0;
    }
}
