/*
 * Loads a bitmap from the class path, logging and returning null when reading fails.
 */
package com.co.garridor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Decodes an image bundled in the SDK's jar. */
public class ImageLoader {
	public static Bitmap loadBitmap(String name) {
		// The name is looked up from the class-path root by this class's loader.
		try (InputStream in = ImageLoader.class.getClassLoader().getResourceAsStream(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			ExceptionLogger.log(e);
			return null;
		}
	}
}
