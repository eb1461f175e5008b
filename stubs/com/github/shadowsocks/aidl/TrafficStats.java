// Stand-in for the shadowsocks VPN engine's traffic figures (bytes per second); the stand-in
// tunnels nothing, the figures are made up by BaseService.
package com.github.shadowsocks.aidl;

public class TrafficStats {
    private final long txRate;
    private final long rxRate;

    public TrafficStats(long txRate, long rxRate) {
        this.txRate = txRate;
        this.rxRate = rxRate;
    }

    public long getTxRate() {
        return txRate;
    }

    public long getRxRate() {
        return rxRate;
    }
}
