package com.mivebex.openhr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jpush.im.android.api.model.ImStore;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application under test (robolectric.properties names it): after each test it cancels the
 * test's requests and runs what they already posted, so that nothing of one test runs while
 * Robolectric sets up the next, and empties the in-process IM (a new process), so that the next
 * application registers its IM listener on an empty one.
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
        AppTestSupport.dropRequests();
        shadowOf(Looper.getMainLooper()).idle();
        ImStore.reset();
    }
}
