/*
 * Runs a repeating pulse on the main thread. onStartCommand clears any pending pulseTask and posts
 * it at once. pulseTask sends the request when the user is logged in and then schedules itself
 * again. onDestroy removes the task and cancels the requests tagged with this service. While
 * logged out the loop keeps running and only skips the request.
 */
package com.mivebex.openhr.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;

/**
 * Started after login and stopped on logout: while the user is logged in it sends the pulse
 * (URL_HEARTBEAT_PULSE with HttpParamsUtils.sendPulse()) once a minute, so the server knows the
 * app is online.
 */
public class PushNoteService extends Service {
    /**
     * 60 * 1000 ms is 60000 ms, the delay before each next run is posted.
     */
    private static final long PULSE_INTERVAL = 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pulseTask = new Runnable() {
        @Override
        public void run() {
            if (ConstantData.getIsLogin()) {
                OkGo.<ItemCommon>post(Url.URL_HEARTBEAT_PULSE).tag(PushNoteService.this)
                        .params(HttpParamsUtils.sendPulse())
                        .execute(new JsonCallBack<ItemCommon>() {
                            @Override
                            public void onSuccess(Response<ItemCommon> response) {
                                super.onSuccess(response);
                            }

                            @Override
                            public void onError(Response<ItemCommon> response) {
                                super.onError(response);
                            }
                        });
            }
            handler.postDelayed(this, PULSE_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps a repeated start from running two loops side by side, which would
        // double the pulse rate.
        handler.removeCallbacks(pulseTask);
        handler.post(pulseTask);
        // START_STICKY asks the system to recreate the service after killing it, with a null
        // intent; onStartCommand ignores the intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pulseTask);
        // Cancels in-flight pulse requests, which carry this service as their tag.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
