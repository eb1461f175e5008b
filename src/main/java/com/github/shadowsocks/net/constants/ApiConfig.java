package com.github.shadowsocks.net.constants;

import com.zentetro.unblockvpn.proxy.config2.ApiUrls;

/**
 * The API server the engine reports to (the app's own API base) and the key its requests are
 * signed with (the secret key the app hands to Core).
 */
public class ApiConfig {
    public static String BASE_URL = ApiUrls.apiBaseUrl;
    public static String SIGN_KEY = "YOUR_SECRET_KEY";
}
