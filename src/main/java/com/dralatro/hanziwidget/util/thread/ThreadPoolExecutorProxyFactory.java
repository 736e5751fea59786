/*
 * Lazily builds one shared executor on the first request and returns that same instance on every
 * later call.
 */
package com.dralatro.hanziwidget.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared background pool of the hanzi widget (parsing, stroke data, tab lists). */
public class ThreadPoolExecutorProxyFactory {
    private static ExecutorService sNormalPool;

    /**
     * Synchronized so that two first callers cannot each build a pool.
     */
    public static synchronized ExecutorService getNormalPoolExecutorProxy() {
        if (sNormalPool == null) {
            int cores = Runtime.getRuntime().availableProcessors();
            // Core and max are both cores + 1 and the queue is unbounded, so extra tasks wait
            // instead of adding threads; the core timeout lets idle threads end after 30 s.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(cores + 1, cores + 1, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            pool.allowCoreThreadTimeOut(true);
            sNormalPool = pool;
        }
        return sNormalPool;
    }
}
