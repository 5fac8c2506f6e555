/*
 * Drives the banner through ExampleActivity: each test writes a bannerInfo list, starts the
 * activity, whose onCreate already calls start, then waits for listener events or checks the inner
 * web view.
 */
package com.co.garridor.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends ExampleTestBase {

	@Test
	public void startShowsTheSelectedAdAndTellsTheListener() throws Exception {
		// Ads 3 and 4, both unlimited and not random, so the first, ad 3, is shown.
		writeList("json/bannerInfo", false, 3, 0, 4, 0);
		ExampleActivity example = startExample();

		await(() -> example.events.contains("banner true 99"));
		assertEquals(imageUrl(3), shadowOf(innerBanner(example)).getLastLoadedUrl());
	}

	@Test
	public void withoutBannerAdsTheListenerHearsFailure() throws Exception {
		// An empty ads array leaves nothing to select, giving (false, 1).
		writeList("json/bannerInfo", false);
		ExampleActivity example = startExample();

		await(() -> example.events.contains("banner false 1"));
	}

	@Test
	public void showTimeStartsAgainUntilCleared() throws Exception {
		writeList("json/bannerInfo", false, 3, 0);
		ExampleActivity example = startExample();
		await(() -> example.events.size() == 1);

		// The start from onCreate ran with no display time, so it reported once and queued
		// nothing.
		example.banner.setShow(2);
		example.banner.start();
		await(() -> example.events.size() == 2);
		// Two seconds of looper time run the pending restart, which begins a third load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		await(() -> example.events.size() == 3);

		example.banner.clear();
		// With the restart removed, five seconds pass with no new start; the sleep and idle let
		// any late post land before counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.nCopies(3, "banner true 99"), example.events);
		assertEquals("about:blank", shadowOf(innerBanner(example)).getLastLoadedUrl());
	}

	@Test
	public void visibilityGoesToTheInnerBanner() {
		ExampleActivity example = startExample();

		example.banner.setVisibility(View.GONE);

		assertEquals(View.GONE, innerBanner(example).getVisibility());
	}

	private static WebView innerBanner(ExampleActivity example) {
		// The inner banner is the wrapper's first child.
		return (WebView) example.banner.getChildAt(0);
	}
}
