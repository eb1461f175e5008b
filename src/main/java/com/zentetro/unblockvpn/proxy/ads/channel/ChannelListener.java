package com.zentetro.unblockvpn.proxy.ads.channel;

import androidx.annotation.n0;

import com.zentetro.unblockvpn.proxy.auth.AuthManager;

public interface ChannelListener {
    void onChannelResult(@n0 AuthManager info);
}
