package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

/**
 * Starts the "ads" purchase through the shared controller, then closes the dialog.
 */
class CalendarOptionConfirmListener implements
		DialogInterface.OnClickListener {
	CalendarOptionConfirmListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CalendarActivity.controller.launchPurchase(1);
		dialog.cancel();
	}
}
