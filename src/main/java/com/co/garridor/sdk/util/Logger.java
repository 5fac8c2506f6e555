/*
 * Writes SDK messages to Android's log under one fixed tag.
 */
package com.co.garridor.sdk.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "GarriDor";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void exception(Exception e) {
		// valueOf keeps a message-less exception from logging a null text.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
