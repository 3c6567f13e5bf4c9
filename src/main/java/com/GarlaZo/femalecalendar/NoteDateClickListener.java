/*
 * Click handler that opens the note screen's managed dialog with id 0 through showDialog.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

class NoteDateClickListener implements View.OnClickListener {
	NoteDateClickListener(NoteActivity activity) {
		this.activity = activity;
	}
	final NoteActivity activity;
	@Override
	public void onClick(View v) {
		activity.showDialog(0);
	}
}
