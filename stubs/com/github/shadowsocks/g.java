// Stand-in for the shadowsocks VPN engine's background pool under the name the app also calls it
// by (g = TaskExecutor): the same threads; results of a(...) reach the callback on the main looper.
package com.github.shadowsocks;

import com.github.shadowsocks.handler.UiHandler;
import com.lzh.easythread.AsyncCallback;

import java.util.concurrent.Callable;

public final class g {
    private static final g INSTANCE = new g();

    private g() {
    }

    /** getInstance */
    public static g c() {
        return INSTANCE;
    }

    /** execute(Callable, AsyncCallback) */
    public <T> void a(Callable<T> callable, AsyncCallback<T> callback) {
        TaskExecutor.getInstance().pool.execute(() -> {
            try {
                T result = callable.call();
                UiHandler.getHandler().post(() -> callback.onSuccess(result));
            } catch (Throwable t) {
                UiHandler.getHandler().post(() -> callback.onFailed(t));
            }
        });
    }

    public void execute(Runnable runnable) {
        TaskExecutor.getInstance().pool.execute(runnable);
    }
}
