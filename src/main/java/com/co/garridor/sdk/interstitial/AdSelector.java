/*
 * Compares each ad's stored show count from CommonUtil with its limit: filterAds drops used-up ads
 * from the given list, and selectAd then takes the first or a random survivor.
 */
package com.co.garridor.sdk.interstitial;

import android.content.Context;

import com.co.garridor.sdk.model.AdBasicDTO;
import com.co.garridor.sdk.util.CommonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class AdSelector {

	private static final Random random = new Random();

	// 모든 광고가 출력 제한 횟수에 도달했는지
	public static boolean isLimitExceeded(Context ctx, ArrayList<AdBasicDTO> adList) {
		// An empty list counts as exceeded, as no ad remains showable.
		for (AdBasicDTO ad : adList) {
			if (!isUsedUp(ctx, ad)) {
				return false;
			}
		}
		return true;
	}

	// 출력 제한 횟수에 도달한 광고를 뺀다
	public static void filterAds(Context ctx, ArrayList<AdBasicDTO> adList) {
		// Removing through the iterator avoids ConcurrentModificationException and shrinks the
		// caller's own list.
		Iterator<AdBasicDTO> it = adList.iterator();
		while (it.hasNext()) {
			if (isUsedUp(ctx, it.next())) {
				it.remove();
			}
		}
	}

	// settings의 random이 true면 무작위, 아니면 첫 번째 광고
	public static AdBasicDTO selectAd(Context ctx, ArrayList<AdBasicDTO> adList, JSONObject settings) {
		if (adList.isEmpty()) {
			return null;
		}
		if (settings.optBoolean("random")) {
			// With three ads, nextInt(3) yields index 0, 1 or 2, each equally likely.
			return adList.get(random.nextInt(adList.size()));
		}
		return adList.get(0);
	}

	private static boolean isUsedUp(Context ctx, AdBasicDTO ad) {
		// A limit of 0 never runs out; limit 2 with a count of 2 is used up.
		return ad.getLimit() > 0 && CommonUtil.getShowCount(ctx, ad.getAdId()) >= ad.getLimit();
	}
}
