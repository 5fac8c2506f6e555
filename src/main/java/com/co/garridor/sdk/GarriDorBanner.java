/*
 * Wraps the inner banner so an app can place it in a layout: every constructor lets the base class
 * set up first, then builds the inner banner and centres it.
 */
package com.co.garridor.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.co.garridor.sdk.common.BaseGarriDorBanner;

/** The banner widget that an app puts in its layout. */
public class GarriDorBanner extends BaseGarriDorBanner {

	public interface GarriDorBannerListener {
		void onResultBanner(boolean isSuccess, int code);
	}

	public GarriDorBanner(Context context) {
		super(context);
		createBanner(context);
	}

	public GarriDorBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		createBanner(context);
	}

	public GarriDorBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createBanner(context);
	}

	private void createBanner(Context context) {
		// Fully qualified because the inner banner has this class's simple name; it is kept in the
		// inherited adBanner field.
		adBanner = new com.co.garridor.sdk.banner.GarriDorBanner(context);
		addCenteredBanner();
	}
}
