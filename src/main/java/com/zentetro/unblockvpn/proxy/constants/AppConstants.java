package com.zentetro.unblockvpn.proxy.constants;

public class AppConstants {

    /** Suffix of the key "sp_key_time_" + suffix: the time the app was last started. */
    public static final String TIME_KEY_SUFFIX = "last_open";

    /** The 12-hour alarm broadcast, received by receiver.TimeBroadcastReceiver. */
    public static final String ALARM_ACTION = "com.zentetro.unblockvpn.proxy.ALARM_ACTION";
}
