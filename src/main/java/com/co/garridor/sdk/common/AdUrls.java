/*
 * Resolves the ad server endpoints the SDK calls and builds the HTML page for an embedded YouTube
 * player. Each endpoint comes from a base saved in preferences or, when none is saved, from a
 * hard-coded default. The gateway key is used whole, while the ad and report keys are bases that
 * get a fixed path appended. The player page calls back into the app through a JavaScript object
 * named GarriDor, so the WebView that loads it must have such an interface registered.
 */
package com.co.garridor.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.co.garridor.sdk.util.ExceptionLogger;
import com.co.garridor.sdk.util.PrefsHelper;

public class AdUrls {
	
	/**
	 * Public mutable flags shared with the rest of the SDK; nothing in this class reads them.
	 */
	public static boolean enabled = true;

	public static int mode = 0;

	public static String storageDir = "Android/data/com.shallewad.info/";
	/**
	 * imageNoMediaDir sits under storageDir, and a .nomedia file tells the Android media scanner
	 * to skip that folder.
	 */
	public static String imageNoMediaDir = "Android/data/com.shallewad.info/img/.nomedia";

	public static String getGatewayUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_gateway_url");

		// A saved gateway value replaces the whole URL; an empty or missing preference falls back
		// to the default.
		if (!TextUtils.isEmpty(pref)) {
			return pref;
		} else {
			return "http://gateway.adserver.example:10800/2.0/json/gateway";
		}
	}

	public static String getInterstitialUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_ad_url");

		if (!TextUtils.isEmpty(pref)) {
			// key_ad_url is a base that must end with a slash, since the path is appended with no
			// separator: a saved base B/ yields B/json/interstitialInfo.
			return pref + "json/interstitialInfo";
		} else {
			return "http://203.0.113.10:9800/json/interstitialInfo";
		}
	}

	public static String getScrollBannerUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_ad_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/scrollBanner";
		} else {
			return "http://203.0.113.10:9800/json/scrollBanner";
		}
	}

	public static String getBannerUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_ad_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/bannerInfo";
		} else {
			return "http://203.0.113.10:9800/json/bannerInfo";
		}
	}
	
	public static String getShitInfoUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_ad_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/shitInfo";
		} else {
			return "http://203.0.113.10:9800/json/shitInfo";
		}
	}

	public static String getClickReportUrl(Context ctx) {
		// Report endpoints read key_report_url, which is stored apart from key_ad_url and may name
		// a different server.
		String pref = PrefsHelper.getString(ctx, "key_report_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/report/click";
		} else {
			return "http://203.0.113.10:9800/json/report/click";
		}
	}

	public static String getRequestReportUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_report_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/report/request";
		} else {
			return "http://203.0.113.10:9800/json/report/request";
		}
	}

	public static String getInstallReportUrl(Context ctx) {
		String pref = PrefsHelper.getString(ctx, "key_report_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/report/install";
		} else {
			return "http://203.0.113.10:9800/json/report/install";
		}
	}

	public static String getShowReportUrl(Context ctx){
		String pref = PrefsHelper.getString(ctx, "key_report_url");

		if (!TextUtils.isEmpty(pref)) {
			return pref + "json/report/show";
		} else {
			return "http://203.0.113.10:9800/json/report/show";
		}
	}

	// escapes a value placed inside a single-quoted JavaScript string in an inline script
	private static String escapeJs(String value) {
		// Null passes through, and the string concatenation at the call site then writes the
		// literal text null as the video id.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added by the later replacements are not
		// doubled again: it's becomes it\'s, and each < becomes \x3c so a value cannot close the
		// script tag.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
	}
	
	/**
	 * Returns the page as one string. Its script loads the iframe API and creates a muted,
	 * full-size player in the player div. It also defines play, pause, mute and time functions
	 * that the app can run as JavaScript.
	 */
	public static String buildYoutubePlayerHtml(String videoId, boolean autoPlay) {
		
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("<html>");
			sb.append("<head>");
			sb.append("<script>");
			sb.append("var player;");
			// If an element with id iframe_api already exists, the API is taken as loaded and the
			// player is built at once. Function hoisting makes onYouTubeIframeAPIReady callable
			// here even though it is defined below.
			sb.append("if(document.getElementById('iframe_api') === null){");
			sb.append("var tag = document.createElement('script');");
			sb.append("tag.src = \"https://www.youtube.com/iframe_api\";");
			sb.append("var firstScriptTag = document.getElementsByTagName('script')[0];");
			sb.append("firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);");
			sb.append("} else {");
			sb.append("onYouTubeIframeAPIReady();");
			sb.append("}");
			sb.append("function onYouTubeIframeAPIReady() {");
			sb.append("player = new YT.Player('player', {");
			sb.append("height: '100%',");
			sb.append("width: '100%',");
			sb.append("videoId: '"+escapeJs(videoId)+"',");
			sb.append("playerVars: {");
			sb.append("controls : 0,");
			sb.append("showinfo : 0,");
			sb.append("rel : 0,");
			sb.append("modestbranding: 1,");
			sb.append("disablekb: 1,");
			sb.append("autohide : 1");
			sb.append("},");
			sb.append("events: {");
			sb.append("'onStateChange': onPlayerStateChange,");
			sb.append("'onReady': onPlayerReady,");
			sb.append("'onError': onError");
			sb.append("}");
			sb.append("});");
			sb.append("}");

			sb.append("function onPlayerStateChange(event) {");
			// Every player state code is forwarded to the app-side GarriDor object.
			sb.append("window.GarriDor.stateChange(event.data)");
			sb.append("}");

			sb.append("function onPlayerReady(event) {");
			// The player always starts muted, and it starts playing on its own only when autoPlay
			// is true.
			sb.append("if(player) { event.target.mute();");
			if(autoPlay) {
				sb.append("event.target.playVideo();");
			}
			sb.append("}}");
			sb.append("function onError(event) {");
			sb.append("console.log(JSON.stringify(event))");
			sb.append("}");

			sb.append("function getPlayTime() {");
			// Reports the current position in seconds to the app and then pauses, so one call both
			// reads the time and stops playback.
			sb.append("var time = player.getCurrentTime();");
			sb.append("window.GarriDor.checkTime(time);");
			sb.append("player.pauseVideo();");
			sb.append("}");
			sb.append("function setMute() {");
			sb.append("if(player) player.mute();");
			sb.append("}");
			sb.append("function setUnMute() {");
			sb.append("if(player) player.unMute();");
			sb.append("}");
			sb.append("function play() {");
			sb.append("if(player) player.playVideo();");
			sb.append("}");
			sb.append("function pause() {");
			sb.append("if(player) player.pauseVideo();");
			sb.append("}");
			sb.append("</script>");
			sb.append("</head>");
			sb.append("<body style=\"margin : 0;\">");
			sb.append("<div id='player' style=\"width=100%; height=100%;\">");
			sb.append("</div>");
			sb.append("</body>");
			sb.append("</html>");
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		return sb.toString();
	}
}
