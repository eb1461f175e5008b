/*
 * Counts down many views with one main-looper runnable that repeats every interval. start() stores
 * an absolute end time per view, taken from the elapsed-realtime clock and replacing any earlier
 * entry for that view, and starts the loop if it is idle. Each tick finishes and removes views at
 * or past their end and ticks the rest. The loop stops by itself when no view is left. pause()
 * halts the loop but keeps the entries, so a later start() resumes them against their original end
 * times.
 */
package com.zentetro.unblockvpn.proxy.core.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One timer per tick interval, shared by every view counting down at that interval. Each view
 * has its own end time and listener; the timer stops when no view is left.
 */
public class ViewCountDown {

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by view, so a view has at most one countdown. Insertion order sets the order in which
     * listeners are called.
     */
    private final Map<View, Entry> entries = new LinkedHashMap<>();
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed realtime keeps counting through sleep and wall-clock changes, so the stored
            // end times stay valid.
            long now = SystemClock.elapsedRealtime();
            // Loops over a copy so release or start called from a listener cannot break the
            // iteration.
            for (Map.Entry<View, Entry> item : new ArrayList<>(entries.entrySet())) {
                long left = item.getValue().endTime - now;
                if (left <= 0) {
                    // Removed before onFinish, so the listener may start a new countdown for the
                    // same view.
                    entries.remove(item.getKey());
                    item.getValue().listener.onFinish(item.getKey());
                } else {
                    item.getValue().listener.onTick(item.getKey(), left);
                }
            }
            if (entries.isEmpty()) {
                running = false;
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    public ViewCountDown(long countDownInterval) {
        interval = countDownInterval;
    }

    public synchronized void start(View view, long millisInFuture, CountDownListener listener) {
        entries.put(view, new Entry(SystemClock.elapsedRealtime() + millisInFuture, listener));
        if (!running) {
            running = true;
            // The first tick runs at once, not after one interval.
            handler.post(tick);
        }
    }

    public synchronized void release(View view) {
        entries.remove(view);
    }

    public synchronized void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private static class Entry {
        final long endTime;
        final CountDownListener listener;

        Entry(long endTime, CountDownListener listener) {
            this.endTime = endTime;
            this.listener = listener;
        }
    }

    public interface CountDownListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }
}
