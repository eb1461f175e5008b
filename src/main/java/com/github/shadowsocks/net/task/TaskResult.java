package com.github.shadowsocks.net.task;

/**
 * Result of an API request: error code, message and data.
 */
public abstract class TaskResult<TResult> {
    public abstract int getCode();

    public abstract String getMessage();

    public abstract TResult getData();

    public abstract boolean isSuccess();

    public abstract void setData(TResult data);
}
