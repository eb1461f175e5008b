/*
 * Sends the app's API calls on a background HTTP pool and hands every outcome, success or failure,
 * to ResponseHandler, which reports it on the main thread. GET requests append attribution and
 * device fields as query parameters. POST requests write the same fields into the caller's
 * RequestParams, serialize it to JSON, encrypt it with a fresh random key, Base64-encode and sign
 * it, and put the key and signature in headers. Both paths use one shared HttpClient created once
 * in the singleton's constructor. Local failures become negative error codes through notifyError.
 */
package com.zentetro.unblockvpn.proxy.request;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.auth.AuthUser;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.config2.ApiUrls;
import com.zentetro.unblockvpn.proxy.config2.AppConfig;
import com.zentetro.unblockvpn.proxy.crypto.CryptoHelper;
import com.zentetro.unblockvpn.proxy.install.InstallReferrerManager;
import com.zentetro.unblockvpn.proxy.tracking.AttributionData;
import com.zentetro.unblockvpn.proxy.util.DeviceInfo;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.zentetro.unblockvpn.proxy.util.TaskPools;
import com.zentetro.unblockvpn.proxy.lib.security.SignatureHelper;
import com.github.shadowsocks.net.http.HttpClient;
import com.github.shadowsocks.net.http.HttpConfig;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class ApiClient {
    /**
     * Only the application context is kept, so the singleton does not hold on to whichever
     * Activity first asked for it.
     */
    private Context context;
    /**
     * Built once by initHttpClient and reused by every request; both get and post read it from
     * pool threads.
     */
    private HttpClient httpClient = null;

    /**
     * Created lazily under the class lock in getInstance; after that, the context passed to later
     * calls is ignored.
     */
    private static ApiClient instance;


    private ApiClient(@NonNull Context context) {
        this.context = context.getApplicationContext();

        initHttpClient();
    }

    /**
     * Falls back to an empty AttributionData when no install info is available, so callers can
     * read its getters without a null check.
     */
    @NonNull
    private AttributionData getBaseParams() {
        AttributionData attributionData = InstallReferrerManager.getInstallInfo();
        if (attributionData == null) {
            attributionData = new AttributionData();
        }

        return attributionData;
    }

    @NonNull
    public static synchronized ApiClient getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }

        return instance;
    }

    /**
     * Waits up to 8 s to connect and up to 30 s for each read or write; a read or write that runs
     * out of time shows up in post as error -18.
     */
    private void initHttpClient() {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.connectTimeout = 8000L;
        httpConfig.readTimeout = 30000L;
        httpConfig.writeTimeout = 30000L;
        httpConfig.proxy = null;

        httpClient = new HttpClient(httpConfig);
    }


    /**
     * Builds a response holding only an error code, so data and msg stay null and isSuccessful is
     * false, then sends it down the same main-thread dispatch used for server replies.
     */
    private <TResult> void notifyError(@NonNull final ResultCallback<TResult> onCompleteListener, int errorCode) {
        ApiResponse<TResult> result = new ApiResponse<>();
        result.setErrorCode(errorCode);
        ResponseHandler.dispatchResult(context, result, onCompleteListener);
    }

    /**
     * Returns at once; the request and the callback both happen later, and the callback always
     * runs through ResponseHandler.dispatchResult on the main thread.
     */
    public <TResult> void get(@NonNull final String url, @NonNull final Map<String, String> params, @NonNull final ResultCallback<TResult> onCompleteListener) {
        TaskPools.getHttpPool().execute(new Runnable() {
            @Override
            public void run() {
                // Without a network no request is made and the caller gets -17, which the
                // dispatcher also passes to DeviceUtils.onNoNetwork.
                if (DeviceUtils.isNetworkAvailable(context) == false) {
                    notifyError(onCompleteListener, -17);
                    return;
                }

                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();

                AttributionData baseParams = getBaseParams();

                // The fixed fields go first and caller params follow; the builder appends rather
                // than replaces, so a caller key such as "lang" is sent twice. Values are added as
                // already encoded, so callers must percent-encode their own keys and values.
                httpUrlBuilder.addEncodedQueryParameter("cnl", baseParams.getCnl());
                httpUrlBuilder.addEncodedQueryParameter("pcnl", baseParams.getStore());
                httpUrlBuilder.addEncodedQueryParameter("utm_source", baseParams.getUtmSource());
                httpUrlBuilder.addEncodedQueryParameter("utm_content", baseParams.getUtmContent());
                httpUrlBuilder.addEncodedQueryParameter("utm_medium", baseParams.getUtmMedium());
                httpUrlBuilder.addEncodedQueryParameter("utm_campaign", baseParams.getUtmCampaign());
                httpUrlBuilder.addEncodedQueryParameter("utm_country", baseParams.getUtmCountry());
                httpUrlBuilder.addEncodedQueryParameter("utm_creative_id", baseParams.getUtmCreativeId());
                httpUrlBuilder.addEncodedQueryParameter("mcc", DeviceInfo.getMcc(context));
                httpUrlBuilder.addEncodedQueryParameter("mnc", DeviceInfo.getMnc(context));
                httpUrlBuilder.addEncodedQueryParameter("lang", DeviceInfo.getLocaleString(context));
                httpUrlBuilder.addEncodedQueryParameter("cv", AppConfig.appVersionName);
                httpUrlBuilder.addEncodedQueryParameter("pkg", AppConfig.packageName);

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    httpUrlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }

                // execute blocks the pool thread until the reply arrives or a timeout from
                // initHttpClient ends it.
                Call call = httpClient.get(httpUrlBuilder.build().toString(), null);

                try {
                    Response response = call.execute();
                    ResponseHandler.parseResponse(context, response, onCompleteListener);
                } catch (IOException e) {
                    // Any I/O failure in GET, timeouts included, becomes the general error -11.
                    e.printStackTrace();
                    notifyError(onCompleteListener, -11);
                }
            }
        });
    }

    /**
     * The fields of params are overwritten on the pool thread, so one RequestParams object should
     * not be reused by posts that run at the same time.
     */
    public <TResult> void post(@NonNull final String url, @NonNull final RequestParams params, @NonNull final ResultCallback<TResult> onCompleteListener) {
        TaskPools.getHttpPool().execute(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isNetworkAvailable(context) == false) {
                    notifyError(onCompleteListener, -17);
                    return;
                }

                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
                Map<String, String> headers = new HashMap<>();

                AttributionData baseParams = getBaseParams();

                params.setDeviceId(DeviceInfo.getDeviceId(context));
                params.setChannel(baseParams.getCnl());
                params.setParentChannel(baseParams.getStore());
                params.setUtmSource(baseParams.getUtmSource());
                params.setUtmCampaign(baseParams.getUtmCampaign());
                params.setUtmMedium(baseParams.getUtmMedium());
                params.setUtmContent(baseParams.getUtmContent());
                params.setUtmCountry(baseParams.getUtmCountry());
                params.setUtmCreativeId(baseParams.getUtmCreativeId());
                params.setMcc(DeviceInfo.getMcc(context));
                params.setMnc(DeviceInfo.getMnc(context));
                params.setLang(DeviceInfo.getLocaleString(context));
                params.setClientVersion(AppConfig.appVersionName);
                // Seconds, not milliseconds, are stored under the JSON key "ts".
                params.setTimestamp(DeviceInfo.getCurrentTimeSeconds());
                params.setPkg(AppConfig.packageName);

                params.setRooted(DeviceInfo.isRooted(context));
                params.setVpnUsed(DeviceUtils.isVpnConnected());

                AuthUser authUser = AuthManager.getInstance().getUser();

                // With no signed-in user, uid and token are left as they were on params; on a
                // fresh object they stay null and are not written to the JSON.
                if (authUser != null) {
                    params.setUserId(authUser.getUid());
                    params.setToken(authUser.getToken());
                }

                // Default Gson leaves null fields out of the JSON but always writes the primitive
                // fields ts, is_rooted and is_vpn_used.
                Gson gson = new GsonBuilder().create();
                String json = gson.toJson(params);

                // A new key for each request travels in the authTokenHeader header;
                // ResponseHandler reads the same header from the reply to decrypt the body.
                String key = CryptoHelper.generateRandomKey();

                headers.put(ApiUrls.authTokenHeader, key);

                // Android's DEFAULT Base64 flag inserts line breaks, and these breaks are part of
                // the exact text that is signed and sent.
                String encryptedJson = Base64.encodeToString(CryptoHelper.encrypt(BaseApplication.getAppContext(), key, json), Base64.DEFAULT);

                // The signature covers the Base64 text, not the plain JSON, so any change to the
                // encoding step changes what the server must check.
                String signature = SignatureHelper.sign(encryptedJson, "SIGN_KEY_PLACEHOLDER");
                headers.put(ApiUrls.authHeader, signature);

                Call call = httpClient.post(httpUrlBuilder.build().toString(), headers, encryptedJson);

                try {
                    Response response = call.execute();
                    ResponseHandler.parseResponse(context, response, onCompleteListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The exact class is compared, so only a plain SocketTimeoutException maps to
                    // -18 and every other IOException, subclasses included, maps to -11.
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
