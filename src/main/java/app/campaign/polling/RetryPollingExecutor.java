/*
 * Supplies the delay before the next poll to the superclass, which receives the poll callable, a
 * single-thread executor and a single-thread scheduler, each with its own thread name. After a
 * success the delay comes from the success policy queried with 200. After a failure it comes from
 * the error policy, queried with the network error's reason. Each outcome first calls b() on the
 * other policy. A null return means no delay could be derived.
 */
package app.campaign.polling;

import androidx.annotation.Nullable;

import app.scheduling.Poller;

import com.helpshift.common.domain.g;
import com.helpshift.common.g.c_2;
import com.helpshift.network.errors.NetworkError;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RetryPollingExecutor extends Poller {

    private final c_2 successPolicy;
    private final c_2 errorPolicy;

    public RetryPollingExecutor(Callable poller) {
        super(poller, Executors.newSingleThreadExecutor(new g("cmpoll-a")),
                Executors.newSingleThreadScheduledExecutor(new g("cmpoll-b")));
        // Fixed three-minute interval between polls after a success
        this.successPolicy =
                new c_2.a_2()
                        .b(com.helpshift.common.g.a_2.a(3, TimeUnit.MINUTES))
                        .d(com.helpshift.common.g.a_2.a(3, TimeUnit.MINUTES))
                        .f(0)
                        .e(1)
                        .a();
        // Backoff between 5 seconds and 10 minutes after a failure
        this.errorPolicy =
                new c_2.a_2()
                        .b(com.helpshift.common.g.a_2.a(5, TimeUnit.SECONDS))
                        .d(com.helpshift.common.g.a_2.a(10, TimeUnit.MINUTES))
                        .g(c_2.b_2.a)
                        .a();
    }

    /**
     * Only a NetworkError with a non-null reason can produce a delay; any other exception, or a
     * null reason, leaves next at -100 and returns null.
     */
    @Override
    public @Nullable com.helpshift.common.g.a_2 delayAfterFailure(Exception e) {
        successPolicy.b();
        // -100 means the policy gives no next delay
        long next = -100;
        if (e instanceof NetworkError) {
            NetworkError networkError = (NetworkError) e;
            Integer iReason = networkError.getReason();
            if (iReason != null) {
                next = errorPolicy.a(iReason);
            }
        }
        if (next != -100) {
            return com.helpshift.common.g.a_2.a(next, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    @Override
    public @Nullable com.helpshift.common.g.a_2 delayAfterSuccess(Object data) {
        errorPolicy.b();
        // The policy is always queried with 200, so the data argument never affects the delay.
        long next = successPolicy.a(200);
        if (next != -100) {
            return com.helpshift.common.g.a_2.a(next, TimeUnit.MILLISECONDS);
        }
        return null;
    }

}
