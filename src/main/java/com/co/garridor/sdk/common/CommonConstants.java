/*
 * Holds shared mutable strings: an empty string and a log file name.
 */
package com.co.garridor.sdk.common;

public class CommonConstants {
	public static String emptyString = "";
	public static String logFileName = "com.garridor.fo.log";
}
