/*
 * Feeds a fixed array of ImageViews to a ViewPager, one page per image. With the bitmap
 * constructor, on Lollipop and later, each non-GIF image is wrapped in a new RelativeLayout;
 * otherwise the ImageView itself is the page. destroyItem empties such a wrapper so its image can
 * be attached again later.
 */
package com.co.garridor.sdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.co.garridor.sdk.banner.view.gif.GifImageView;
import com.co.garridor.sdk.util.DisplayUtil;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class ImagePagerAdapter extends PagerAdapter {
	
	private ImageView[] images;
	private Context context;
	private boolean useBitmaps = false;
	
	public ImagePagerAdapter(Context ctx, ImageView[] imagesToPresent) {
		context = ctx;
		images = imagesToPresent;
	}
	
	public ImagePagerAdapter(Context ctx, ImageView[] imagesToPresent, Bitmap[] bitmaps) {
		// The bitmap array is not kept; passing it only turns on wrapping in instantiateItem.
		useBitmaps = true;
		context = ctx;
		images = imagesToPresent;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View newView = null;

		boolean canEnableHw = false;
		// The first test always holds, so canEnableHw depends only on the device running Lollipop
		// or later.
		if(Integer.parseInt("12") >= 8) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				canEnableHw = true;
			}
		}

		if(useBitmaps && canEnableHw &&  !(images[position] instanceof GifImageView)) {
			newView = wrapImage(position);
		}

		// A failed wrap returns null, so the bare ImageView is used instead.
		if(newView == null) {
			newView = images[position];
		}

		((ViewPager) view).addView(newView, 0);
		return newView;
	}

	@Override
	public void destroyItem(View container, int position, Object obj) {
		if(obj instanceof RelativeLayout){
			RelativeLayout rl = (RelativeLayout)obj;

			// Removing the wrapper's children detaches the ImageView from its parent; while still
			// attached it could not be added to a new wrapper.
			rl.removeAllViews();
		}

		((ViewPager) container).removeView((View)obj);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Comparing by identity works because instantiateItem returns the very view it added.
		return view == obj;
	}
	
	private RelativeLayout wrapImage(int position) {
		RelativeLayout view;

		try{
			view = new RelativeLayout(context);

			int h = DisplayUtil.dpToPx(context, 100);
			int w = DisplayUtil.dpToPx(context,50);
			h =  DisplayUtil.getScreenHeight(context) - h;
			w =  DisplayUtil.getScreenWidth(context) - w;

			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(w,h);
			centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			ImageView tv = new ImageView(context);
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setAlpha(.5f);
			// The image fills the wrapper. If it still has a parent, addView throws, and the catch
			// returns null.
			view.addView(images[position],imgParams);



		}catch(Exception e){
			view = null;
		}

		return view;
	}
}
