/*
 * Wraps one OkHttpClient per instance, built once from an HttpConfig's timeouts, interceptor and
 * proxy; get and post only create Calls, so the caller chooses execute or enqueue and owns the
 * response.
 */
package com.github.shadowsocks.net.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp client built from an HttpConfig; get and post return the Call for the caller to run.
 */
public class HttpClient {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private final OkHttpClient client;

    public HttpClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        // Without an interceptor or proxy, the builder keeps OkHttp's defaults for both.
        if (config.interceptor != null) {
            builder.addInterceptor(config.interceptor);
        }
        if (config.proxy != null) {
            builder.proxy(config.proxy);
        }
        client = builder.build();
    }

    public Call get(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).get().build());
    }

    public Call post(String url, Map<String, String> headers, String body) {
        // The body is always sent as UTF-8 plain text, whatever it holds; the MediaType is parsed
        // once and shared.
        return client.newCall(request(url, headers).post(RequestBody.create(body, TEXT)).build());
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces rather than appends, so each name is sent once; a null map adds
                // no headers.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
