/* Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), not served by Maven Central. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: builds requests that run on OkHttp's threads and report on the main thread.
 * Keeps the in-memory reply cache used by the request cache modes.
 */
public class OkGo {

    private static final long DEFAULT_TIMEOUT_SECONDS = 60;

    private static volatile OkGo instance;

    private Application context;
    private OkHttpClient okHttpClient;
    private Handler delivery;
    private final Map<String, Object> cache = new HashMap<>();

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public Context getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** Handler of the main looper; every callback is posted through it. */
    public Handler getDelivery() {
        if (delivery == null) {
            synchronized (this) {
                if (delivery == null) {
                    delivery = new Handler(Looper.getMainLooper());
                }
            }
        }
        return delivery;
    }

    public Object getCache(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        synchronized (cache) {
            return cache.get(cacheKey);
        }
    }

    public void putCache(String cacheKey, Object data) {
        if (cacheKey == null || data == null) {
            return;
        }
        synchronized (cache) {
            cache.put(cacheKey, data);
        }
    }

    /** Cancels the queued and running calls whose tag equals the given one. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued and running call. Cancelled calls report nothing. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
