/*
 * Builds a horizontally centered layout that holds at most one exit ad image, chosen in the
 * constructor from the stored exit ad list. createAdView loads the list, returns early on an empty
 * list or an exceeded display limit, then filters the list and selects one ad. Each failure tells
 * the listener false with a code, and the two early failures also send a no-ad report. A
 * successful build of the image view tells the listener true with 99.
 */
package com.co.garridor.sdk.exit.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.co.garridor.sdk.api.GarriDor;
import com.co.garridor.sdk.exit.data.ExitAdList;
import com.co.garridor.sdk.interstitial.AdSelector;
import com.co.garridor.sdk.model.AdBasicDTO;
import com.co.garridor.sdk.model.AdDataHolder;
import com.co.garridor.sdk.util.AdReporter;
import com.co.garridor.sdk.util.Logger;

import java.util.ArrayList;

public class ExitAdLayout extends LinearLayout {

	private Context context = null;
	private LinearLayout container = null;
	private AdDataHolder adData;
	private GarriDor.GarriDorListener adListener;

	public ExitAdLayout(Context context, GarriDor.GarriDorListener listener) {
		super(context);

		// The field holds the application context, and the data holder, ad selection and image
		// view are all built with it.
		this.context = context.getApplicationContext();
		this.adListener = listener;
		container = this;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		container.setLayoutParams(lp);

		View adView = createAdView();

		if(adView != null) {
			container.addView(adView);
		}

	}

	private View createAdView() {

		View adView = null;
		
		if(adData == null) {
			adData = new AdDataHolder(context);
		}
		
		ExitAdList exitAdList = adData.getExitAdList();
		
		// Cloned so that filterAds below, whose result is read back from this same list, works on
		// a copy rather than on the list held by exitAdList.
		ArrayList<AdBasicDTO> adList = exitAdList == null ? null : (ArrayList<AdBasicDTO>) exitAdList.getAdList().clone();

		if(exitAdList == null || adList == null || adList.isEmpty()) {

			reportNoAd(context, 1); // 광고 데이터가 없는 경우

			if(adListener != null) {
				adListener.onResultExitDialog(false, 1); // 광고 데이터가 없는 경우
			}

		} else { // ad 정보가 있는 경우

			// When the limit is exceeded the listener gets code 3 while the report carries reason
			// 2; the empty-list case above sends 1 to both.
			if(AdSelector.isLimitExceeded(context, adList)) {

				if(adListener != null) {
					adListener.onResultExitDialog(false, 3); // 광고 출력 제한을 초과한 경우
				}

				reportNoAd(context, 2);

			} else {

				AdSelector.filterAds(context, adList);

				if(adList != null && !adList.isEmpty()) {

					AdBasicDTO adBasicDto = AdSelector.selectAd(context, adList, exitAdList.getSettings());

					if(adBasicDto != null) {
						try {
							// If construction throws, adView stays null, the listener gets false
							// with 1, and the constructor adds no child.
							adView = new ExitAdImageView(context, adBasicDto);

							if(adListener != null) {
								adListener.onResultExitDialog(true, 99);
							}

						} catch (Exception ex) {

							if(adListener != null) {
								adListener.onResultExitDialog(false, 1); // 기타 오류가 발생한 경우
							}

						}

					} else {

						if(adListener != null) {
							adListener.onResultExitDialog(false, 1); // 광고 데이터가 없는 경우
						}

					}

				} else {

					if(adListener != null) {
						adListener.onResultExitDialog(false, 1); // 광고 데이터가 없는 경우
					}

				}

			}

		}

		return adView;

	}

	/**
	 * Builds a bare ad record carrying only a view type and the reason code, and hands it to
	 * AdReporter.
	 */
	private void reportNoAd(Context context, int reasonCode) {

		Logger.debug("no ad");

		AdBasicDTO dto = new AdBasicDTO();

		dto.setViewType(3);
		dto.setReason(reasonCode);

		AdReporter.report(context, dto);

	}
	
}
