/*
 * Dialog button handler for the calendar screen whose only action is to cancel the dialog that was
 * clicked.
 */
package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

class CalendarCancelListener implements DialogInterface.OnClickListener {
	CalendarCancelListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
