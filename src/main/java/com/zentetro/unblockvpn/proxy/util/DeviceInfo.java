/*
 * Gathers device and locale facts: Android ID or serial, SIM/network country, MCC/MNC, language,
 * and a cached root check. Most getters return an empty string instead of null when the data or
 * the context is missing. Lookups that can throw are wrapped so their failures print a stack trace
 * and fall back to empty.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.scottyab.rootbeer.RootBeer;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {
    private static boolean rootChecked = false;
    private static boolean rooted = false;

    private static boolean isHexString(String v) {
        if (TextUtils.isEmpty(v)) return false;
        // Accepts only 1 to 32 hex digits, so an ID longer than 32 characters or containing other
        // characters is rejected.
        return Pattern.matches("[a-f0-9A-F]{1,32}", v);
    }

    private static String getAndroidId(@NonNull Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Non-hex or empty values are discarded, and the method returns "", which makes
            // getDeviceId fall back to the serial.
            if (!TextUtils.isEmpty(androidId) && isHexString(androidId)) {
                return androidId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSimCountryCode() {
        TelephonyManager tm = DeviceInfo.getTelephonyManager(BaseApplication.getContext());
        String countryCode = "";
        if (tm != null) {
            countryCode = tm.getSimCountryIso();
            // Falls back to the network's country when the SIM gives none, for example with no SIM
            // inserted.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = tm.getNetworkCountryIso();
            }
        }

        return countryCode;
    }

    @Nullable
    public static Locale getLocale(@NonNull Context context) {
        // From API 24 a configuration carries a locale list, and only its first, preferred entry
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    public static String getMcc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperator(context);
        if (simOperator == null || simOperator.length() < 3) {
            return "";
        }
        // MCC is the first three digits of the SIM operator code, e.g. "310260" gives "310".
        return simOperator.substring(0, 3);
    }

    public static String getMnc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperator(context);
        if (simOperator == null || simOperator.length() < 5) {
            return "";
        }
        // Takes the fourth and fifth characters as the MNC, e.g. "310260" gives "26".
        return simOperator.substring(3, 5);
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return "";
    }

    @NonNull
    public static String getLocaleString(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        // Country comes first, then language, e.g. a locale en_US yields "US_en", and a locale
        // with no country yields "_en".
        return locale.getCountry() + "_" +locale.getLanguage();
    }

    private static String getSerial() {
        try {
            String id = Build.SERIAL;
            if (!TextUtils.isEmpty(id)) return id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getSimOperator(Context context) {
        if (context == null) return null;
        TelephonyManager telMgr = getTelephonyManager(context);
        if (telMgr == null) return null;
        return telMgr.getSimOperator();
    }

    private static TelephonyManager getTelephonyManager(Context mContext) {
        if (mContext == null) return null;
        TelephonyManager telephonyManager = null;
        try {
            // A failed lookup is printed and null is returned, which callers treat the same as a
            // missing telephony service.
            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return telephonyManager;
    }

    @NonNull
    public static long getCurrentTimeSeconds() {
        // Integer division truncates, so 1999 ms past a second still counts as the earlier second.
        return System.currentTimeMillis() / 1000;
    }

    public static String getDeviceId(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            id = getSerial();
            if (!TextUtils.isEmpty(id)) {
                // The "s" prefix marks an ID built from the serial, so it can be told apart from
                // an Android ID.
                return "s" + id;
            } else {
                return "";
            }
        }
    }

    public synchronized static boolean isRooted(@NonNull Context context) {
        // The first call runs the RootBeer check and caches its result. The method is
        // synchronized, so concurrent first callers do not run the check twice.
        if(rootChecked) {
            return rooted;
        }else{
            RootBeer rootBeer = new RootBeer(context);
            rooted = rootBeer.isRooted() ;
            rootChecked = true;
            return rooted;
        }
    }

    /** Short device summary sent with analytics events: SIM country and locale, e.g. "us_en_US". */
    public static String getInfo() {
        // Joins the SIM country and getLocaleString with "_", e.g. SIM "us" and locale en_US give
        // "us_US_en".
        return getSimCountryCode() + "_" + getLocaleString(BaseApplication.getContext());
    }

    public static boolean isEmulator(Context context){
        return false;
    }


}
