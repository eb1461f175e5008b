/*
 * Works as an ApiResponse whose loaded state lives in its own field, loaded2, which isLoaded,
 * setLoaded, markUnloaded and the overridden setResult and copyFrom read or write. Code, data and
 * message go through the inherited setters, so they behave as in ApiResponse.
 */
package com.zentetro.unblockvpn.proxy.request;

import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;

public class CachedResult<TResult> extends ApiResponse<TResult> {
    /**
     * setData and setDataAndCall are not overridden; they change the inherited flag, which
     * isLoaded here does not read.
     */
    private boolean loaded2 = false;

    public CachedResult() {
    }

    @Override
    public boolean isLoaded() {
        return loaded2;
    }

    @Override
    public void setLoaded(boolean loaded) {
        loaded2 = loaded;
    }

    @Override
    public CachedResult<TResult> setResult(int errorCode, TResult data, String msg) {
        loaded2 = true;
        setErrorCode(errorCode);
        // Calls the single-argument setResult, which sets only data and leaves the loaded flags
        // alone.
        setResult(data);
        setMsg(msg);
        return this;
    }

    @Override
    public CachedResult<TResult> copyFrom(TaskResult<TResult> response) {
        loaded2 = true;
        setErrorCode(response.getErrorCode());
        setResult(response.getResult());
        setMsg(response.getErrorMessage());
        return this;
    }

    @Override
    public CachedResult<TResult> markUnloaded() {
        loaded2 = false;
        return this;
    }
}
