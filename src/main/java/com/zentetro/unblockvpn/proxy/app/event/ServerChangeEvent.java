package com.zentetro.unblockvpn.proxy.app.event;

import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;

/**
 * Posted on the EventBus when a server group (and, for a single server row, its host) is chosen on
 * the regions screen; the home screen connects to it.
 */
public class ServerChangeEvent {
    private final ServerGroup group;
    private final String host;

    public ServerChangeEvent(ServerGroup group, String host) {
        this.group = group;
        this.host = host;
    }

    public ServerGroup getGroup() {
        return group;
    }

    public String getHost() {
        return host;
    }
}
