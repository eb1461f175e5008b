package com.zentetro.unblockvpn.proxy.core.tasks;

/**
 * All asynchronous task must return the result by this
 * object
 *
 */
public abstract class TaskResult<TResult>
{
    /**
     * Get error code of the task
     *
     * @return Result integer error code, see
     * {@link com.zentetro.unblockvpn.proxy.core.status.ErrorCodes}
     */
    public abstract int getErrorCode();

    /**
     * Each implement task may have different kinds of
     * result, this method is mainly used by developer
     * to get the specific task information
     *
     * @return Task level result
     */
    public abstract TResult getResult();

    /**
     * Is the task completed successful
     *
     * @return True for successful otherwise false
     */
    public abstract boolean isSuccessful();

    public abstract String getErrorMessage();

    /**
     * Sometimes, you may change result and return a new
     * one. Use this method to set the new result
     *
     * @param result New result
     */
    public abstract void setResult(final TResult result);

}
