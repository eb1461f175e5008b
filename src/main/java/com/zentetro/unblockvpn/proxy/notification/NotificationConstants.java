/*
 * Mode values sent as the NOTIFY_KEY extra on HomeActivity intents built by NotificationHelper.
 */
package com.zentetro.unblockvpn.proxy.notification;

public class NotificationConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 2;
    public static final String NOTIFY_KEY = "notify_key";

}
