/*
 * Posts a RequestCallback's success or failure, and separately its finish, to the main thread. A
 * null callback is ignored. onFinish is not called by notifyResult, so callers that want it must
 * call notifyFinish as well.
 */
package com.zentetro.unblockvpn.proxy.request;

import com.zentetro.unblockvpn.proxy.util.ThreadUtils;

public class CallbackDispatcher {
	public static void notifyResult(final RequestCallback callback, final boolean success) {
		if (callback == null) {
			return;
		}

		ThreadUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The success flag picks exactly one of onSuccess or onFailure for this post.
				if (success) {
					callback.onSuccess();
				}
				else {
					callback.onFailure();
				}
			}
		});
	}


	public static void notifyFinish(final RequestCallback callback) {
		if (callback == null) {
			return;
		}

		ThreadUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				callback.onFinish();
			}
		});
	}
}
