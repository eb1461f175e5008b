/*
 * Expiry whose timeout starts at the given duration and is multiplied by 1.618 on each grow()
 * call, capped at one day; isExpired compares the absolute value of lastSuccess against the
 * current timeout.
 */
package app.expiry;

import java.util.concurrent.TimeUnit;

public class BackoffExpiry implements Expiry {
    private long timeoutMillis;
    private long maxTimeoutMillis = TimeUnit.DAYS.toMillis(1);
    private final String key;

    public BackoffExpiry(final int timeoutDuration, final TimeUnit timeoutUnit, final String key) {
        this.timeoutMillis = TimeUnit.MILLISECONDS.convert(timeoutDuration, timeoutUnit);
        this.key = key;
    }

    @Override
    public boolean isExpired(final int count, final long lastSuccess) {
        final long timeElapsed = Math.abs(lastSuccess);
        // Nothing expires until the count is above zero, however much time has passed.
        return count > 0 && timeElapsed > timeoutMillis;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Example: 1000 ms grows to 1618, then to 2617 after truncation, and so on until it holds at
     * 86,400,000 ms.
     */
    public void grow() {
        timeoutMillis = (long) (timeoutMillis * 1.618);
        if(timeoutMillis > maxTimeoutMillis) {
            timeoutMillis = maxTimeoutMillis;
        }
    }
}
