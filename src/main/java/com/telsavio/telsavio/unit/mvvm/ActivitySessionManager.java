/*
 * Keeps one process-wide instance that holds the most recently bound activity in a LiveData and
 * relays that activity's lifecycle events to registered SessionListener objects. On the first bind
 * with a non-null activity, bindActivity attaches one permanent LiveData observer, and each value
 * it receives gets its own lifecycle observer. Each lifecycle callback goes through dispatchEvent,
 * which walks the listener list while holding a lock on that list. The list is created lazily by
 * whichever of addListener or removeListener runs first.
 */
package com.telsavio.telsavio.unit.mvvm;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import common.tracking.activity.util.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class ActivitySessionManager {


    private static final String TAG = "ActivitySessionManager";
    /**
     * Holds the last value passed to bindActivity, which may be null.
     */
    private MutableLiveData<androidx.appcompat.app.AppCompatActivity> currentActivity;
    private List<SessionListener> listeners;
    /**
     * Becomes true once observeForever has been registered, so later binds only change the value
     * and never add a second LiveData observer.
     */
    private boolean observing;

    private ActivitySessionManager() {
        initActivityData();
    }

    private static ActivitySessionManager instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ActivitySessionManager getInstance() {
        if (instance == null) {
            instance = new ActivitySessionManager();
        }
        return instance;
    }

    private void initActivityData() {
        currentActivity = new MutableLiveData<>();
    }

    /**
     * Maps each supported event to the matching listener method; ON_ANY has no case and reaches no
     * listener.
     */
    private void dispatchEvent(AppCompatActivity activity, Lifecycle.Event event) {

        if (listeners == null || listeners.size() == 0) {
            return;
        }
        synchronized (listeners) {
            for (SessionListener item : listeners) {
                switch (event) {
                    case ON_CREATE:
                        item.onCreate(activity);
                        break;
                    case ON_DESTROY:
                        item.onDestroy(activity);
                        break;
                    case ON_PAUSE:
                        item.onPause(activity);
                        break;
                    case ON_RESUME:
                        item.onResume(activity);
                        break;
                    case ON_START:
                        item.onStart(activity);
                        break;
                    case ON_STOP:
                        item.onStop(activity);
                        break;
                }
            }
        }

    }

    /**
     * Duplicates are not filtered, so a listener added twice gets every event twice.
     */
    public void addListener(SessionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public MutableLiveData<AppCompatActivity> getCurrentActivity() {
        return currentActivity;
    }

    /**
     * List.remove(Object) drops only the first matching entry, so one call undoes one add.
     */
    public void removeListener(SessionListener  listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Calls setValue, so the LiveData rule applies: it must run on the main thread. Returns this
     * for chaining.
     */
    public ActivitySessionManager bindActivity(final androidx.appcompat.app.AppCompatActivity activity) {

        if (currentActivity == null) {
            currentActivity = new MutableLiveData<>();
            currentActivity.setValue(activity);
        } else {
            currentActivity.setValue(activity);
        }
        // A null activity is still stored above, but it never starts observation; the observer
        // also skips null values.
        if (activity==null || observing){
            return this;
        }
        observing = true;

        // Forward the lifecycle events of each observed activity to the registered listeners
        currentActivity.observeForever(new Observer<androidx.appcompat.app.AppCompatActivity>() {
            @Override
            public void onChanged(@Nullable final androidx.appcompat.app.AppCompatActivity activity) {

                if (activity == null) {
                    return;
                }

                // A new lifecycle observer is brought up to the owner's current state by the
                // lifecycle library. For example, binding an activity that is already resumed
                // delivers ON_CREATE, ON_START and ON_RESUME in that order to every listener.
                activity.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    public void onCreate() {
                        dispatchEvent(activity, Lifecycle.Event.ON_CREATE);
                        // The tracker is notified after the listeners have handled ON_CREATE.
                        ActivityTracker.onActivityCreated(activity);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        dispatchEvent(activity, Lifecycle.Event.ON_DESTROY);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    public void onPause() {
                        dispatchEvent(activity, Lifecycle.Event.ON_PAUSE);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume() {
                        dispatchEvent(activity, Lifecycle.Event.ON_RESUME);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public void onStart() {
                        dispatchEvent(activity, Lifecycle.Event.ON_START);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    public void onStop() {
                        dispatchEvent(activity, Lifecycle.Event.ON_STOP);
                    }
                });
            }
        });
        return this;
    }

    /**
     * The manager invokes these methods directly from dispatchEvent with the activity as the
     * argument; they are not reached by adding a listener to a lifecycle.
     */
    public interface SessionListener extends LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onStop(AppCompatActivity activity);
    }
}
