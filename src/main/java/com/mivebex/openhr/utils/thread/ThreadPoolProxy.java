/*
 * Builds a ThreadPoolExecutor lazily, and builds it again if it has been shut down. execute and
 * remove both go through executor(). The queue is unbounded, so once corePoolSize threads are
 * busy, new tasks wait in the queue rather than starting extra threads.
 */
package com.mivebex.openhr.utils.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool created on first use. Idle threads end after a few seconds.
 */
public class ThreadPoolProxy {

    private final int corePoolSize;
    private final int maximumPoolSize;
    private ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
    }

    /**
     * synchronized so that concurrent first calls create only one executor.
     */
    private synchronized ThreadPoolExecutor executor() {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Core threads also end after 5 s idle, so an unused pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public void execute(Runnable task) {
        if (task != null) {
            executor().execute(task);
        }
    }

    public void remove(Runnable task) {
        if (task != null) {
            executor().remove(task);
        }
    }
}
