/*
 * Checks which exit ad is chosen under show limits, the intent its click sends, and the reports
 * sent when no ad can be shown.
 */
package com.co.garridor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.co.garridor.sdk.exit.view.ExitAdImageView;
import com.co.garridor.sdk.util.CommonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExitAdTest extends ExampleTestBase {

	@Test
	public void showsTheFirstAdWithinItsLimitAndOpensItsLink() throws Exception {
		writeList("json/shitInfo", false, 1, 1, 2, 0);
		ExampleActivity example = startExample();
		// Counts one show of ad 1, using up its limit of 1, so ad 2, unlimited, is the one shown.
		CommonUtil.onDialogStop(example, 1);

		example.onBackPressed();
		await(() -> example.events.contains("exit ad true 99"));
		ExitAdImageView ad = find(example.exitDialog.getWindow().getDecorView(), ExitAdImageView.class).get(0);
		// The image downloads on its own thread, so the test waits for it before clicking.
		await(() -> ad.getDrawable() != null);
		ad.performClick();

		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(linkUrl(2), opened.getDataString());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void reportsWhenEveryLimitIsUsedUpOrThereIsNoList() throws Exception {
		writeList("json/shitInfo", false, 1, 1);
		ExampleActivity example = startExample();
		// Ad 1 is the only ad and has used its one show.
		CommonUtil.onDialogStop(example, 1);

		example.onBackPressed();
		// With every limit used up the result is (false, 3), sent with a report of viewType 3 and
		// reason 2.
		await(() -> example.events.contains("exit ad false 3") && server.reports().size() == 1);
		JSONObject report = new JSONObject(server.reports().get(0));
		assertEquals(3, report.getInt("viewType"));
		assertEquals(2, report.getInt("reason"));

		// Without the list file the load fails, so the result becomes (false, 1) and the report
		// carries reason 1.
		new File(folder.getRoot(), "json/shitInfo").delete();
		// Closed first so the next back press opens a fresh dialog.
		example.exitDialog.dismiss();
		example.onBackPressed();
		await(() -> example.events.contains("exit ad false 1") && server.reports().size() == 2);
		report = new JSONObject(server.reports().get(1));
		assertEquals(3, report.getInt("viewType"));
		assertEquals(1, report.getInt("reason"));
	}
}
