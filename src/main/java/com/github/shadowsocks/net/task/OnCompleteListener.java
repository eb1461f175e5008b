package com.github.shadowsocks.net.task;

import com.github.shadowsocks.net.ApiResponse;

/**
 * Receives the result of an API request on the main thread.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(ApiResponse<TResult> result);
}
