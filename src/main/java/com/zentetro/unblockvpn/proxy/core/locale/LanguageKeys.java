/*
 * Language codes that can be saved as the app's chosen language, plus the storage key for that
 * choice.
 */
package com.zentetro.unblockvpn.proxy.core.locale;

public class LanguageKeys {

    public static final String LANG_ENGLISH = "en";
    public static final String LANG_ARABIC = "ar";
    public static final String LANG_SPANISH = "es";
    public static final String LANG_PERSIAN = "fa";
    public static final String LANG_FRENCH = "fr";
    /**
     * "in" is the older ISO 639 code for Indonesian, not "id".
     */
    public static final String LANG_INDONESIAN = "in";
    public static final String LANG_HINDI = "hi";
    public static final String LANG_PORTUGUESE = "pt";
    public static final String LANG_RUSSIAN = "ru";
    public static final String LANG_THAI = "th";
    /**
     * These codes carry a region that new Locale(String) would not split off, so ResourceUtil maps
     * them to Locale.CHINA and Locale.TAIWAN.
     */
    public static final String LANG_CHINESE_SIMPLIFIED = "zh-CN";
    public static final String LANG_CHINESE_TRADITIONAL = "zh-TW";

    public static final String KEY_PREFIX = "sp_key_setting_";
    /**
     * Resolves to "sp_key_setting_save_language".
     */
    public static final String KEY_SAVE_LANGUAGE = KEY_PREFIX + "save_language";

}
