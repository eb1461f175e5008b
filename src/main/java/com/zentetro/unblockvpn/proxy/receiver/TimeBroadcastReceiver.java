/*
 * Shows a VPN reminder notification when the broadcast arrives while the device is online and at
 * least one day, as counted by TimeUtils.daysSince, has passed since the stored time. It then
 * records the current time. Offline broadcasts return early and leave the stored time untouched.
 */
package com.zentetro.unblockvpn.proxy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.util.NetworkUtils;
import com.zentetro.unblockvpn.proxy.util.TimeUtils;
import com.zentetro.unblockvpn.proxy.constants.AppConstants;
import com.zentetro.unblockvpn.proxy.config2.PrefKeyPrefixes;
import com.zentetro.unblockvpn.proxy.notification.NotificationHelper;

public class TimeBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!NetworkUtils.isConnected(context)) {
      return;
    }
    // 0L is read when no time has been stored yet.
    long lastTime = CacheHelper.getLong(
        PrefKeyPrefixes.joinKey("sp_key_time_", AppConstants.TIME_KEY_SUFFIX), 0L);
    long days = TimeUtils.daysSince(lastTime);

    if (days >= 1) {
      NotificationHelper.showVpnNotification(context, R.string.notify_24_title, R.string.notify_24_value, 1);
      // The time is written only when a notification is shown, so the gap is measured from the
      // last reminder, not the last broadcast.
      CacheHelper.put(PrefKeyPrefixes.joinKey("sp_key_time_", AppConstants.TIME_KEY_SUFFIX), System.currentTimeMillis());
    }

  }

}
