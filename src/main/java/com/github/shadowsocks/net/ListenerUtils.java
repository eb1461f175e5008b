package com.github.shadowsocks.net;

import com.github.shadowsocks.utils.ThreadUtils;

public class ListenerUtils {
    public static void notifyResult(final ResultListener listener, final boolean success) {
        if (listener == null)
            return;
		ThreadUtils.runOnUiThread(new Runnable() {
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
		ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				listener.onCancel();
            }
        });
    }
}
