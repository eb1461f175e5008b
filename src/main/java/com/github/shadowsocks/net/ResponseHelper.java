/*
 * Turns an OkHttp response into an ApiResponse and hands it to the listener on the main thread. A
 * successful body is Base64 text, AES-decrypted with the key from the ENCRYPT_KEY response header.
 * Gson then parses it into an ApiResponse of the listener's own result type, found by reflection.
 * Each failure along the way ends as a code instead of an exception. deliverResult is the common
 * exit for these and for ApiClient's local errors.
 */
package com.github.shadowsocks.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.github.shadowsocks.net.constants.ErrorCodes;
import com.github.shadowsocks.net.constants.HeaderKeys;
import com.github.shadowsocks.net.task.OnCompleteListener;
import com.github.shadowsocks.crypto.AesHelper;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.zentetro.unblockvpn.proxy.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class ResponseHelper {
    public static <TResult> void deliverResult(@NonNull final Context context, final ApiResponse<TResult> result, final OnCompleteListener<TResult> listener) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // -17 is ApiClient's no-network code, so this side effect runs on the main thread
                // before the listener sees the result.
                if (result.getCode() == -17) {
                    DeviceUtils.onNoNetwork(context);
                }
                if (!ErrorCodes.isSilent(result.getCode())) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                    }
                }
                // A null listener still gets the no-network handling above.
                if (listener != null) {
                    listener.onComplete(result);
                }
            }
        });
    }

    public static <TResult> void parseResponse(@NonNull Context context, Response response, OnCompleteListener<TResult> listener) {
        ApiResponse<TResult> apiResponse = new ApiResponse<>();

        // -13 covers both a missing response and a missing body.
        if (response == null) {
            apiResponse.setCode(-13);
        } else if (response.isSuccessful()) {
            try {
                if (response.body() == null) {
                    apiResponse.setCode(-13);
                } else {
                    String json = null;
                    String key = response.header(HeaderKeys.ENCRYPT_KEY);
                    // Without the key, the body is read as plain JSON and -14 is set first. If
                    // that text parses, the parsed object replaces apiResponse and the -14 is
                    // lost.
                    if (TextUtils.isEmpty(key)) {
                        json = response.body().string();
                        apiResponse.setCode(-14);
                    } else {
                        json = AesHelper.decrypt(context, key, Base64.decode(response.body().bytes(), 0));
                    }
                    if (TextUtils.isEmpty(json)) {
                        apiResponse.setCode(-14);
                    } else {
                        // With no listener, the method returns here and deliverResult is never
                        // called, unlike on the error paths.
                        if (listener == null) {
                            return;
                        }
                        // resolve the listener's result type to parse the payload
                        ParameterizedType pType = (ParameterizedType) listener.getClass().getGenericInterfaces()[0];
                        Type[] typeArgs = pType.getActualTypeArguments();
                        Class resultClass = (Class) typeArgs[0];
                        // Builds the type ApiResponse<resultClass>, so Gson fills data with the
                        // concrete class instead of a map.
                        Type type = TypeToken.getParameterized(apiResponse.getClass(), resultClass).getType();
                        Gson gson = new Gson();
                        ApiResponse<TResult> parsed = gson.fromJson(json, type);
                        if (parsed == null) {
                            apiResponse.setCode(-15);
                        } else {
                            apiResponse = parsed;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors from reading the body, Base64, decryption, reflection and JSON parsing
                // all end here as -16.
                apiResponse.setCode(-16);
            }
        } else {
            // A non-2xx reply carries its HTTP status as the code, e.g. 404, with the reason
            // phrase as the message.
            apiResponse.setCode(response.code());
            apiResponse.setMessage(response.message());
        }

        deliverResult(context, apiResponse, listener);
    }
}
