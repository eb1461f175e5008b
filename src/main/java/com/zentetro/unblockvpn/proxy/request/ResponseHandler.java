/*
 * Turns an OkHttp response into an ApiResponse and delivers it to the caller's ResultCallback on
 * the main thread. parseResponse decrypts the body using a key from the reply header, picks the
 * data type by reflection on the callback's class, and decodes with Gson. Local failures become
 * negative codes and HTTP failures keep the status code. dispatchResult also reacts to some error
 * codes before calling back.
 */
package com.zentetro.unblockvpn.proxy.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.auth.AuthManager;
import com.zentetro.unblockvpn.proxy.config2.ApiUrls;
import com.github.shadowsocks.net.constants.ErrorCodes;
import com.zentetro.unblockvpn.proxy.crypto.CryptoHelper;
import com.zentetro.unblockvpn.proxy.util.DeviceUtils;
import com.zentetro.unblockvpn.proxy.util.ThreadUtils;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class ResponseHandler {
	/**
	 * Every result passes through here, whether it came from the server or from
	 * ApiClient.notifyError, so the side effects below apply to both.
	 */
	public static <TResult> void dispatchResult(@NonNull final Context context, final ApiResponse<TResult> response, final ResultCallback<TResult> onCompleteListener) {
		ThreadUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				switch (response.getErrorCode()) {
					// Codes 5 and 6 sign the user out by clearing the stored user.
					case 5:
					case 6:
						AuthManager.getInstance().setUser(context, null);
						break;

					case -17:
						DeviceUtils.onNoNetwork(context);
				}

				if (ErrorCodes.isSilent(response.getErrorCode()) == false && !TextUtils.isEmpty(response.getErrorMessage())) {
				}

				// A null listener is allowed here, and the side effects above still run.
				if (onCompleteListener != null) {
					onCompleteListener.onComplete(response);
				}
			}
		});
	}

	/**
	 * Local codes set here: -13 for no response or body, -14 for empty text, -15 when Gson returns
	 * null, and -16 for any exception while reading or decoding.
	 */
	public static <TResult> void parseResponse(@NonNull Context context, Response response, ResultCallback<TResult> onCompleteListener) {

		ApiResponse<TResult> result = new ApiResponse<>();

		if (response == null) {
			result.setErrorCode(-13);
		} else {
			if (response.isSuccessful()) {
				try {
					if (response.body() == null) {
						result.setErrorCode(-13);
					} else {
						String json;

						String key = response.header(ApiUrls.authTokenHeader);

						// A reply without the key header is read as plain text and marked -14; if
						// that text decodes, the decoded object replaces result below.
						if (!TextUtils.isEmpty(key)) {
							json = CryptoHelper.decrypt(context, key, Base64.decode(response.body().bytes(), Base64.DEFAULT));
						} else {
							json = response.body().string();
							result.setErrorCode(-14);
						}

						if (TextUtils.isEmpty(json)) {
							result.setErrorCode(-14);
						} else {
							// With no listener there is nothing to decode into, so the method
							// returns without dispatching and the side effects in dispatchResult
							// do not run.
							if (onCompleteListener == null) {
								return;
							}

							// The listener's class must list a parameterized interface first whose
							// first type argument is a plain class, such as an anonymous
							// ResultCallback<Foo>; a lambda or a type like List<Foo> fails the
							// cast and ends as -16.
							Class<?> clz = (Class<?>) ((ParameterizedType) onCompleteListener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

							Type apiResponseType = TypeToken.getParameterized(result.getClass(), clz).getType();

							// The decoded object replaces result entirely, so its own "error"
							// field decides success, and loaded stays false because only the
							// fields in the JSON are filled.
							ApiResponse<TResult> decoded = new Gson().fromJson(json, apiResponseType);

							if (decoded == null) {
								result.setErrorCode(-15);
							} else {
								result = decoded;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrorCode(-16);
				}
			} else {
				// A non-2xx reply keeps its HTTP status, such as 404 or 500, as the error code and
				// the status message as msg.
				result.setErrorCode(response.code());
				result.setMsg(response.message());
			}
		}

		dispatchResult(context, result, onCompleteListener);
	}
}
