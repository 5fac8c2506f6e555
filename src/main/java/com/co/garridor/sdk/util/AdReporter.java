/*
 * Each call starts its own thread that POSTs one JSON body with the ad's adId, viewType and reason
 * to the report URL and logs the response code or any failure; the caller gets nothing back.
 */
package com.co.garridor.sdk.util;

import android.content.Context;

import com.co.garridor.sdk.common.AdUrls;
import com.co.garridor.sdk.model.AdBasicDTO;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdReporter {

	// UI 스레드 밖에서 광고 서버에 보고한다
	public static void report(final Context ctx, final AdBasicDTO dto) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// For example {"adId":1,"viewType":3,"reason":2}.
					JSONObject json = new JSONObject();
					json.put("adId", dto.getAdId());
					json.put("viewType", dto.getViewType());
					json.put("reason", dto.getReason());

					HttpURLConnection conn = (HttpURLConnection) new URL(AdUrls.getRequestReportUrl(ctx)).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(json.toString().getBytes("UTF-8"));
					}
					// Reading the response code waits for the server's answer, so the exchange is
					// finished before disconnect.
					Logger.debug("report : " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}
		}).start();
	}
}
