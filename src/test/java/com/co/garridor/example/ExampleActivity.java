/*
 * Records each SDK callback as a string such as "banner true 99", "exit ad false 3" or "dismiss 1"
 * so tests can compare the sequence; it finishes only when the dismiss reason is 1.
 */
package com.co.garridor.example;

import android.app.Activity;
import android.os.Bundle;

import com.co.garridor.sdk.GarriDorBanner;
import com.co.garridor.sdk.api.GarriDor;
import com.co.garridor.sdk.exit.view.ExitDialog;
import com.co.garridor.sdk.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * How an app uses the SDK: it points the SDK at its ad server, shows a banner, and on back press
 * asks in the exit dialog whether to leave. What the SDK tells it is kept in {@link #events}.
 */
public class ExampleActivity extends Activity implements GarriDorBanner.GarriDorBannerListener,
		GarriDor.GarriDorListener, GarriDor.GarriDorDialogListener {

	public static final String EXTRA_SERVER_URL = "server_url";
	public static final int EXIT_AD_ID = 7;

	public final List<String> events = new ArrayList<>();
	public GarriDorBanner banner;
	public ExitDialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String serverUrl = getIntent().getStringExtra(EXTRA_SERVER_URL);
		// Written before the banner starts, so its first list request already goes to the given
		// server.
		PrefsHelper.putString(this, "key_ad_url", serverUrl);
		PrefsHelper.putString(this, "key_report_url", serverUrl);

		banner = new GarriDorBanner(this);
		// The listener is set before start, so the first result is heard.
		banner.setGarriDorBannerListener(this);
		setContentView(banner);
		banner.start();
	}

	@Override
	public void onBackPressed() {
		// A new dialog on every back press; the field holds the latest for tests.
		exitDialog = new ExitDialog(this, android.R.style.Theme_Material_Light_Dialog, EXIT_AD_ID, this);
		exitDialog.setDialogListener(this);
		exitDialog.show();
	}

	@Override
	public void onResultBanner(boolean isSuccess, int code) {
		events.add("banner " + isSuccess + " " + code);
	}

	@Override
	public void onResultExitDialog(boolean isSuccess, int code) {
		events.add("exit ad " + isSuccess + " " + code);
	}

	@Override
	public void onDismissSelectedButton(int reason) {
		events.add("dismiss " + reason);
		// Reason 1 is the exit button; reason 2, cancel, keeps the activity.
		if (reason == 1) {
			finish();
		}
	}
}
