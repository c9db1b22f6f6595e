/*
 * Lazily created singleton that runs submitted Runnables on one shared pool of five threads, using
 * double-checked locking on a volatile field so only one pool is built.
 */
package com.qualavik.base;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 并发管理执行器，用于创建线程池管理多线程并发
 *
 */
public class ConcurrentManager {
    private static volatile ConcurrentManager instance;

    private ThreadPoolExecutor executor;

    private ConcurrentManager() {
        // The pool has a fixed 5 threads; waiting tasks queue in the order they come.
        executor = new ThreadPoolExecutor(5, 5, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static ConcurrentManager getInstance() {
        if (instance == null) {
            synchronized (ConcurrentManager.class) {
                if (instance == null) {
                    instance = new ConcurrentManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // The queue is unbounded, so tasks never fill it up; they wait until one of the five
        // threads is free.
        executor.execute(runnable);
    }


}
