/*
 * Stores every value as a string in one private SharedPreferences file, read and written through
 * getString and putString.
 */
package com.co.garridor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings. A host points the SDK at its ad server by writing key_ad_url and
 * key_report_url (base URLs ending in "/").
 */
public class PrefsHelper {

	private static final String PREFS_NAME = "com.co.garridor.sdk";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context ctx, String key) {
		// A missing key reads as "", which CommonUtil counts as 0 shows.
		return prefs(ctx).getString(key, "");
	}

	public static void putString(Context ctx, String key, String value) {
		// commit writes before returning, so a caller on the UI thread waits for it.
		prefs(ctx).edit().putString(key, value).commit();
	}
}
