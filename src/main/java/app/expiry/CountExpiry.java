/*
 * Expiry that fires when the count reaches countLimit or when the absolute value of lastSuccess
 * exceeds the timeout in milliseconds, whichever happens first.
 */
package app.expiry;

import java.util.concurrent.TimeUnit;

public class CountExpiry implements Expiry {

    private final int countLimit;
    private final long timeoutMillis;
    private final String key;

    public CountExpiry(final int countLimit, final long timeoutDuration, final TimeUnit timeoutUnit, final String key) {
        this.countLimit = countLimit;
        this.timeoutMillis = TimeUnit.MILLISECONDS.convert(timeoutDuration, timeoutUnit);
        this.key = key;
    }

    @Override
    public boolean isExpired(final int count, final long lastSuccess) {
        final long timeElapsed = Math.abs(lastSuccess);
        // Either condition is enough: with countLimit 3, a count of 3 expires even if no time has
        // passed.
        return count >= countLimit || timeElapsed > timeoutMillis;
    }
    @Override
    public String getKey() {
        return key;
    }
}
