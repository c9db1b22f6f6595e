/*
 * Base for the singleton controllers: it gives each instance a cached thread pool for background
 * work and forwards event notifications to the shared EventCenter.
 */
package com.qualavik.mvc.controller.user;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseBizModule {
    /**
     * Each instance gets its own pool, created with the object; nothing here shuts it down.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    protected BaseBizModule() {
    }

    protected void runOnWorkingThread(Runnable r) {
        executorService.submit(r);
    }

    protected void notifyEvent(Class<? extends Event> clazz, Object... args) {
        EventCenter.getInstance().notifyAll(clazz, args);
    }

    protected void notifyTail(Class<? extends Event> clazz, Object... args) {
        EventCenter.getInstance().notifyTail(clazz, args);
    }

    protected void notifyTailAll(Class<? extends Event> clazz, Object... args) {
        EventCenter.getInstance().notifyAllButOne(clazz, args);
    }

}
