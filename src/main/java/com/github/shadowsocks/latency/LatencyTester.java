package com.github.shadowsocks.latency;

/**
 * The latest connection-test score of a server, keyed by its formatted address (host:port); 0 when
 * it has not been tested. The scores live in ServerSelector.
 */
public class LatencyTester {

    public static long measure(String address) {
        return ServerSelector.getScore(address);
    }
}
