// Stand-in for the shadowsocks VPN engine's relay modes (the values a server's "mode" may take);
// it tunnels nothing.
package com.github.shadowsocks.database;

public enum SsMode {
    TCP_ONLY("tcp_only"), TCP_AND_UDP("tcp_and_udp"), UDP_ONLY("udp_only");

    private final String mode;

    SsMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
