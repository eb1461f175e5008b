/*
 * One shared executor and a minimal Promise make up the when(...).done(...) chain. Tasks run on a
 * cached thread pool, and the result is handed to the done callback through the main-thread
 * handler.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and hands its result back on the main thread
 * (when(...).done(...)), plus small main-thread helpers.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * A cached pool adds threads on demand and reuses idle ones, so long tasks do not block each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * All four accessors return the same shared instance.
     */
    public static TaskExecutor newChain() {
        return instance;
    }

    public static TaskExecutor getDeferredManager() {
        return instance;
    }

    public static TaskExecutor getManager() {
        return instance;
    }

    public Promise<Void> when(Runnable task) {
        return when(() -> {
            task.run();
            return null;
        });
    }

    /**
     * A task that throws is only printed. Its promise never resolves, so its done callback never
     * runs.
     */
    public <T> Promise<T> when(Callable<T> task) {
        Promise<T> promise = new Promise<>();
        executor.execute(() -> {
            try {
                promise.resolve(task.call());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        return promise;
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runDelayed(long delayMs, Runnable runnable) {
        MainHandler.getHandler().postDelayed(runnable, delayMs);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Re-sets the interrupt flag so code higher up can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface DoneCallback<T> {
        void onDone(T result);
    }

    /** The result of a task; done callbacks run on the main thread once it is there. */
    public static class Promise<T> {
        /**
         * Holds one callback. A later done replaces it, or, once resolved, delivers the result
         * again.
         */
        private boolean resolved;
        private T result;
        private DoneCallback<T> callback;

        /**
         * resolve and done share the promise's lock, so whichever comes second delivers. The
         * callback runs whether the task finishes before or after done is attached.
         */
        synchronized void resolve(T value) {
            result = value;
            resolved = true;
            if (callback != null) {
                deliver(callback, value);
            }
        }

        public synchronized Promise<T> done(DoneCallback<T> doneCallback) {
            callback = doneCallback;
            if (resolved) {
                deliver(doneCallback, result);
            }
            return this;
        }

        private void deliver(DoneCallback<T> doneCallback, T value) {
            // Posting to the main handler means onDone always runs on the main thread, after the
            // current main-thread work.
            MainHandler.getHandler().post(() -> doneCallback.onDone(value));
        }
    }
}
