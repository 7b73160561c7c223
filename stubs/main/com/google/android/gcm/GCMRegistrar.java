/*
 * Stand-in: Google's GCM client library is served nowhere, and its push service is not rebuilt
 * here. This replacement keeps the members the framework calls, with the registration kept on the
 * device: register makes and stores an id for the sender, unregister forgets it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String sender = senderIds.length == 0 || senderIds[0] == null ? "" : senderIds[0];
		preferences(context).edit().putString(PROPERTY_REG_ID, sender + ":" + UUID.randomUUID()).commit();
	}

	public static void unregister(Context context) {
		preferences(context).edit().remove(PROPERTY_REG_ID).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
