/*
 * Dialog button handler for the profile screen that does nothing beyond cancelling the clicked
 * dialog.
 */
package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

class ProfileDismissListener implements DialogInterface.OnClickListener {
	ProfileDismissListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
