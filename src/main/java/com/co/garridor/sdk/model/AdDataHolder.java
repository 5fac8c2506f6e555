/*
 * Each load fetches a list over the network and parses it into an ExitAdList; the exit list is
 * kept in a static field shared by every instance, while the banner list is only returned.
 */
package com.co.garridor.sdk.model;

import android.content.Context;

import com.co.garridor.sdk.common.AdUrls;
import com.co.garridor.sdk.exit.data.ExitAdList;
import com.co.garridor.sdk.util.ExceptionLogger;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Loads the ad lists from the ad server and keeps the last exit ad list loaded.
 * The load methods use the network: call them off the UI thread.
 */
public class AdDataHolder {

	/**
	 * A failed exit load overwrites this with null.
	 */
	private static ExitAdList exitAdList;
	private Context context;

	public AdDataHolder(Context context) {
		this.context = context;
	}

	public ExitAdList getExitAdList() {
		return exitAdList;
	}

	public void loadExitAdList() {
		exitAdList = loadAdList(AdUrls.getShitInfoUrl(context));
	}

	public ExitAdList loadBannerAdList() {
		return loadAdList(AdUrls.getBannerUrl(context));
	}

	// 서버에서 광고 목록을 받아온다. 실패하면 null
	private static ExitAdList loadAdList(String url) {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter makes the whole body one token; an empty body throws
			// NoSuchElementException, which becomes null below.
			return new ExitAdList(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			ExceptionLogger.log(e);
			return null;
		}
	}
}
