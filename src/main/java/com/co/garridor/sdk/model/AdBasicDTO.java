/*
 * Carries one ad: adId, imageUrl, linkUrl and limit come from the ad list, while viewType and
 * reason are what AdReporter sends with adId.
 */
package com.co.garridor.sdk.model;

public class AdBasicDTO {

	private int adId;
	private String imageUrl;
	private String linkUrl;
	private int limit;	// 출력 가능 횟수, 0이면 제한 없음
	/**
	 * The list parser sets neither viewType nor reason, so both stay 0 until set.
	 */
	private int viewType;
	private int reason;

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
}
