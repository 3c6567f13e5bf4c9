/*
 * Click handler that opens the profile screen's managed dialog with id 5 through showDialog.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

class ProfileDialog5Listener implements View.OnClickListener {
	ProfileDialog5Listener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(View v) {
		activity.showDialog(5);
	}
}
