/*
 * Dialog button handler for the profile screen whose only action is cancelling the clicked dialog.
 */
package com.GarlaZo.femalecalendar;

import android.content.DialogInterface;

class ProfileCancelListener implements
		DialogInterface.OnClickListener {
	ProfileCancelListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
