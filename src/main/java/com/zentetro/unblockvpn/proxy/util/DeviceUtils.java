/*
 * Answers network questions through ConnectivityManager. The availability and type checks look at
 * the active network only. The VPN check scans every network for a VPN transport. Most methods use
 * BaseApplication's context, and a missing ConnectivityManager counts as no network.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;

public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Uses isAvailable, a looser test than NetworkUtils.isConnected, which needs an actual
        // connection.
        return info != null && info.isAvailable();
    }

    /** The device has a usable network. */
    public static boolean isReady() {
        return isNetworkAvailable(BaseApplication.getContext());
    }

    /** Some VPN (this app's or another) carries the device's traffic. */
    public static boolean isVpnConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // All networks are scanned, not just the active one, so a VPN counts even when another
        // network is the default.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVpnActive() {
        // Same answer as isVpnConnected.
        return isVpnConnected();
    }

    /** ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE...), -1 when none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no service or no active network this returns -1; otherwise it returns the platform
        // type constant.
        return info == null ? -1 : info.getType();
    }

    public static void onNoNetwork(Context context) {
        // Shows the network warning string as a short toast.
        ToastUtils.showResToastDuration(context, R.string.network_unavailable_warning_str, Toast.LENGTH_SHORT);
    }
}
