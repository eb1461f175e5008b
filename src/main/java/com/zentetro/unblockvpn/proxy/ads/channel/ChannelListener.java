/*
 * Declares a single-method callback that receives an AuthManager when a channel result is
 * delivered; having one abstract method, it can be supplied as a lambda.
 */
package com.zentetro.unblockvpn.proxy.ads.channel;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.auth.AuthManager;

public interface ChannelListener {
    void onChannelResult(@NonNull AuthManager info);
}
