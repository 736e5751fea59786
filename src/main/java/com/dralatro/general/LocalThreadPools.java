/*
 * Runs background tasks on one shared executor that the first execute call creates. getInstance
 * builds the single instance with double-checked locking on a volatile field. execute and shutDown
 * are synchronized on that instance, so replacing the executor never races with a submission.
 */
package com.dralatro.general;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A process-wide worker pool sized to the CPU. After shutDown the next execute starts a new pool.
 */
public class LocalThreadPools {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum size are equal: one less than the CPU count, held between 2 and 4. One CPU
     * gives max(2, 0) = 2, four CPUs give 3, and eight CPUs give min(7, 4) = 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final long KEEP_ALIVE_SECONDS = 30;

    private static volatile LocalThreadPools instance;

    private ExecutorService executor;

    private LocalThreadPools() {
    }

    public static LocalThreadPools getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalThreadPools.class) {
                if (instance == null) {
                    instance = new LocalThreadPools();
                }
            }
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            // With core timeout allowed, every thread exits after 30 idle seconds, so an idle pool
            // holds no threads. The unbounded queue makes extra tasks wait instead of being
            // rejected while all threads are busy.
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
        }
        executor.execute(runnable);
    }

    /**
     * Lets queued work finish and accepts no more on this pool.
     */
    public synchronized void shutDown() {
        if (executor != null) {
            executor.shutdown();
            // Clearing the field makes the next execute build a new pool. Without it, tasks would
            // go to the shut-down executor, which rejects them.
            executor = null;
        }
    }
}
