/*
 * Handler that forwards each message to a Handler.Callback held only through a weak reference, so
 * the handler does not keep the callback alive; once the callback is collected, messages are
 * dropped.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandlers {


    public static class WeakCallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler(final Callback callback) {
            callbackRef = new WeakReference<Callback>(callback);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            Callback callback;
            if ((callback = callbackRef.get()) != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
