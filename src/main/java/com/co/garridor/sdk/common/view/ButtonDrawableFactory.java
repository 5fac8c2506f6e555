/*
 * Makes button backgrounds that show one flat colour normally and another while pressed.
 */
package com.co.garridor.sdk.common.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawableFactory {

	// 눌린 상태는 pressedColor, 그 외에는 normalColor
	public static StateListDrawable createPressedDrawable(int normalColor, int pressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
		// The empty state set matches any state and StateListDrawable uses the first match, so
		// this entry must follow the pressed one.
		drawable.addState(new int[] {}, new ColorDrawable(normalColor));
		return drawable;
	}
}
