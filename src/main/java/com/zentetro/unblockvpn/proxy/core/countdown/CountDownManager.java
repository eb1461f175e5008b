/*
 * Keeps one shared ViewCountDown per tick interval and maps each view, by its hash code, to the
 * timer driving it. start gets or creates the timer for an interval and binds the view to it,
 * first releasing the view from any other timer it was bound to. It then starts that timer for the
 * view. Both maps are created lazily with double-checked locking on the manager and are read or
 * changed inside blocks synchronized on it. cancelForView unbinds one view; once no view is left
 * bound, every interval timer is paused and both maps are emptied.
 */
package com.zentetro.unblockvpn.proxy.core.countdown;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CountDownManager {

    private static final String TAG = "CountDownTask";


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CountDownManager instance = null;

    // Store all view count down task
    private volatile SparseArray<ViewCountDown> viewTimers = null;

    // Store all interval count down task
    private volatile Map<Long, ViewCountDown> timersByInterval = null;


    /**
     * Get the single instance of {@link CountDownManager}
     *
     * @return Single instance
     */
    public static CountDownManager getInstance() {

        if (instance == null) {
            instance = new CountDownManager();
        }

        return instance;
    }

    /**
     * Milliseconds since boot, including deep sleep, so changes to the wall clock do not affect
     * it.
     */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Register a view that associate with count down
     *
     * @param view
     * @param timer
     * @return The previous viewCountDown if exist otherwise null
     */
    private ViewCountDown registerViewTimer(final View view, final ViewCountDown timer) {

        // The field is volatile, so the unlocked null check can see a map that another thread has
        // already published.
        if (viewTimers == null) {
            synchronized (this) {
                if (viewTimers == null) {
                    viewTimers = new SparseArray<ViewCountDown>();
                }
            }
        }

        // The key is the view's hashCode, so two views with equal hash codes would share one slot.
        ViewAware viewWrapper = new ViewAware(view);
        int viewHashCode = viewWrapper.viewHashCode();

        synchronized (this){

            ViewCountDown previous = viewTimers.get(viewHashCode);
            // Registering the same timer again changes nothing. A different timer first has the
            // view released from the old timer and then takes its slot. The old timer, or null, is
            // returned.
            if ( previous != timer ) {
                if ( previous != null ) {
                    previous.release(view);
                }
                viewTimers.append(viewHashCode, timer);
            }

            return previous;
        }
    }

    /**
     * Remove the timer associated with the view
     *
     * @param view
     * @return The previous viewCountDown if exist otherwise null
     */
    private ViewCountDown unregisterViewTimer(View view) {

        // If the view was never registered, the map is left as it is and null is returned.
        ViewAware viewWrapper = new ViewAware(view);
        int viewHashCode = viewWrapper.viewHashCode();

        ViewCountDown timer = null;
        if (viewTimers != null) {

            synchronized (this) {

                timer = viewTimers.get(viewHashCode);
                if (timer != null) {
                    viewTimers.remove(viewHashCode);
                }
            }
        }

        return timer;
    }


    /**
     * Cancel all count down timer task
     */
    public void clear() {

        // Each interval timer is paused before the map is emptied, so a later start creates fresh
        // timers instead of reusing these.
        if (timersByInterval != null) {
            synchronized (this) {
                for(ViewCountDown timer : timersByInterval.values()) {
                    if ( timer != null ) {
                        timer.pause();
                    }
                }
                timersByInterval.clear();
            }
        }

        if (viewTimers != null) {
            synchronized (this) {
                viewTimers.clear();
            }
        }
    }

    /**
     * Removes the timer for this interval and pauses it; an unknown interval does nothing.
     */
    protected void cancelInterval(final long countDownInterval) {
        ViewCountDown timer = removeTimer(countDownInterval);
        if (timer != null) {
            timer.pause();
        }
    }


    /**
     * Remove view associate count down timer
     *
     * @param view
     */
    public void cancelForView(View view) {

        ViewCountDown timer = unregisterViewTimer(view);

        boolean empty = false;

        // Emptiness is read after the removal, so removing the last bound view makes empty true.
        if (viewTimers != null) {
            synchronized (this) {
                empty = (viewTimers.size() == 0);
            }
        }

        // When no views remain, clear pauses and drops every interval timer instead of releasing
        // only this view from its timer.
        if (empty == true) {
            clear();
        } else if (timer != null) {
            timer.release(view);
        }
    }


    public ViewCountDown getTimer(final long countDownInterval) {
        return obtainTimer(countDownInterval, false);
    }

    /**
     * Without creation, this reads the map without a lock and returns null if the map or the entry
     * is absent. With creation, one ViewCountDown is made per interval and reused: two start calls
     * with 1000 ms get the same instance.
     */
    protected ViewCountDown obtainTimer(final long countDownInterval, final boolean createIfNotExisted) {

        if (createIfNotExisted == false) {
            return (timersByInterval != null ) ? timersByInterval.get(countDownInterval) : null;
        } else {
            if (timersByInterval == null) {
                synchronized (this) {
                    if (timersByInterval == null ) {
                        timersByInterval = Collections.synchronizedMap(new LinkedHashMap<Long, ViewCountDown>());
                    }
                }
            }

            synchronized (this) {

                ViewCountDown timer = timersByInterval.get(countDownInterval);
                if (timer == null) {
                    timer = new ViewCountDown(countDownInterval);
                    timersByInterval.put(countDownInterval, timer);
                }

                return timer;
            }
        }
    }

    /**
     * Returns a new list in the order the intervals were added, or null rather than an empty list
     * when there are no timers.
     */
    public List<ViewCountDown> getAllTimers() {

        List<ViewCountDown> timers = null;

        if (timersByInterval != null) {
            synchronized (this) {
                for(ViewCountDown timer : timersByInterval.values()) {
                    if (timers == null) {
                        timers = new ArrayList<ViewCountDown>();
                    }
                    timers.add(timer);
                }
            }
        }

        return timers;
    }

    protected ViewCountDown removeTimer(final long countDownInterval) {

        if (timersByInterval != null) {
            synchronized (this) {
                return timersByInterval.remove(countDownInterval);
            }
        }

        return null;
    }

    /**
     * Example: start(v, 60000, 1000, l) gets or creates the 1000 ms timer, binds v to it, then
     * starts v's 60 s count on it. Returns this so calls can be chained.
     */
    public CountDownManager start(final View view, final long millisInFuture, final long countDownInterval, final ViewCountDown.CountDownListener listener) {

        ViewCountDown timer = obtainTimer(countDownInterval, true);

        registerViewTimer(view, timer);

        timer.start(view, millisInFuture, listener);

        return this;
    }


}
