/*
 * Work moves between two threads: start reads and filters the list on a new thread, then posts the
 * chosen ad to the main looper, where show loads it, reports it and, with a positive displayTime,
 * queues restart. restart calls start again, so the cycle repeats until clear removes it.
 */
package com.co.garridor.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.co.garridor.sdk.GarriDorBanner.GarriDorBannerListener;
import com.co.garridor.sdk.banner.view.web.WebAdView;
import com.co.garridor.sdk.exit.data.ExitAdList;
import com.co.garridor.sdk.interstitial.AdSelector;
import com.co.garridor.sdk.model.AdBasicDTO;
import com.co.garridor.sdk.model.AdDataHolder;

import java.util.ArrayList;

/**
 * Shows a banner ad in a web view. start() reports (true, 99) when an ad is shown and (false, 1)
 * when there is none; with a display time set it starts again after that many seconds.
 */
public class GarriDorBanner extends WebAdView {

	private GarriDorBannerListener listener;
	private int displayTime = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One instance for the banner's whole life, so clear can cancel the pending post by identity.
	 */
	private final Runnable restart = new Runnable() {
		@Override
		public void run() {
			start();
		}
	};

	public GarriDorBanner(Context context) {
		super(context);
	}

	public void setAdListener(GarriDorBannerListener listener) {
		this.listener = listener;
	}

	// 초 단위 출력 시간, 0보다 크면 그 시간 뒤에 다시 불러온다
	public void setShow(int displayTime) {
		this.displayTime = displayTime;
	}

	public void start() {
		final Context context = getContext().getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				AdBasicDTO ad = null;
				// A failed load gives null, so ad stays null and the result is (false, 1).
				ExitAdList bannerList = new AdDataHolder(context).loadBannerAdList();
				if (bannerList != null) {
					ArrayList<AdBasicDTO> adList = bannerList.getAdList();
					AdSelector.filterAds(context, adList);
					// An empty list after filtering also gives null.
					ad = AdSelector.selectAd(context, adList, bannerList.getSettings());
				}
				final AdBasicDTO selected = ad;
				// Back on the main thread, since the WebView and the listener are used there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						show(selected);
					}
				});
			}
		}).start();
	}

	private void show(AdBasicDTO ad) {
		if (ad != null) {
			loadUrl(ad.getImageUrl());
		}
		if (listener != null) {
			if (ad != null) {
				listener.onResultBanner(true, 99);
			} else {
				listener.onResultBanner(false, 1);
			}
		}
		if (displayTime > 0) {
			// setShow(2) gives a restart 2000 ms after this show; the long literal keeps the
			// product from overflowing int.
			handler.postDelayed(restart, displayTime * 1000L);
		}
	}

	public void clear() {
		handler.removeCallbacks(restart);
		loadUrl("about:blank");
	}
}
