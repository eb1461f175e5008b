package com.zentetro.unblockvpn.proxy.core.tasks;

import androidx.annotation.NonNull;

/**
 * Success listener
 *
 */
public interface OnSuccessListener<TResult>
{
    /**
     * If the task completed successfully, this callback
     * will be called
     *
     * @param result Successful result
     */
    void onSuccess(@NonNull final TResult result);
}
