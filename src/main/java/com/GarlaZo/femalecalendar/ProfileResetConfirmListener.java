package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

/**
 * Sets the shared controller to mode 1 before closing the dialog.
 */
class ProfileResetConfirmListener implements
		DialogInterface.OnClickListener {
	ProfileResetConfirmListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CalendarActivity.controller.setMode(1);
		dialog.cancel();
	}
}
