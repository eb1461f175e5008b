/*
 * One shared instance posts a tick to the main looper every second. Each tick takes a second off
 * the remaining time, reports it to every listener, and then either reschedules itself or, at
 * zero, clears running and reports the end. addTime can be called at any moment and only changes
 * the balance the next tick reads. start() does nothing while the balance is zero, so time must be
 * added first.
 */
package com.zentetro.unblockvpn.proxy.connect;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The free VPN time left. Time is added (connect, ad rewards), then counted down once a second
 * while running; listeners get each tick and the end. stop() pauses and keeps the time left.
 */
public class ConnectCountdown {

    private static final long TICK_MS = 1000L;
    private static final ConnectCountdown instance = new ConnectCountdown();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TickListener> listeners = new ArrayList<>();
    private long remaining = 0L;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at zero, so a balance under a second, such as 400 ms, ends on this tick
            // instead of going negative.
            remaining = Math.max(0L, remaining - TICK_MS);
            // Iterates over a copy so a listener may add or remove listeners inside its callback.
            for (TickListener listener : new ArrayList<>(listeners)) {
                listener.onTick(remaining);
            }
            if (remaining == 0L) {
                running = false;
                for (TickListener listener : new ArrayList<>(listeners)) {
                    listener.onFinish();
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static ConnectCountdown getInstance() {
        return instance;
    }

    public void addListener(TickListener listener) {
        // Duplicates are ignored, so each listener gets each tick once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    public void addTime(long ms) {
        remaining += ms;
    }

    public void start() {
        // This guard keeps a second start() from posting a duplicate tick chain. The first tick
        // comes a full second after start.
        if (running || remaining <= 0L) {
            return;
        }
        running = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    public interface TickListener {
        void onTick(long remainingMs);

        void onFinish();
    }
}
