/*
 * Reads sizes from the current display metrics of the given context.
 */
package com.co.garridor.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

	public static int dpToPx(Context ctx, int dp) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		// Rounds to the nearest pixel: 16 dp at density 2.625 gives 42.
		return Math.round(dp * metrics.density);
	}

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
}
