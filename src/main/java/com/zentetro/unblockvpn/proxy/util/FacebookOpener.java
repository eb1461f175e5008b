package com.zentetro.unblockvpn.proxy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class FacebookOpener {

    public static void openFacebookPage(Activity activity, String pageId, String url) {
        if (activity == null || TextUtils.isEmpty(pageId) || TextUtils.isEmpty(url)) {
            // illegal parameters.
            return;
        }

        // try the Facebook app first, fall back to the web url
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId + "/"));
        // NEW_TASK lets the target app open in its own task, separate from this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityLauncher.tryStartActivity(activity, intent)) {
            return;
        } else {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The result of the fallback is ignored, so if nothing opens either link the call ends
            // with no feedback.
            ActivityLauncher.tryStartActivity(activity, urlIntent);
        }
    }

}
