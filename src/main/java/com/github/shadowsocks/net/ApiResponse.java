/*
 * Holds the outcome of one API call. When Gson parses a reply, the JSON keys error, data and msg
 * fill code, data and message. ApiClient also builds instances directly for local failure codes.
 * The loaded flag records whether a result has been filled in: update, copyFrom and setDataLoaded
 * set it, while reset and setDataAndCall clear it.
 */
package com.github.shadowsocks.net;

import com.github.shadowsocks.net.task.TaskResult;
import com.google.gson.annotations.SerializedName;

import okhttp3.Call;

public class ApiResponse<TResult> extends TaskResult<TResult> {
    /**
     * Starts at -1, so a reply whose JSON lacks "error" is not counted as success. isSuccess
     * accepts only 0.
     */
    @SerializedName("error")
    private int code = -1;
    @SerializedName("data")
    public TResult data = null;
    @SerializedName("msg")
    private String message = null;
    private boolean loaded = false;
    private Call call = null;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public TResult getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 0;
    }

    @Override
    public void setData(TResult mResult) {
        this.data = mResult;
    }

    public Call getCall() {
        return call;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public ApiResponse<TResult> update(int errorCode, TResult result, String errorMsg) {
        this.loaded = true;
        this.code = errorCode;
        this.data = result;
        this.message = errorMsg;
        return this;
    }

    public ApiResponse<TResult> copyFrom(TaskResult<TResult> task) {
        this.loaded = true;
        this.code = task.getCode();
        this.data = task.getData();
        this.message = task.getMessage();
        return this;
    }

    /**
     * Leaves code and message untouched, so isSuccess still reflects the earlier code.
     */
    public ApiResponse<TResult> setDataLoaded(TResult result) {
        this.loaded = true;
        this.data = result;
        return this;
    }

    /**
     * Only clears the flag. Code, data, message and call keep their old values.
     */
    public ApiResponse<TResult> reset() {
        this.loaded = false;
        return this;
    }

    /**
     * Keeps data together with the in-flight Call but marks the result as not loaded.
     */
    public ApiResponse<TResult> setDataAndCall(TResult result, Call call) {
        this.loaded = false;
        this.data = result;
        this.call = call;
        return this;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setCode(int errorCode) {
        this.code = errorCode;
    }

    public void setMessage(String mErrorMsg) {
        this.message = mErrorMsg;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
