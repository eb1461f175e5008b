/*
 * Sends analytics events to Firebase Analytics, Facebook app events and Adjust through one shared
 * tracker. Callers get it from getInstance, which keeps the first instance and that instance's
 * application context. The Firebase and Facebook handles are then created on first use. Each track
 * method cleans the event name with sanitizeKey, puts the value into a Bundle and logs it to
 * Firebase. When the Facebook SDK is initialized, most of them also log the same name and Bundle
 * to Facebook. String values are cut to 100 characters by truncate first.
 */
package com.zentetro.unblockvpn.proxy.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static AnalyticsTracker instance;
    private Context appContext;
    private AppEventsLogger facebookLogger;
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        // Only the application context is kept, so the shared tracker does not hold on to the
        // Activity passed in (SummaryActivity passes itself).
        this.appContext = context.getApplicationContext();
    }

    /**
     * Null or empty input is returned unchanged. A longer string keeps its first 100 chars, so a
     * 130-char message loses its last 30.
     */
    public static String truncate(String string) {
        if (!TextUtils.isEmpty(string) && string.length() > 100) {
            string = string.substring(0, 100);
        }
        return string;
    }

    private AppEventsLogger getFacebookLogger() {
        // Stays null until the Facebook SDK reports it is initialized. Each call checks again, so
        // events logged before that reach Firebase only.
        if (facebookLogger == null && FacebookSdk.isInitialized()) {
            facebookLogger = AppEventsLogger.newLogger(appContext);
        }
        return facebookLogger;
    }

    private FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
        }
        return firebaseAnalytics;
    }

    /**
     * Not synchronized, and the context of the first call wins. The track methods read the
     * Firebase handle through this static instance, so this must have run before any of them is
     * called.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    /**
     * The 'K' prefix is added before the 40-char cut, so a 45-char key starting with a digit
     * becomes 'K' plus its first 39 chars. Character.isLetter accepts any Unicode letter, so the
     * Chinese names SummaryActivity passes keep their characters. Null or empty keys come back as
     * they are.
     */
    public static String sanitizeKey(String key) { //去除非法字符避免firebase上报失败
        if (!TextUtils.isEmpty(key)) {
            if (!Character.isLetter(key.charAt(0))) {
                key = "K" + key;
            }

            if (key.length() > 40) {
                key = key.substring(0, 40);
            }

            for (int i = 0; i < key.length(); i++) {
                if (!Character.isLetterOrDigit(key.charAt(i))
                        && key.charAt(i) != '_') {
                    // String.replace swaps every occurrence of that character at once, so 'a b c'
                    // becomes 'a_b_c' in one step. The length never changes, so the loop bound
                    // stays valid.
                    key = key.replace(key.charAt(i), '_');
                }
            }
        }
        return key;
    }

    public void trackAdjust(String name) {
        AdjustEvent event = new AdjustEvent(name);
        Adjust.trackEvent(event);
    }

    public void trackDouble(String event, double val) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The value always goes under the fixed parameter name "key", so these events differ only
        // by their event name.
        bundle.putDouble("key", val);
        firebase.logEvent(sanitizeKey(event), bundle);
        if (getFacebookLogger() != null) {
            getFacebookLogger().logEvent(sanitizeKey(event), bundle);
        }
    }

    public void trackLong(String event, long val) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong("key", val);
        firebase.logEvent(sanitizeKey(event), bundle);
        if (getFacebookLogger() != null) {
            getFacebookLogger().logEvent(sanitizeKey(event), bundle);
        }
    }

    public void trackString(String event, String val) {
        try {
            FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("key", truncate(val));
            firebase.logEvent(sanitizeKey(event), bundle);
            if (getFacebookLogger() != null) {
                getFacebookLogger().logEvent(sanitizeKey(event), bundle);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void trackDoubleWithAction(String event, String event_key, double val) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The parameter name here is the sanitized event name; event_key is not read.
        bundle.putDouble(sanitizeKey(event), val);
        firebase.logEvent(sanitizeKey(event), bundle);
        if (getFacebookLogger() != null) {
            getFacebookLogger().logEvent(sanitizeKey(event), bundle);
        }
    }

    public void trackLongWithAction(String event, String event_key, long val) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong(sanitizeKey(event), val);
        firebase.logEvent(sanitizeKey(event), bundle);
        if (getFacebookLogger() != null) {
            getFacebookLogger().logEvent(sanitizeKey(event), bundle);
        }
    }

    public void trackStringWithAction(String event, String event_key, String val) {
        try {
            FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            // Unlike trackString, the parameter name comes from event_key, which is sanitized the
            // same way as the event name.
            bundle.putString(sanitizeKey(event_key), truncate(val));
            firebase.logEvent(sanitizeKey(event), bundle);
            if (getFacebookLogger() != null) {
                getFacebookLogger().logEvent(sanitizeKey(event), bundle);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void trackBundle(String event, Bundle bundle) {
        try {
            FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
            // The caller's Bundle goes to Firebase untruncated, and nothing is sent to Facebook.
            firebase.logEvent(sanitizeKey(event), bundle);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void trackFirebaseOnly(String event, String event_key, String val) {
        try {
            FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            // Same as trackStringWithAction but without the Facebook copy.
            bundle.putString(sanitizeKey(event_key), truncate(val));
            firebase.logEvent(sanitizeKey(event), bundle);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void trackWithAdjust(String event, String adjustToken) {
        try {
            FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            // Firebase gets the event with an empty Bundle, then adjustToken is sent to Adjust as
            // a separate event.
            firebase.logEvent(sanitizeKey(event), bundle);
            this.trackAdjust(adjustToken);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void setAnalyticsEnabled(boolean enabled) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        firebase.setAnalyticsCollectionEnabled(enabled);
    }

    //Firebase
    public void setSessionTimeout(long milliseconds) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        firebase.setSessionTimeoutDuration(milliseconds);
    }

    public void setUserId(String id) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        firebase.setUserId(id);
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics firebase = instance.getFirebaseAnalytics();
        firebase.setUserProperty(name, value);
    }
}
