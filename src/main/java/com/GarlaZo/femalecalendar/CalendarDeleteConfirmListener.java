/*
 * Confirm handler for deleting a note: it closes the dialog, deletes the note row whose _id equals
 * CalendarActivity.contextItemId, redraws the month grid and forces loader 1 to reload.
 */
package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

class CalendarDeleteConfirmListener implements DialogInterface.OnClickListener {
	CalendarDeleteConfirmListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.getContentResolver().delete(FemaleProvider.noteUri,
				"_id = " + CalendarActivity.contextItemId, null);
		activity.calendarView.populateDays();
		activity.getLoaderManager().getLoader(1).forceLoad();
	}
}
