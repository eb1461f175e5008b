/*
 * Single-method callback through which ShareHelper hands a fetched result to each registered
 * listener.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import androidx.annotation.NonNull;

public interface ShareCallback<T> {

    void onResult(@NonNull T result);
}
