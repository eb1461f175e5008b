package com.zentetro.unblockvpn.proxy.core.tasks;

/**
 * Dispatch sub values
 *
 */
public interface ResultListener<TResult>
{
    /**
     * Report progress
     *
     * @param values Sub results
     */
    void onProgress(final TResult... values);
}
