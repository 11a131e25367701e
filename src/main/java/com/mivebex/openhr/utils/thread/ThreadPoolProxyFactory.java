package com.mivebex.openhr.utils.thread;

/**
 * Shared thread pools for background work.
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy normalThreadPoolProxy;

    /** Pool for ordinary background work such as database loading. */
    public static synchronized ThreadPoolProxy getNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            normalThreadPoolProxy = new ThreadPoolProxy(5, 5);
        }
        return normalThreadPoolProxy;
    }
}
