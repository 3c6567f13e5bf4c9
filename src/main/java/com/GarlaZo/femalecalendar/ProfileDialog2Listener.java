/*
 * Click handler that opens the profile screen's managed dialog with id 2 through showDialog.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

class ProfileDialog2Listener implements View.OnClickListener {
	ProfileDialog2Listener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(View v) {
		activity.showDialog(2);
	}
}
