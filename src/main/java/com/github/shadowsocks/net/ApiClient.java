/*
 * Sends the app's HTTP API requests on a background pool and hands each outcome to an
 * OnCompleteListener on the main thread, through ResponseHelper. get appends device and client
 * fields to the URL query. post copies those fields into a RequestInfo, serializes it to JSON,
 * encrypts it with a fresh random AES key, Base64-encodes it and signs the encoded text. A missing
 * network and I/O failures become negative codes in an ApiResponse instead of exceptions, so the
 * listener sees both success and failure in one place.
 */
package com.github.shadowsocks.net;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.VpnProfile;
import com.github.shadowsocks.net.constants.ApiConfig;
import com.github.shadowsocks.net.constants.HeaderKeys;
import com.github.shadowsocks.net.http.HttpClient;
import com.github.shadowsocks.net.http.HttpConfig;
import com.github.shadowsocks.net.task.OnCompleteListener;
import com.github.shadowsocks.crypto.AesHelper;
import com.zentetro.unblockvpn.proxy.lib.security.SignatureHelper;
import com.zentetro.unblockvpn.proxy.util.DeviceInfo;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.zentetro.unblockvpn.proxy.util.TaskPools;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class ApiClient {
    /**
     * Created lazily by getInstance. Only the first caller's context is used; later contexts are
     * ignored.
     */
    private static ApiClient instance;
    private Context appContext;
    private HttpClient httpClient = null;

    private ApiClient(@NonNull Context context) {
        // Only the application context is kept, so the static singleton does not keep an Activity
        // alive.
        appContext = context.getApplicationContext();
        initClient();
    }

    @NonNull
    public static synchronized ApiClient getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    private void initClient() {
        HttpConfig config;
        config = new HttpConfig();
        config.connectTimeout = TimeUnit.SECONDS.toMillis(8L);
        // A read that stalls longer than 30 s surfaces in post as SocketTimeoutException, and so
        // as code -18.
        config.readTimeout = TimeUnit.SECONDS.toMillis(30L);
        config.writeTimeout = TimeUnit.SECONDS.toMillis(30L);
        config.interceptor = null;
        httpClient = new HttpClient(config);
    }

    /**
     * Builds an ApiResponse that carries only the code, with message and data left null, and
     * delivers it on the main thread. Callers return right after calling it.
     */
    private <TResult> void notifyError(@NonNull final OnCompleteListener<TResult> onCompleteListener, int errorCode) {
        ApiResponse<TResult> response = new ApiResponse<>();
        response.setCode(errorCode);
        ResponseHelper.deliverResult(appContext, response, onCompleteListener);
    }

    /**
     * read request
     * @param sub     request url
     * @param params  param map
     * @param onCompleteListener result callback
     */
    public <TResult> void get(@NonNull final String sub, @NonNull final Map<String, String> params, @NonNull final OnCompleteListener<TResult> onCompleteListener) {
        // Runs on the HTTP pool, so the blocking call.execute below never runs on the calling
        // thread. ResponseHelper still calls the listener on the main thread.
        TaskPools.getHttpPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean connected = DeviceUtils.isNetworkAvailable(appContext);
                if (!connected) {
                    // -17 is the no-network code, and deliverResult also calls
                    // DeviceUtils.onNoNetwork for it.
                    notifyError(onCompleteListener, -17);
                    return;
                }

                // sub must be an absolute http or https URL. Otherwise HttpUrl.parse returns null,
                // newBuilder throws inside the pool task, and the listener is never called.
                HttpUrl.Builder builder = HttpUrl.parse(sub).newBuilder();
                // The encoded variant adds values without percent-encoding them, so these values
                // and the caller's params must already be URL-safe. The fixed fields go first, so
                // a caller key such as lang is added as a second value rather than replacing this
                // one.
                builder.addEncodedQueryParameter("mcc", DeviceInfo.getMcc(appContext));
                builder.addEncodedQueryParameter("mnc", DeviceInfo.getMnc(appContext));
                builder.addEncodedQueryParameter("lang", DeviceInfo.getLanguage(appContext));
                builder.addEncodedQueryParameter("cv", VpnProfile.INSTANCE.getClientVersion());
                builder.addEncodedQueryParameter("pkg", VpnProfile.INSTANCE.getPackageName());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
                Call call = httpClient.get(builder.build().toString(), null);

                try {
                    Response resp = call.execute();
                    // parseResponse handles HTTP error statuses and body problems itself. Only
                    // exceptions thrown by execute reach the catch.
                    ResponseHelper.parseResponse(appContext, resp, onCompleteListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyError(onCompleteListener, -11);
                }
            }
        });
    }

    /**
     * The setters below overwrite whatever the caller put in requestInfo, so the object is changed
     * in place. rooted and channel are left as the caller set them.
     */
    public <TResult> void post(@NonNull final String path, @NonNull final RequestInfo requestInfo, @NonNull final OnCompleteListener<TResult> onCompleteListener) {
        TaskPools.getHttpPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean connected = DeviceUtils.isNetworkAvailable(appContext);
                if (!connected) {
                    notifyError(onCompleteListener, -17);
                    return;
                }

                HttpUrl.Builder builder = HttpUrl.parse(path).newBuilder();

                Map<String, String> headers = new HashMap<>();

                requestInfo.setDeviceId(DeviceInfo.getDeviceId(appContext));
                requestInfo.setMcc(DeviceInfo.getMcc(appContext));
                requestInfo.setMnc(DeviceInfo.getMnc(appContext));
                requestInfo.setLang(DeviceInfo.getLanguage(appContext));
                requestInfo.setClientVersion(VpnProfile.INSTANCE.getClientVersion());
                requestInfo.setTimestamp(DeviceInfo.getCurrentTimeSeconds());
                requestInfo.setPkg(VpnProfile.INSTANCE.getPackageName());
                requestInfo.setVpnUsed(DeviceUtils.isVpnConnected());
                requestInfo.setUid(VpnProfile.INSTANCE.getUid());
                requestInfo.setToken(VpnProfile.INSTANCE.getToken());

                // Serialization happens only after every field is filled, so the timestamp is
                // taken just before sending.
                String post = new GsonBuilder().create().toJson(requestInfo);
                // get encryption key
                String keyStr = AesHelper.generateRandomKey();
                // A new key is made for each request and sent in the ENCRYPT_KEY header.
                // ResponseHelper decrypts the reply with the key the server returns in that same
                // header.
                headers.put(HeaderKeys.ENCRYPT_KEY, keyStr);
                byte[] req = AesHelper.encrypt(Core.app, keyStr, post);
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output. The
                // signature below is computed over exactly this string, so the sent body and the
                // signed text must stay identical.
                String postStr = Base64.encodeToString(req, 0);
                // sign the encoded body
                String hash = SignatureHelper.sign(postStr, ApiConfig.SIGN_KEY);
                headers.put(HeaderKeys.SIGNATURE, hash);

                // The body sent is the Base64 string, not the JSON.
                Call call = httpClient.post(builder.build().toString(), headers, postStr);

                try {
                    Response resp = call.execute();
                    ResponseHelper.parseResponse(appContext, resp, onCompleteListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    // This is an exact class comparison: only SocketTimeoutException itself maps
                    // to -18, while its subclasses and any other IOException map to -11.
                    if (e.getClass().equals(SocketTimeoutException.class)) {
                        notifyError(onCompleteListener, -18);
                    } else {
                        notifyError(onCompleteListener, -11);
                    }
                }
            }
        });
    }
}
