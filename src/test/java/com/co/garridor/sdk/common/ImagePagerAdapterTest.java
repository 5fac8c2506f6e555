/*
 * Checks how ImagePagerAdapter builds pages: the two-argument form adds the given ImageViews
 * straight to the ViewPager, while the form that also takes bitmaps wraps ordinary ImageViews in a
 * RelativeLayout and leaves a GifImageView bare.
 */
package com.co.garridor.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.co.garridor.sdk.banner.view.gif.GifImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ViewPager pager = new ViewPager(ctx);

	@Test
	public void plainAdapterPagesTheImagesThemselves() {
		ImageView[] images = { new ImageView(ctx), new ImageView(ctx) };

		// The pager is put in a live activity and the main looper idled so the queued layout pass
		// instantiates pages; with ViewPager's default offscreen limit of one, pages 0 and 1 both
		// get built, hence two children.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
		pager.setAdapter(new ImagePagerAdapter(ctx, images));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, pager.getChildCount());
		assertSame(images[0].getParent(), pager);
		assertSame(images[1].getParent(), pager);
	}

	@Test
	public void bitmapAdapterWrapsPlainImagesButNotGifsAndDestroyRemovesThem() {
		ImageView plain = new ImageView(ctx);
		GifImageView gif = new GifImageView(ctx);
		// The bitmap array has one null slot per image; this pager is never attached, so only the
		// direct instantiateItem calls build pages, and destroyItem must empty both the pager and
		// the wrapper.
		ImagePagerAdapter adapter = new ImagePagerAdapter(ctx, new ImageView[] { plain, gif }, new Bitmap[2]);

		Object wrapped = adapter.instantiateItem(pager, 0);
		Object unwrapped = adapter.instantiateItem(pager, 1);

		assertTrue(wrapped instanceof RelativeLayout);
		assertSame(wrapped, plain.getParent());
		assertSame(gif, unwrapped);
		assertSame(pager, gif.getParent());

		adapter.destroyItem(pager, 0, wrapped);
		adapter.destroyItem(pager, 1, unwrapped);
		assertEquals(0, pager.getChildCount());
		assertEquals(0, ((RelativeLayout) wrapped).getChildCount());
	}
}
