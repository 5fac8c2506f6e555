/*
 * Each test gets a server built on its TemporaryFolder root: writeList fills that folder,
 * startExample launches the activity pointed at the server, await pumps the main looper until a
 * condition holds, and find collects views of one type.
 */
package com.co.garridor.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AdServer;

/** Runs the example Activity against the stand-in ad server, serving what each test writes. */
public abstract class ExampleTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Created before and stopped after each test; its url() is the base that every path is
	 * appended to.
	 */
	protected AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer(folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected ExampleActivity startExample() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
				.putExtra(ExampleActivity.EXTRA_SERVER_URL, server.url());
		// setup() takes the activity through onCreate to resumed, so the banner's start has
		// already been called on return.
		return Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
	}

	/** Writes an ad list (json/shitInfo or json/bannerInfo) and its images; ads come as adId, limit pairs. */
	protected void writeList(String path, boolean random, int... idsAndLimits) throws Exception {
		StringBuilder ads = new StringBuilder();
		// Pairs are read two at a time: (1, 1, 2, 0) gives ad 1 with limit 1 and ad 2 with limit
		// 0; an odd count fails on the missing limit.
		for (int i = 0; i < idsAndLimits.length; i += 2) {
			int adId = idsAndLimits[i];
			ads.append(i == 0 ? "" : ",").append("{\"adId\":").append(adId)
					.append(",\"imageUrl\":\"").append(imageUrl(adId))
					.append("\",\"linkUrl\":\"").append(linkUrl(adId))
					.append("\",\"limit\":").append(idsAndLimits[i + 1]).append('}');
			File image = new File(folder.getRoot(), "img/" + adId + ".png");
			image.getParentFile().mkdirs();
			// Every ad image is the same bundled picture, copied once per adId.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("btn_finish.png")) {
				Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		File list = new File(folder.getRoot(), path);
		list.getParentFile().mkdirs();
		// For example {"settings":{"random":false},"ads":[{"adId":3,...,"limit":0}]}; with no
		// pairs the array is empty.
		Files.write(list.toPath(), ("{\"settings\":{\"random\":" + random + "},\"ads\":[" + ads + "]}")
				.getBytes(StandardCharsets.UTF_8));
	}

	protected String imageUrl(int adId) {
		return server.url() + "img/" + adId + ".png";
	}

	protected static String linkUrl(int adId) {
		return "https://ads.example/" + adId;
	}

	/** Runs the main looper until the SDK's background work has done what the test waits for. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, before the test fails; idle runs what
		// the SDK's threads posted.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	protected static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Pre-order walk: the root comes before its children, in child order.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
