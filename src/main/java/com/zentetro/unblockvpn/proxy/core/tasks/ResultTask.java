package com.zentetro.unblockvpn.proxy.core.tasks;

import com.zentetro.unblockvpn.proxy.core.status.ErrorCodes;

/**
 * Internal task result implementation
 *
 */
public class ResultTask<TResult> extends TaskResult<TResult>
{
    // Whether this task completed with successful or failure
    private boolean successful = false;

    // Result of this task
    private TResult result = null;

    // Error code that is set if task completed with unsuccessful
    private int errorCode = ErrorCodes.UNSET;

    // Error message that is set whether task completed with
    // successful or failure
    private String errorMessage = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getErrorCode()
    {
        return this.errorCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getErrorMessage()
    {
        return this.errorMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TResult getResult()
    {
        return this.result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSuccessful()
    {
        return this.successful;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResult(final TResult result)
    {
        this.result = result;
    }

    /**
     * Set the error code of the result
     *
     * @param errorCode Result error code
     */
    public void setErrorCode(final int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * Set task is successful
     *
     * @param successful Successful flag
     */
    public void setSuccessful(final boolean successful)
    {
        this.successful = successful;
    }

    /**
     * Set result error message
     *
     * @param errorMessage Error message
     */
    public void setErrorMessage(final String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
