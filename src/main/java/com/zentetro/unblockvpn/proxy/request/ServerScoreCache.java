/*
 * Keeps a score for each server in a concurrent map backed by VpnPrefs. Writes go to both the map
 * and VpnPrefs; reads try the map first and fall back to VpnPrefs.
 */
package com.zentetro.unblockvpn.proxy.request;

import com.zentetro.unblockvpn.proxy.common.tool.VpnPrefs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerScoreCache {
    /**
     * A ConcurrentHashMap rejects null keys, so server names passed here must not be null.
     */
    private static Map<String, Long> scores = new ConcurrentHashMap<>();


    /**
     * Only the in-memory map is emptied; stored scores survive and are read again by getScore.
     */
    public static void clear() {
        scores.clear();
    }


    public static long getScore(String server) {
        Long score = scores.get(server);

        // A score found in VpnPrefs is not added to the map, so each miss reads preferences again.
        if (score == null) {
            score = VpnPrefs.getHostScore(server);
        }

        return score;
    }


    public static void putScore(String server, long score) {
        scores.put(server, score);
        VpnPrefs.setHostScore(server, score);
    }
}
