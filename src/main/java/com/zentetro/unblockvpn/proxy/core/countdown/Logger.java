/*
 * Writes info-level log lines under the CountDown tag only when DEBUG is true; with DEBUG false,
 * log does nothing.
 */
package com.zentetro.unblockvpn.proxy.core.countdown;

import android.util.Log;

class Logger {
	
	private static final String TAG = "CountDown";
	private static final boolean DEBUG = false;
	
	public static void log(final String message){
		if (DEBUG == true){
			Log.i(TAG, message);
		}
	}
}
