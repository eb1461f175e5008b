/*
 * Callback for requests that report only success, failure and completion.
 */
package com.zentetro.unblockvpn.proxy.request;

public interface RequestCallback {
    void onFailure();

    void onSuccess();

    void onFinish();
}
