/*
 * Checks the two WebView setup helpers by reading settings and view flags back after one call
 * each: setupWebView gives a scriptable, uncached, focusable view with both clients, and
 * setupSimpleWebView a non-interactive one on a hardware layer.
 */
package com.co.garridor.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

	/**
	 * One client is shared by both tests, which only check by identity that it was installed.
	 */
	private final WebViewClient client = new WebViewClient();

	@Test
	public void fullSetupAppliesSettingsAndClients() {
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		WebChromeClient chromeClient = new WebChromeClient();

		WebViewHelper.setupWebView(webView, client, chromeClient);

		WebSettings settings = webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getDomStorageEnabled());
		assertFalse(settings.getUseWideViewPort());
		assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
		assertEquals(View.SCROLLBARS_INSIDE_OVERLAY, webView.getScrollBarStyle());
		assertTrue(webView.isFocusable());
		// Robolectric's shadow keeps the clients the view was given, so assertSame proves the
		// helper passed these exact objects and not defaults.
		assertSame(client, shadowOf(webView).getWebViewClient());
		assertSame(chromeClient, shadowOf(webView).getWebChromeClient());
	}

	@Test
	public void simpleSetupMakesAPlainHardwareLayer() {
		WebView webView = new WebView(RuntimeEnvironment.getApplication());

		WebViewHelper.setupSimpleWebView(webView, client);

		assertFalse(webView.isClickable());
		assertFalse(webView.isFocusable());
		assertEquals(View.LAYER_TYPE_HARDWARE, webView.getLayerType());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// False means media may start without a user gesture; only the WebViewClient is checked
		// because this setup takes no chrome client.
		assertFalse(webView.getSettings().getMediaPlaybackRequiresUserGesture());
		assertSame(client, shadowOf(webView).getWebViewClient());
	}
}
