/*
 * Tries the Play Store app first and, when tryStartActivity returns false, the web page; the toast
 * is shown either way, even if neither intent starts.
 */
package com.zentetro.unblockvpn.proxy.base.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zentetro.unblockvpn.proxy.core.toast.ToastBinding;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;

/**
 * Opens the app's store page for rating and shows a toast guiding the user to the stars.
 */
public class RatingGuideToast {

    public static void go(Activity activity, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Pinning the package keeps the intent to the Play Store app, so other store apps are not
        // offered.
        market.setPackage("com.android.vending");
        if (!ActivityLauncher.tryStartActivity(activity, market)) {
            ActivityLauncher.tryStartActivity(activity,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // The toast uses the application context and a custom view inflated with the activity's
        // inflater.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(ToastBinding.inflate(activity.getLayoutInflater()).getRoot());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
