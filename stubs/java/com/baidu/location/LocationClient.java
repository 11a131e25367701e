/* Stand-in for the Baidu Location SDK (com.baidu.location), not served by Maven Central: a device without a receiver. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() (and requestLocation() while started) delivers one network fix on the main thread.
 * The fix is the system property "baidu.location.fix" when set, as
 * "lat,lng,cityCode,province,city,district,street,describe", else a fixed point in Nanning, Guangxi.
 */
public class LocationClient {
    private static final String DEFAULT_FIX = "22.8170,108.3665,261,广西壮族自治区,南宁市,青秀区,民族大道,在民族广场附近";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Here each start gives exactly one fix whatever the option's scan span, whereas the real
     * client, given a scan span of 1000 ms or more, keeps reporting fixes at that interval until
     * stop is called.
     */
    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = currentFix();
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    static BDLocation currentFix() {
        String[] f = System.getProperty("baidu.location.fix", DEFAULT_FIX).split(",", -1);
        try {
            return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(f[0]), Double.parseDouble(f[1]),
                    f[2], f[3], f[4], f[5], f[6], f[7]);
        } catch (RuntimeException e) {
            return new BDLocation();
        }
    }
}
