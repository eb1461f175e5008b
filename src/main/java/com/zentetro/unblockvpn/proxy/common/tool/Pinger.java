/*
 * Runs the system ping binary against one host and turns its text output into a PingResult. ping
 * collects all of standard output into one string, and parseResult then pulls out the address in
 * parentheses, the packet loss percentage and the min/avg/max/mdev round-trip line, rounding each
 * number to a whole int. Output whose loss is unreadable or total yields a result with loss 100
 * and -1 for every time, while an I/O failure or an unreadable time line yields null.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zentetro.unblockvpn.proxy.model.PingResult;

public class Pinger {

    public static final String PINGER_TAG = "Pinger";
    private Runtime runtime = Runtime.getRuntime();

    // Text inside the first pair of parentheses, i.e. the resolved address.
    private String extractAddress(String pingString) {
        Pattern ADDRESS_PATTERN = Pattern.compile("(?<=\\()[^\\)]+");
        Matcher matcher = ADDRESS_PATTERN.matcher(pingString);
        return matcher.find() ? matcher.group(0) : "";
    }

    /**
     * Returns the text between "received," and the next "packet", e.g. " 20% " from "5 received,
     * 20% packet loss"; null when the input is null, mentions errors, or lacks either marker,
     * since a -1 index makes substring throw and the exception is caught.
     */
    private String extractLossText(String pingString) {
        if (pingString != null && !pingString.contains("errors")) {
            try {
                String err = pingString.substring(pingString.indexOf("received,"));
                // 9 is the length of "received,", so the percentage keeps its surrounding spaces;
                // parseFloat trims them later.
                return err.substring(9, err.indexOf("packet"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loss rounded to a whole percent, e.g. "12.5%" becomes 13; -1 means the loss text was absent
     * or not a number.
     */
    private int parseLossPercent(String pingString) {
        String lossString = extractLossText(pingString);
        if (lossString != null) {
            try {
                float loss = Float.parseFloat(lossString.replace("%", ""));
                return Math.round(loss);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    private static final String RTT_MIN_KEY = "rtt_min";
    private static final String RTT_AVG_KEY = "rtt_avg";
    private static final String RTT_MAX_KEY = "rtt_max";
    private static final String RTT_DEV_KEY = "rtt_dev";

    private PingResult parseResult(String pingString) {
        if (pingString != null) {
            String address = extractAddress(pingString);
            int loss = parseLossPercent(pingString);
            // Both -1 (unknown) and 100 are reported as a full loss with -1 times, so callers see
            // no separate code for unreadable loss text.
            if (loss != -1 && loss != 100) {
                Map<String, Integer> stats = parseRttStats(pingString);
                // parseRttStats fills all four keys or none, so each get below finds a value; an
                // empty map falls through to return null.
                if (stats.size() > 0) {
                    int avg = stats.get("rtt_avg");
                    int min = stats.get("rtt_min");
                    int max = stats.get("rtt_max");
                    int dev = stats.get("rtt_dev");
                    return new PingResult(address, loss, avg, min, max, dev);
                }
            } else {
                return new PingResult(address, 100, -1, -1, -1, -1);
            }
        }

        return null;
    }

    /**
     * Parses the summary after "min/avg/max/mdev", skipping the three characters of " = ". For
     * "10.4/12.5/15.0/1.2 ms" the split gives min 10, avg 13, max 15 and dev 1 after "ms" is
     * stripped. Values go into the map only after all four parse, so any exception leaves it
     * empty.
     */
    public static Map<String, Integer> parseRttStats(String pingString) {
        Map<String, Integer> map = new HashMap<>();
        if (pingString != null) {
            try {
                String statStr = pingString.substring(pingString.indexOf("min/avg/max/mdev") + "min/avg/max/mdev".length() + 3);
                String[] stats = statStr.split("/");
                int avg = Math.round(Float.parseFloat(stats[1]));
                int min = Math.round(Float.parseFloat(stats[0]));
                int max = Math.round(Float.parseFloat(stats[2]));
                String dev = stats[3];
                if (dev.contains("ms")) {
                    dev = dev.replace("ms", "");
                }

                int devValue = Math.round(Float.parseFloat(dev));
                map.put("rtt_avg", avg);
                map.put("rtt_min", min);
                map.put("rtt_max", max);
                map.put("rtt_dev", devValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }

    /**
     * Sends five echo requests, each waiting up to timeoutInSeconds for a reply, and blocks until
     * the process closes its output; the exit code is not checked, so parsing alone decides the
     * result.
     */
    public PingResult ping(String destinationAddress, int timeoutInSeconds) {
        try {
            // Arguments are passed separately so the destination cannot add options of its own.
            String[] pingCmd = {"/system/bin/ping", "-c", "5", "-W", String.valueOf(timeoutInSeconds), String.valueOf(destinationAddress)};
            Process process = runtime.exec(pingCmd);
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder temp = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                temp.append(line);
                temp.append("\n");
            }
            bufferedReader.close();
            inputStream.close();
            // destroy runs only after output reached end of stream, so the summary lines are
            // already captured.
            process.destroy();
            return this.parseResult(temp.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
