/*
 * Holds one probe's server, elapsed milliseconds and reply byte count.
 */
package com.github.shadowsocks.latency.connection;

import com.github.shadowsocks.database.Profile;

public class ConnectionTestResult {
    public Profile profile = null;
    public long    cost = 0;
    public long    replyLength = 0;

    public boolean isValid() {
        return profile != null && replyLength > 0 && cost > 0;
    }
}
