/*
 * Configures itself in the constructor through WebViewHelper with a default WebViewClient and
 * WebChromeClient, so every ad web view starts set up the same way.
 */
package com.co.garridor.sdk.banner.view.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.co.garridor.sdk.common.WebViewHelper;

public class WebAdView extends WebView {
	public WebAdView(Context context) {
		super(context);
		WebViewHelper.setupWebView(this, new WebViewClient(), new WebChromeClient());
	}
}
