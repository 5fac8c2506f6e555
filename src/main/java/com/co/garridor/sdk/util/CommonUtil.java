/*
 * Gathers display and orientation helpers and a per-ad show counter kept as a string in
 * PrefsHelper under "key_show_count_" plus the adId.
 */
package com.co.garridor.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

public class CommonUtil {

	public static int dpToPx(Context ctx, int dp) {
		return DisplayUtil.dpToPx(ctx, dp);
	}

	public static int getScreenWidth(Context ctx) {
		return DisplayUtil.getScreenWidth(ctx);
	}

	public static int getOrientation(Context ctx) {
		return ctx.getResources().getConfiguration().orientation;
	}

	// 커스텀 타이틀은 세로 화면에서만 보인다
	public static boolean showsCustomTitle(int orientation) {
		// An orientation that is neither portrait nor landscape, such as undefined, gets no custom
		// title yet keeps the system title.
		return orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	// 가로 화면에서는 시스템 타이틀을 숨긴다
	public static boolean hidesSystemTitle(int orientation) {
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	// 광고 출력 횟수를 하나 늘린다
	public static void onDialogStop(Context ctx, int adId) {
		// Read, add one, write back: for adId 7 with no stored count, 0 becomes "1".
		PrefsHelper.putString(ctx, "key_show_count_" + adId, String.valueOf(getShowCount(ctx, adId) + 1));
	}

	public static int getShowCount(Context ctx, int adId) {
		String count = PrefsHelper.getString(ctx, "key_show_count_" + adId);
		// PrefsHelper gives "" for a missing key, read here as 0; other non-numeric text throws
		// NumberFormatException.
		return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
	}
}
