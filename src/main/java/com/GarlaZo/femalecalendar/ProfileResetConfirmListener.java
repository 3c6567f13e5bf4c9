package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

/**
 * Starts the "ads" purchase through the shared controller before closing the dialog.
 */
class ProfileResetConfirmListener implements
		DialogInterface.OnClickListener {
	ProfileResetConfirmListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CalendarActivity.controller.launchPurchase(1);
		dialog.cancel();
	}
}
