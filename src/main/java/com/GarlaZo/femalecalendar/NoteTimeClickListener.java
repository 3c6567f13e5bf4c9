/*
 * Click handler that opens the note screen's managed dialog with id 1 through showDialog.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

class NoteTimeClickListener implements View.OnClickListener {
	NoteTimeClickListener(NoteActivity activity) {
		this.activity = activity;
	}
	final NoteActivity activity;
	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
