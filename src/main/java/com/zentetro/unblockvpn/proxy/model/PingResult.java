/*
 * Carries the result of pinging one host: a packet-loss figure plus average, minimum, maximum and
 * deviation round-trip figures, all held as ints. The constructor sets all six at once, setters
 * allow later changes to each, and toString renders every value on one line.
 */
package com.zentetro.unblockvpn.proxy.model;

public class PingResult {
    private String host;
    private int packetLoss;
    private int avgRtt;
    private int minRtt;
    private int maxRtt;
    private int devRtt;

    /**
     * Values are stored exactly as passed with no range checks, so a loss above 100 or a minimum
     * larger than the maximum is kept unchanged.
     */
    public PingResult(String host, int packetLoss, int avgRtt, int minRtt, int maxRtt, int devRtt) {
        this.host = host;
        this.packetLoss = packetLoss;
        this.avgRtt = avgRtt;
        this.minRtt = minRtt;
        this.maxRtt = maxRtt;
        this.devRtt = devRtt;
    }

    public int getAvgRtt() {
        return avgRtt;
    }

    public int getDevRtt() {
        return devRtt;
    }

    public String getHost() {
        return host;
    }

    public int getMaxRtt() {
        return maxRtt;
    }

    public int getMinRtt() {
        return minRtt;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setAvgRtt(int avgRtt) {
        this.avgRtt = avgRtt;
    }

    public void setDevRtt(int devRtt) {
        this.devRtt = devRtt;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMaxRtt(int maxRtt) {
        this.maxRtt = maxRtt;
    }

    public void setMinRtt(int minRtt) {
        this.minRtt = minRtt;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    /**
     * For example, host example.org with loss 0, average 20, minimum 15, maximum 30 and deviation
     * 4 gives PingResult{host=example.org, packetLoss=0, avgRtt=20, minRtt=15, maxRtt=30,
     * devRtt=4}; a null host prints as "null".
     */
    @Override
    public String toString() {
        return "PingResult{" +
                "host=" + host +
                ", packetLoss=" + packetLoss +
                ", avgRtt=" + avgRtt +
                ", minRtt=" + minRtt +
                ", maxRtt=" + maxRtt +
                ", devRtt=" + devRtt +
                '}';
    }
}
