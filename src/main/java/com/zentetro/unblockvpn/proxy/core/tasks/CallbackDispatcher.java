package com.zentetro.unblockvpn.proxy.core.tasks;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.util.ThreadUtils;

/**
 * Callback dispatcher dispatches callback to UI thread
 *
 */
public class CallbackDispatcher
{

    /**
     * Post completion result to UI thread
     *
     * @param result   Task result
     * @param callback Task callback
     * @param <TResult>    Result type
     */
    public static <TResult> void postCompletion(
            @NonNull final TaskResult<TResult> result,
            @NonNull final ResultCallback<TResult> callback)
    {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result);
            }
        });
    }
}
