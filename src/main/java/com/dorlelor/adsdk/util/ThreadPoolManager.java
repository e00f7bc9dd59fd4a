/*
 * Provides one process-wide cached thread pool, created on the first getInstance call through a
 * holder class, and hands its executor to callers.
 */
package com.dorlelor.adsdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private int threadCounter;
    private ExecutorService executor;

    private ThreadPoolManager(){
        // With a core size of 0 and a SynchronousQueue, each task that finds no idle thread gets a
        // new thread, with no upper limit, and idle threads exit after 60 seconds.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // threadCounter numbers threads in creation order, 0, 1, 2 and so on.
                return new Thread(r, "thread_pingstart-->" + threadCounter++);
            }
        });
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes the holder class on first access, so construction is deferred until
         * getInstance and happens once.
         */
        private static ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return InstanceHolder.instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
