/*
 * The same result holder as ApiResponse. update, copyFrom and reset are overridden only to return
 * LoadableResult, so chained calls keep the subtype. Each sets the same fields through the
 * inherited setters.
 */
package com.github.shadowsocks.net;

import com.github.shadowsocks.net.task.TaskResult;

public class LoadableResult<TResult> extends ApiResponse<TResult> {
    @Override
    public LoadableResult<TResult> update(int errorCode, TResult result, String errorMsg) {
        this.setLoaded(true);
        this.setCode(errorCode);
        this.setData(result);
        this.setMessage(errorMsg);
        return this;
    }

    @Override
    public LoadableResult<TResult> copyFrom(TaskResult<TResult> task) {
        this.setLoaded(true);
        this.setCode(task.getCode());
        this.setData(task.getData());
        this.setMessage(task.getMessage());
        return this;
    }

    @Override
    public LoadableResult<TResult> reset() {
        this.setLoaded(false);
        return this;
    }
}
