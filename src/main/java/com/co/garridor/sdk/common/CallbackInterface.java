/*
 * Generic callback that hands back a string result code with a typed payload.
 */
package com.co.garridor.sdk.common;

public interface CallbackInterface<T> {
	public void onResult(String code, T obj);
}
