/*
 * Reports whether an asynchronous config download succeeded or failed.
 */
package com.zentetro.unblockvpn.proxy.cloudconfig;

public interface ConfigCallback {
    void onSuccess();
    void onFailure();
}
