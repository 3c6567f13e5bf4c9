/*
 * Click handler that opens the profile screen's managed dialog with id 4 through showDialog.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

class ProfileDialog4Listener implements View.OnClickListener {
	ProfileDialog4Listener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(View v) {
		activity.showDialog(4);
	}
}
