/*
 * Checks that AdUrls falls back to built-in URLs until the settings are written, and that its
 * player page escapes the video id and starts playback only with auto play.
 */
package com.co.garridor.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.co.garridor.sdk.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUrlsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void gettersGiveTheDefaultUntilTheSettingIsWritten() {
		// Nothing is written yet, so these are the defaults.
		assertEquals("http://gateway.adserver.example:10800/2.0/json/gateway", AdUrls.getGatewayUrl(ctx));
		assertEquals("http://203.0.113.10:9800/json/shitInfo", AdUrls.getShitInfoUrl(ctx));
		assertEquals("http://203.0.113.10:9800/json/report/request", AdUrls.getRequestReportUrl(ctx));

		// The gateway setting is used whole, while the ad and report settings are bases that get
		// paths appended.
		PrefsHelper.putString(ctx, "key_gateway_url", "http://127.0.0.1:1/gateway");
		PrefsHelper.putString(ctx, "key_ad_url", "http://127.0.0.1:2/");
		PrefsHelper.putString(ctx, "key_report_url", "http://127.0.0.1:3/");

		assertEquals("http://127.0.0.1:1/gateway", AdUrls.getGatewayUrl(ctx));
		assertEquals("http://127.0.0.1:2/json/shitInfo", AdUrls.getShitInfoUrl(ctx));
		assertEquals("http://127.0.0.1:2/json/bannerInfo", AdUrls.getBannerUrl(ctx));
		assertEquals("http://127.0.0.1:3/json/report/request", AdUrls.getRequestReportUrl(ctx));
	}

	@Test
	public void youtubePageEscapesTheVideoIdAndPlaysOnlyWithAutoPlay() {
		String html = AdUrls.buildYoutubePlayerHtml("a'b\\c</script>", true);
		// Quote and backslash each get a backslash and "<" becomes \x3c, so the id cannot end the
		// string or the script.
		assertTrue(html.contains("videoId: 'a\\'b\\\\c\\x3c/script>',"));
		assertTrue(html.contains("event.target.playVideo();"));

		assertFalse(AdUrls.buildYoutubePlayerHtml("abc", false).contains("event.target.playVideo();"));
	}
}
