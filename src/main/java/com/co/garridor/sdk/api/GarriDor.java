/*
 * Holds only listeners for the exit ad's result and for the dialog's closing button.
 */
package com.co.garridor.sdk.api;

public class GarriDor {

	public interface GarriDorListener {
		void onResultExitDialog(boolean isSuccess, int code);
	}

	public interface GarriDorDialogListener {
		void onDismissSelectedButton(int reason);
	}
}
