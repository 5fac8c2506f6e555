/*
 * Checks how AdSelector narrows and picks interstitial ads: per-id show counts recorded through
 * CommonUtil.onDialogStop decide which ads are used up, and selectAd takes the first ad or a
 * random one as the settings JSON says.
 */
package com.co.garridor.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.co.garridor.sdk.model.AdBasicDTO;
import com.co.garridor.sdk.util.CommonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void limitsCountOnlyAdsWhoseShowsReachedThem() {
		AdBasicDTO usedUp = ad(1, 1);
		AdBasicDTO shownBelowLimit = ad(2, 2);
		AdBasicDTO unlimited = ad(3, 0);
		// One recorded stop per id: ad 1 reaches its limit of 1, ad 2 sits at 1 of 2, and ad 3's
		// limit of 0 never runs out.
		CommonUtil.onDialogStop(ctx, 1);
		CommonUtil.onDialogStop(ctx, 2);
		CommonUtil.onDialogStop(ctx, 3);

		// Only a list in which every ad is used up counts as over the limit.
		assertTrue(AdSelector.isLimitExceeded(ctx, list(usedUp)));
		assertFalse(AdSelector.isLimitExceeded(ctx, list(usedUp, shownBelowLimit)));
		assertFalse(AdSelector.isLimitExceeded(ctx, list(usedUp, unlimited)));

		ArrayList<AdBasicDTO> ads = list(usedUp, shownBelowLimit, unlimited);
		AdSelector.filterAds(ctx, ads);
		// filterAds edits the list in place, dropping just the used-up ad and keeping order.
		assertEquals(List.of(shownBelowLimit, unlimited), ads);
	}

	@Test
	public void selectTakesTheFirstAdUnlessSettingsSayRandom() throws Exception {
		ArrayList<AdBasicDTO> ads = list(ad(1, 0), ad(2, 0), ad(3, 0));
		JSONObject inOrder = new JSONObject("{\"random\":false}");
		JSONObject random = new JSONObject("{\"random\":true}");

		assertNull(AdSelector.selectAd(ctx, new ArrayList<AdBasicDTO>(), random));
		Set<AdBasicDTO> picked = new HashSet<>();
		// Two hundred random draws make missing one of the three ads very unlikely.
		for (int i = 0; i < 200; i++) {
			assertSame(ads.get(0), AdSelector.selectAd(ctx, ads, inOrder));
			picked.add(AdSelector.selectAd(ctx, ads, random));
		}
		assertEquals(new HashSet<>(ads), picked);
	}

	private static AdBasicDTO ad(int adId, int limit) {
		AdBasicDTO ad = new AdBasicDTO();
		ad.setAdId(adId);
		ad.setLimit(limit);
		return ad;
	}

	/**
	 * A mutable copy, since filterAds removes from its argument.
	 */
	private static ArrayList<AdBasicDTO> list(AdBasicDTO... ads) {
		return new ArrayList<>(List.of(ads));
	}
}
