/*
 * Wraps a GarriDorBanner inside a RelativeLayout and forwards show, start, clear, visibility and
 * listener calls to it. Subclasses must assign adBanner before any of these run, or they throw
 * NullPointerException. After that they call addCenteredBanner to place the banner in the layout.
 */
package com.co.garridor.sdk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.co.garridor.sdk.GarriDorBanner.GarriDorBannerListener;
import com.co.garridor.sdk.banner.GarriDorBanner;

public class BaseGarriDorBanner extends RelativeLayout {

	protected GarriDorBanner adBanner;
	protected GarriDorBannerListener listener;
	
	public BaseGarriDorBanner(Context context) {
		super(context, null, 0);
	}
	
	public BaseGarriDorBanner(Context context, AttributeSet attrs) {
		super(context, attrs,0);
	}
	
	public BaseGarriDorBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setVisibility(int visibility) {
		adBanner.setVisibility(visibility);
	}
	
	public void setShow(int displayTime){
		adBanner.setShow(displayTime);
	}
	
	public void start(){
		adBanner.start();
	}
	
	public void clear() {
		adBanner.clear();
	}
	
	public void setGarriDorBannerListener(GarriDorBannerListener listener) {
		// The listener is attached at once, so adBanner must already exist; addCenteredBanner
		// attaches a stored listener again.
		this.listener = listener;
		attachListener();
	}
	
	protected void attachListener() {
		adBanner.setAdListener(listener);
	}
	
	protected void addCenteredBanner() {
		if(listener != null) {
			attachListener();
		}
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The banner keeps its own size and sits centred in this layout.
		params.addRule(CENTER_IN_PARENT);
		adBanner.setLayoutParams(params);
		addView(adBanner);
	}
}
