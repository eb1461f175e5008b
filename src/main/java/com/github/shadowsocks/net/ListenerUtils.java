/*
 * Forwards a boolean outcome or a cancel to a ResultListener on the main thread through
 * ThreadUtils.runOnMainThread. A null listener is skipped before anything is posted, so callers
 * may pass null.
 */
package com.github.shadowsocks.net;

import com.zentetro.unblockvpn.proxy.util.ThreadUtils;

public class ListenerUtils {
    public static void notifyResult(final ResultListener listener, final boolean success) {
        if (listener == null)
            return;
		ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
					listener.onSuccess();
                } else {
					listener.onFailure();
                }
            }
        });
    }

	public static void notifyCancel(final ResultListener listener) {
		if (listener == null)

			return;
		ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
				listener.onCancel();
            }
        });
    }
}
