package com.github.shadowsocks.net.http;

import java.net.Proxy;

import okhttp3.Interceptor;

/**
 * Settings of an HttpClient: timeouts in milliseconds, an optional interceptor and proxy.
 */
public class HttpConfig {
    public long connectTimeout = 10000L;
    public long readTimeout = 30000L;
    public long writeTimeout = 30000L;
    public Interceptor interceptor = null;
    public Proxy proxy = null;
}
