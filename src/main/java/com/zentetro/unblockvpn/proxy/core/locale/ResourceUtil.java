/*
 * Applies the language saved through CacheHelper, English by default, to the app's resources and
 * activities. The saved code becomes a Locale, with the two Chinese codes mapped to their region
 * locales. wrapContext builds a context with that locale and also makes it the process default.
 * Activities can match their window layout direction to it, recreate themselves when the saved
 * code differs from the one they were built with, and switch language by saving a new code and
 * restarting in a fresh task. wrapContext, updateLayoutDirection and recreateIfLanguageChanged do
 * nothing below API 17.
 */
package com.zentetro.unblockvpn.proxy.core.locale;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;

import java.util.Locale;

public class ResourceUtil {

    public static Context wrapContext(Context context) {

        if (!isLocaleSupported()) {
            return context;
        }

        String lang = getSavedLanguage();
        // A plain code such as "ar" becomes a language-only Locale; the Chinese codes are replaced
        // below, because new Locale("zh-CN") would keep the hyphenated string as the language.
        Locale locale = new Locale(lang);

        if (LanguageKeys.LANG_CHINESE_TRADITIONAL.equals(lang)) {
            locale = Locale.TAIWAN;
        }
        else if (LanguageKeys.LANG_CHINESE_SIMPLIFIED.equals(lang)) {
            locale = Locale.CHINA;
        }

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        // configuration.locale now holds the locale just set, so "ar" or "fa" gives a
        // right-to-left layout direction.
        configuration.setLayoutDirection(configuration.locale);

        // Changes the default for the whole process, which affects later locale-sensitive
        // formatting everywhere.
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
        }

        // Returns a new context; the locale only takes effect where this context is used in place
        // of the original.
        return context.createConfigurationContext(configuration);
    }

    public static String getSavedLanguage() {
        return CacheHelper.getString(LanguageKeys.KEY_SAVE_LANGUAGE, getDefaultLanguage());
    }

    public static Locale getSavedLocale() {
        String savedLanguage = CacheHelper.getString(LanguageKeys.KEY_SAVE_LANGUAGE, getDefaultLanguage());
        // An empty stored value falls back to the device's system locale rather than English.
        if (TextUtils.isEmpty(savedLanguage)) {
            // Return the system locale
            return Resources.getSystem().getConfiguration().locale;
        }
        else if (LanguageKeys.LANG_CHINESE_TRADITIONAL.equals(savedLanguage)) {
            return Locale.TAIWAN;
        }
        else if (LanguageKeys.LANG_CHINESE_SIMPLIFIED.equals(savedLanguage)) {
            return Locale.CHINA;
        }
        else {
            return new Locale(savedLanguage);
        }
    }

    public static Resources getLocalizedResources(Context context) {
        Resources resources = context.getResources();
        // Copies the configuration and sets the saved locale on the copy. It then applies the copy
        // to the context's own Resources, which are changed in place and returned.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = getSavedLocale();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private static boolean isSavedLanguage(String language) {
        String savedLanguage = getSavedLanguage();
        return TextUtils.equals(language, savedLanguage);
    }

    public static boolean isLocaleSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @TargetApi(17)
    public static void updateLayoutDirection(Activity activity) {

        if (!isLocaleSupported()) {
            return;
        }

        Resources resources = activity.getResources();
        int layoutDirection = resources.getConfiguration().getLayoutDirection();
        int decorViewLayoutDirection = activity.getWindow().getDecorView().getLayoutDirection();

        // Changes the decor view only when the directions differ, for example when the
        // configuration reports RTL after a switch to "ar" but the window is still LTR.
        if (layoutDirection != decorViewLayoutDirection) {
            activity.getWindow().getDecorView().setLayoutDirection(layoutDirection);
        }
    }

    public static void recreateIfLanguageChanged(final Activity activity, String supportedLanguage) {

        if (!isLocaleSupported()) {
            return;
        }

        // supportedLanguage is the code the activity was built with; if it differs from the saved
        // code, the activity is recreated.
        if (!isSavedLanguage(supportedLanguage)) {
            // Posting runs recreate after the current message on this thread's Looper finishes,
            // not in the middle of the caller.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    activity.recreate();
                }
            };
            handler.post(r);
        }
    }

    public static void changeLanguage(Activity activity, String supportedLanguage, Intent intent) {
        String language = supportedLanguage;
        // Null or empty input means the English default.
        if (TextUtils.isEmpty(supportedLanguage)) {
            language = getDefaultLanguage();
        }
        // Nothing happens when this language is already saved, so the activity is not restarted
        // for no change.
        if (!isSavedLanguage(language)) {
            saveLanguage(language);
            // NEW_TASK with CLEAR_TASK discards the existing task, so every activity is rebuilt in
            // the new language; the intent passed in is modified.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    private static void saveLanguage(String language) {
        CacheHelper.put(LanguageKeys.KEY_SAVE_LANGUAGE, language);
    }

    private static String getDefaultLanguage() {
        return LanguageKeys.LANG_ENGLISH;
    }
}
