/*
 * Turns a store link into a view intent and starts it from the given context; a null or empty link
 * does nothing, and a missing handler is only logged.
 */
package ads.support.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a house ad's store link.
 */
public class MarketUtils {

    public static void openMarket(Context context, String marketUrl) {
        if (TextUtils.isEmpty(marketUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        // A non-activity context, such as the application context, needs a new task to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
