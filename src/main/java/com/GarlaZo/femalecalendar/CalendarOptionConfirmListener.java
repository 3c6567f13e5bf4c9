package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

/**
 * Sets the shared controller to mode 1, then closes the dialog.
 */
class CalendarOptionConfirmListener implements
		DialogInterface.OnClickListener {
	CalendarOptionConfirmListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CalendarActivity.controller.setMode(1);
		dialog.cancel();
	}
}
