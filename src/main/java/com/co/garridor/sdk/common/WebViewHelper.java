/*
 * Applies two WebView configurations. setupWebView makes an interactive view that takes focus on
 * touch, runs JavaScript with DOM storage and file access, and never uses the cache.
 * setupSimpleWebView makes a view that takes no input on KitKat and later and lets media play
 * without a user gesture. Both install the clients passed in and log any exception, which leaves
 * the view partly configured.
 */
package com.co.garridor.sdk.common;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.co.garridor.sdk.util.ExceptionLogger;

public class WebViewHelper {
	public static void setupWebView(WebView webView, WebViewClient client, WebChromeClient chromeClient) {
		try {
			webView.setFocusable(true);
			webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Focus is requested on press and release so that fields in the page can take
					// keyboard input. Returning false lets the WebView still handle the touch
					// itself.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					}
					return false;
				}
			});
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			WebSettings settings = webView.getSettings();
			settings.setDatabaseEnabled(false);
			settings.setJavaScriptEnabled(true);

			settings.setDomStorageEnabled(true);
			settings.setSupportMultipleWindows(false);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(true);
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);

			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// On KitKat and later this turns wide viewport and overview mode back off, overriding
			// the values set just above. Older versions keep them and also get high render
			// priority and far zoom.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				settings.setUseWideViewPort(false);
				settings.setLoadWithOverviewMode(false);
			} else {
				settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
				settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				settings.setPluginState(WebSettings.PluginState.ON);
			}

			webView.setWebViewClient(client);
			webView.setWebChromeClient(chromeClient);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
	}
	
	public static void setupSimpleWebView(WebView webView, WebViewClient client) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The view ignores clicks, long clicks and focus, so it takes no input on these
				// versions.
				webView.setClickable(false);
				webView.setFocusable(false);
				webView.setLongClickable(false);
				webView.setFocusableInTouchMode(false);
			}

			webView.setPadding(0, 0, 0, 0);
			webView.setWebViewClient(client);
			// A default chrome client is set here, since the caller supplies only a WebViewClient.
			webView.setWebChromeClient(new WebChromeClient() {
			});
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
			}
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				settings.setPluginState(WebSettings.PluginState.ON);
			}
			// setMediaPlaybackRequiresUserGesture exists from API 17, the first level above Jelly
			// Bean, so older devices skip this call.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
				settings.setMediaPlaybackRequiresUserGesture(false);
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
	}
}
