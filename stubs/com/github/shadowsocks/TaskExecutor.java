// Stand-in for the shadowsocks VPN engine's background pool: it runs Callables on daemon threads
// and reports each result (or failure) to the callback on the worker thread; it tunnels nothing.
package com.github.shadowsocks;

import common.task.callback.TaskCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "engine-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(Callable<T> callable, TaskCallback<T> callback) {
        pool.execute(() -> {
            T result;
            try {
                result = callable.call();
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            callback.onSuccess(result);
        });
    }

    public <T> void submit(Callable<T> callable, TaskCallback<T> callback) {
        execute(callable, callback);
    }
}
