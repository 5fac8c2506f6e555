/*
 * The constructor starts a thread that downloads and decodes the image, then posts the bitmap back
 * to the main looper; the click listener it sets up uses the same adInfo and context.
 */
package com.co.garridor.sdk.exit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.co.garridor.sdk.model.AdBasicDTO;
import com.co.garridor.sdk.util.ExceptionLogger;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the image of an exit ad, downloaded off the UI thread. A click opens the ad's link;
 * the context is the application's, so the link opens in a new task.
 */
public class ExitAdImageView extends ImageView {

	public ExitAdImageView(final Context context, final AdBasicDTO adInfo) {
		super(context);
		// Lets the view's bounds follow the bitmap's aspect ratio.
		setAdjustViewBounds(true);

		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(adInfo.getImageUrl()).openStream()) {
					// decodeStream gives null for data it cannot decode, and setImageBitmap(null)
					// then leaves the view empty.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					handler.post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A failed download is only logged; the view stays empty but still opens the
					// link on click.
					ExceptionLogger.log(e);
				}
			}
		}).start();

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLinkUrl()));
				// Starting an activity from a non-Activity context requires this flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}
}
