/*
 * Checks HTTPS reachability by queuing a GET of the probe URL on a new default HttpClient and
 * reporting an int status through a Kotlin callback; OkHttp runs the call on its own thread, and
 * answer moves the result onto the main handler.
 */
package com.github.shadowsocks.net;

import android.content.Context;

import com.github.shadowsocks.handler.UiHandler;
import com.github.shadowsocks.net.http.HttpClient;
import com.github.shadowsocks.net.http.HttpConfig;

import java.io.IOException;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HTTPS reachability check: GETs a 204 page and answers 0 when it is reached, 1 when not, on the main thread.
 * The system property "app.server.base" points the probe at a stand-in server.
 */
public final class HttpsTester {
    public static final HttpsTester INSTANCE = new HttpsTester();

    /**
     * Read once, when the class loads; if the property is set, its value plus "/generate_204"
     * replaces the default, so a base B gives B + "/generate_204".
     */
    private static final String PROBE_URL = System.getProperty("app.server.base") != null
            ? System.getProperty("app.server.base") + "/generate_204" : "https://www.google.com/generate_204";

    private HttpsTester() {
    }

    public void test(Context context, Function1<Integer, Unit> callback) {
        new HttpClient(new HttpConfig()).get(PROBE_URL, Collections.emptyMap()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, 1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first frees the connection; isSuccessful reads only the status code, so
                // it still works after close, and any 2xx (204 included) gives 0.
                response.close();
                answer(callback, response.isSuccessful() ? 0 : 1);
            }
        });
    }

    private static void answer(Function1<Integer, Unit> callback, int status) {
        if (callback != null) {
            UiHandler.getHandler().post(() -> callback.invoke(status));
        }
    }
}
