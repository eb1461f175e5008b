/*
 * Holds one API reply as Gson reads it, with "error", "data" and "msg" fields, plus a local loaded
 * flag and an optional OkHttp Call. A reply counts as successful only when its error code is 0,
 * and the code starts at -1, so an object never filled in reads as a failure. The chained setters
 * differ in whether they set or clear loaded.
 */
package com.zentetro.unblockvpn.proxy.request;

import com.google.gson.annotations.SerializedName;

import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;

import okhttp3.Call;

public class ApiResponse<TResult> extends TaskResult<TResult> {
    @SerializedName("error")
    private int errorCode = -1;

    @SerializedName("data")
    public TResult data = null;

    @SerializedName("msg")
    private String msg = null;

    /**
     * Not part of the JSON; it is set by setResult(int, ...), copyFrom and setData, and cleared by
     * markUnloaded and setDataAndCall.
     */
    private boolean loaded = false;

    private Call call = null;

    public ApiResponse() {

    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return msg;
    }

    @Override
    public TResult getResult() {
        return data;
    }

    @Override
    public boolean isSuccessful() {
        return errorCode == 0;
    }

    /**
     * Unlike setData, this changes only the data and leaves loaded unchanged.
     */
    @Override
    public void setResult(TResult data) {
        this.data = data;
    }

    public Call getCall() {
        return call;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public ApiResponse<TResult> setResult(int errorCode, TResult data, String msg) {
        this.loaded = true;
        this.errorCode = errorCode;
        this.data = data;
        this.msg = msg;
        return this;
    }

    /**
     * Copies code, data and message from any TaskResult and marks this object loaded.
     */
    public ApiResponse<TResult> copyFrom(TaskResult<TResult> response) {
        this.loaded = true;
        this.errorCode = response.getErrorCode();
        this.data = response.getResult();
        this.msg = response.getErrorMessage();
        return this;
    }

    public ApiResponse<TResult> setData(TResult data) {
        this.loaded = true;
        this.data = data;
        return this;
    }

    public ApiResponse<TResult> markUnloaded() {
        loaded = false;
        return this;
    }

    /**
     * Attaches an in-flight Call together with its data but leaves loaded false.
     */
    public ApiResponse<TResult> setDataAndCall(TResult data, Call call) {
        this.loaded = false;
        this.data = data;
        this.call = call;
        return this;
    }


    public void setCall(Call call) {
        this.call = call;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
