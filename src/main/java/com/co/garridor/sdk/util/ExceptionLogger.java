/*
 * Passes caught exceptions to Logger.exception, so they are logged under the SDK's tag.
 */
package com.co.garridor.sdk.util;

public class ExceptionLogger {
	public static void log(Exception e) {
		Logger.exception(e);
	}
}
