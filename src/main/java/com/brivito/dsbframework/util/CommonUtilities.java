/*
 * Checks for a network connection through the system ConnectivityManager.
 */
package com.brivito.dsbframework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtilities {

	/**
	 * Whether the device has a network connection now.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline, as does a network that exists but is
		// not connected.
		return netInfo != null && netInfo.isConnected();
	}
}
