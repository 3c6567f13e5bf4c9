/*
 * Click handler that opens the profile screen's managed dialog with id 3 through showDialog.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

class ProfileDialog3Listener implements View.OnClickListener {
	ProfileDialog3Listener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(View v) {
		activity.showDialog(3);
	}
}
