/*
 * Adds nothing to ImageView; only its type sets GIF ad views apart.
 */
package com.co.garridor.sdk.banner.view.gif;

import android.content.Context;
import android.widget.ImageView;

/** An ImageView for animated GIF ads; pagers keep it unwrapped. */
public class GifImageView extends ImageView {
	public GifImageView(Context context) {
		super(context);
	}
}
