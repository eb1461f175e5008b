package com.github.shadowsocks.api.endpoint;

import com.github.shadowsocks.net.constants.ApiConfig;

/**
 * API endpoints the engine posts to.
 */
public class Endpoints {
    public static final String USAGE_SUMMARY = ApiConfig.BASE_URL + "/usage/summary";
}
