/*
 * Parses one ad-list response into AdBasicDTOs in server order and keeps the settings object,
 * which AdSelector.selectAd reads for its random flag.
 */
package com.co.garridor.sdk.exit.data;

import com.co.garridor.sdk.model.AdBasicDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An ad list as the ad server sends it:
 * {"settings":{"random":false},"ads":[{"adId":7,"imageUrl":"…","linkUrl":"…","limit":2}]}
 */
public class ExitAdList {

	private ArrayList<AdBasicDTO> adList = new ArrayList<AdBasicDTO>();
	private JSONObject settings;

	public ExitAdList(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		settings = root.optJSONObject("settings");
		// No settings becomes an empty object, so optBoolean("random") reads false and the first
		// ad is chosen.
		if (settings == null) {
			settings = new JSONObject();
		}

		// A missing ads array or adId throws JSONException, which AdDataHolder.loadAdList turns
		// into a null list.
		JSONArray ads = root.getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			AdBasicDTO dto = new AdBasicDTO();
			dto.setAdId(ad.getInt("adId"));
			dto.setImageUrl(ad.optString("imageUrl"));
			dto.setLinkUrl(ad.optString("linkUrl"));
			// A missing limit reads as 0, which AdSelector treats as unlimited.
			dto.setLimit(ad.optInt("limit"));
			adList.add(dto);
		}
	}

	public ArrayList<AdBasicDTO> getAdList() {
		return adList;
	}

	public JSONObject getSettings() {
		return settings;
	}
}
