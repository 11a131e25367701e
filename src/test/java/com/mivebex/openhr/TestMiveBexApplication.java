package com.mivebex.openhr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application under test (robolectric.properties names it): after each test it cancels the
 * test's requests and runs what they already posted, so that nothing of one test runs while
 * Robolectric sets up the next.
 */
public class TestMiveBexApplication extends MiveBexApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        OkGo.getInstance().getDelivery().removeCallbacksAndMessages(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
