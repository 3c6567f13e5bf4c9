/*
 * Flips the reminders check box on click, then shows or hides the notification time layout to
 * match its new state.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;
import android.widget.RelativeLayout;

class ProfileOptionClickListener implements View.OnClickListener {
	ProfileOptionClickListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(View v) {
		activity.remindersCheckBox.setChecked(!activity.remindersCheckBox.isChecked());
		if (activity.remindersCheckBox.isChecked())
			activity.timeNotificationsLayout.setVisibility(RelativeLayout.VISIBLE);
		else
			activity.timeNotificationsLayout.setVisibility(RelativeLayout.GONE);
	}
}
