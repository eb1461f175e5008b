package com.zentetro.unblockvpn.proxy.core.tasks;

import androidx.annotation.NonNull;

/**
 * Generic result callback
 *
 */
public interface ResultCallback<TResult>
{
    /**
     * When the result is arrived, this callback will be
     * invoked with the result
     *
     * @param result Execution result
     */
    void onComplete(@NonNull final TaskResult<TResult> result);
}
