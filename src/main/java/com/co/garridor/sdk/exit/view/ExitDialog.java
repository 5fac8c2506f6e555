/*
 * fillContent lays out the title, an empty adSlot and the button row; loadAd then fetches the exit
 * list on a thread and posts an ExitAdLayout into adSlot, so fillContent must run first. release
 * empties the slot, and onButtonClick turns a tag into a close reason.
 */
package com.co.garridor.sdk.exit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.co.garridor.sdk.api.GarriDor;
import com.co.garridor.sdk.model.AdDataHolder;

/**
 * The exit dialog: a title, the exit ad and the exit/cancel buttons. Exit closes it with
 * reason 1, cancel with reason 2.
 */
public class ExitDialog extends BaseExitDialog {

	private GarriDor.GarriDorListener adListener;
	private LinearLayout adSlot;

	public ExitDialog(Context context, int themeId, int adId, GarriDor.GarriDorListener adListener) {
		super(context, null, 1, themeId, adId);
		this.adListener = adListener;
	}

	@Override
	protected void fillContent(LinearLayout linearLayout) {
		setupTitle(linearLayout);

		// Kept in a field so loadAd's later post and release can reach it.
		adSlot = new LinearLayout(context);
		linearLayout.addView(adSlot);

		if (useCustomButtons) {
			linearLayout.addView(createImageButtonLayout());
		} else {
			linearLayout.addView(createTextButtonLayout());
		}
		contentLayout = linearLayout;
	}

	// 광고 목록을 UI 스레드 밖에서 받은 뒤 광고를 붙인다
	@Override
	protected void loadAd() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list goes into AdDataHolder's static field instead of being returned; a
				// failed load leaves null there.
				new AdDataHolder(context).loadExitAdList();
				handler.post(new Runnable() {
					@Override
					public void run() {
						adSlot.addView(new ExitAdLayout(context, adListener));
					}
				});
			}
		}).start();
	}

	@Override
	protected void release() {
		adSlot.removeAllViews();
	}

	@Override
	protected void onButtonClick(String tag) {
		if (OK_TAG.equals(tag)) {
			dismissWithReason(1);
		} else if (CANCEL_TAG.equals(tag)) {
			dismissWithReason(2);
		}
		// Runs for every tag, so an unknown tag closes the dialog without a reason.
		dismiss();
	}
}
