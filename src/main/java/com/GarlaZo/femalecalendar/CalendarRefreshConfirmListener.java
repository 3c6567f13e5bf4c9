/*
 * Confirm handler that calls the activity's sendEmail first and only then cancels the dialog.
 */
package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

class CalendarRefreshConfirmListener implements DialogInterface.OnClickListener {
	CalendarRefreshConfirmListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.sendEmail();
		dialog.cancel();
	}
}
