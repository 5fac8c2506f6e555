/*
 * Checks how the exit dialog's buttons close it and which reason they give, which buttons and
 * title each theme and orientation show, and that closing with exit counts one show of the ad.
 */
package com.co.garridor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.co.garridor.sdk.exit.view.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest extends ExampleTestBase {

	@Test
	public void exitButtonClosesTheExampleOnceAndCountsTheShow() throws Exception {
		// Ad 7, the dialog's own ad id, with a limit of one show.
		writeList("json/shitInfo", false, ExampleActivity.EXIT_AD_ID, 1);
		ExampleActivity example = startExample();

		example.onBackPressed();
		await(() -> example.events.contains("exit ad true 99"));
		ExitDialog dialog = example.exitDialog;
		assertTrue(dialog.isShowing());
		Button exit = button(dialog, "종료");
		// The second click finds the dialog already closed and adds no second reason.
		exit.performClick();
		exit.performClick();

		assertFalse(dialog.isShowing());
		// Reason 1 made the activity finish.
		assertTrue(example.isFinishing());
		assertEquals(List.of("dismiss 1"), events(example, "dismiss"));

		// closing counted one show of the ad, whose limit of one is now used up
		example.onBackPressed();
		await(() -> example.events.contains("exit ad false 3"));
	}

	@Test
	public void cancelGivesReasonTwoAndNoLaterReason() throws Exception {
		// No list is written, so show waits for the failure result instead.
		ExampleActivity example = startExample();
		ExitDialog dialog = show(example, android.R.style.Theme_Material_Light_Dialog);

		Button cancel = button(dialog, "취소");
		Button exit = button(dialog, "종료");
		cancel.performClick();
		// Exit after cancel changes nothing: reason 2 stays the only one and the activity keeps
		// running.
		exit.performClick();

		assertFalse(dialog.isShowing());
		assertFalse(example.isFinishing());
		assertEquals(List.of("dismiss 2"), events(example, "dismiss"));
	}

	@Test
	public void themeChoosesTextOrImageButtonsAndPortraitShowsTheCustomTitle() throws Exception {
		ExampleActivity example = startExample();

		// The Material theme gives text buttons with no custom title; the older dialog theme gives
		// image buttons with bitmap backgrounds and, in portrait, the custom title.
		ExitDialog textDialog = show(example, android.R.style.Theme_Material_Light_Dialog);
		assertEquals(List.of("취소", "종료"), texts(find(decor(textDialog), Button.class)));
		assertFalse(texts(find(decor(textDialog), TextView.class)).contains("종료 하시겠습니까?"));
		textDialog.dismiss();

		ExitDialog imageDialog = show(example, android.R.style.Theme_Dialog);
		List<Button> buttons = find(decor(imageDialog), Button.class);
		assertEquals(List.of("", ""), texts(buttons));
		for (Button button : buttons) {
			assertTrue(((BitmapDrawable) button.getBackground()).getBitmap() != null);
		}
		assertTrue(texts(find(decor(imageDialog), TextView.class)).contains("종료 하시겠습니까?"));
	}

	/**
	 * Landscape keeps both image buttons but drops the custom title.
	 */
	@Test
	@Config(qualifiers = "land")
	public void landscapeHidesTheCustomTitle() throws Exception {
		ExitDialog imageDialog = show(startExample(), android.R.style.Theme_Dialog);

		assertEquals(2, find(decor(imageDialog), Button.class).size());
		assertFalse(texts(find(decor(imageDialog), TextView.class)).contains("종료 하시겠습니까?"));
	}

	// shows the dialog and waits until its ad slot is filled
	private static ExitDialog show(ExampleActivity example, int themeId) throws InterruptedException {
		// Counting results before showing lets the wait end on this dialog's own result instead of
		// an earlier one.
		int results = events(example, "exit ad").size();
		ExitDialog dialog = new ExitDialog(example, themeId, ExampleActivity.EXIT_AD_ID, example);
		dialog.setDialogListener(example);
		dialog.show();
		await(() -> events(example, "exit ad").size() > results);
		return dialog;
	}

	private static View decor(ExitDialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	private static Button button(ExitDialog dialog, String text) {
		for (Button button : find(decor(dialog), Button.class)) {
			// contentEquals compares the CharSequence text without turning it into a String first.
			if (text.contentEquals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static List<String> texts(List<? extends TextView> views) {
		List<String> texts = new ArrayList<>();
		for (TextView view : views) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	private static List<String> events(ExampleActivity example, String kind) {
		List<String> events = new ArrayList<>();
		for (String event : example.events) {
			// Prefix match: "exit ad" covers both success and failure results.
			if (event.startsWith(kind)) {
				events.add(event);
			}
		}
		return events;
	}
}
