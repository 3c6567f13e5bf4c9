/*
 * Dialog button handler for the calendar screen that does nothing beyond cancelling the clicked
 * dialog.
 */
package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

class CalendarDismissListener implements DialogInterface.OnClickListener {
	CalendarDismissListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
