package com.zentetro.unblockvpn.proxy.tool;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * URL helpers of the web browser and the ad views.
 */
public class UrlUtils {

    private static final String SEARCH_URL_PREFIX = "https://www.google.com/search?q=";

    /** True for the schemes the WebView loads itself: http and https. */
    public static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** The download's file name; note the argument order differs from URLUtil.guessFileName. */
    public static String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /**
     * Turns what the user typed into a URL: a web address is loaded as it is (https:// added when
     * it has no scheme), anything else becomes a search.
     */
    public static String convertToUrl(String text) {
        String input = text.trim();
        if (URLUtil.isNetworkUrl(input)) {
            return input;
        }
        if (!input.contains(" ") && Patterns.WEB_URL.matcher(input).matches()) {
            return "https://" + input;
        }
        try {
            return SEARCH_URL_PREFIX + URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return SEARCH_URL_PREFIX + input;
        }
    }

    /** True when the URL's path ends in .gif. */
    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url.split("[?#]")[0];
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }
}
