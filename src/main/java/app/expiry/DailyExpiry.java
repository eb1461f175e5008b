/*
 * Expiry whose timeout spreads the given number of tries over a day; it also expires whenever the
 * core config reports that expiry is forced.
 */
package app.expiry;

import android.annotation.TargetApi;

import java.util.concurrent.TimeUnit;

public class DailyExpiry implements Expiry {

    @TargetApi(9)
    public DailyExpiry(final int triesPerDay, final String key) {
        // Integer division: 5 tries gives 4 hours, more than 24 gives zero, and zero tries throws
        // ArithmeticException.
        this.timeoutMillis = TimeUnit.MILLISECONDS.convert(24 / triesPerDay, TimeUnit.HOURS);
        this.key = key;
    }
    private final long timeoutMillis;
    private final String key;
    @Override
    public boolean isExpired(final int count, final long lastSuccess) {
        final long timeElapsed = Math.abs(lastSuccess);
        return app.core.Core.getInstance().config.isExpiryForced() || count > 0 && timeElapsed > timeoutMillis;
    }

    @Override
    public String getKey() {
        return key;
    }
}
