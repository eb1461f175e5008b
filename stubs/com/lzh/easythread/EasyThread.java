// Stand-in for EasyThread (com.lzh.easythread; not served by the registry): a named fixed thread
// pool (a plain ExecutorService) whose tasks report to a callback.
package com.lzh.easythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builder.createFixed sets the pool size; threads are daemons named name-1, name-2 and so on, with
 * the builder's priority. With a callback, a task gets onStart, then onCompleted, or onError with
 * any Throwable it throws; without one, it runs bare.
 */
public final class EasyThread {

    private final ExecutorService pool;
    private final Callback callback;

    private EasyThread(Builder builder) {
        AtomicInteger count = new AtomicInteger();
        this.pool = Executors.newFixedThreadPool(builder.size, runnable -> {
            Thread thread = new Thread(runnable, builder.name + "-" + count.incrementAndGet());
            thread.setPriority(builder.priority);
            thread.setDaemon(true); // so that a JVM host (Robolectric) can exit with the pools idle
            return thread;
        });
        this.callback = builder.callback;
    }

    public void execute(Runnable runnable) {
        pool.execute(() -> {
            if (callback == null) {
                runnable.run();
                return;
            }
            String threadName = Thread.currentThread().getName();
            callback.onStart(threadName);
            try {
                runnable.run();
                callback.onCompleted(threadName);
            } catch (Throwable t) {
                callback.onError(threadName, t);
            }
        });
    }

    public static final class Builder {

        private final int size;
        private String name = "EasyThread";
        private int priority = Thread.NORM_PRIORITY;
        private Callback callback;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder createFixed(int size) {
            return new Builder(size);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /** priority: 1 to 10 */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(this);
        }
    }
}
