/*
 * Shows the notification time layout while the reminders check box is checked and hides it with
 * GONE otherwise, reading the box itself rather than the isChecked argument.
 */
package com.GarlaZo.femalecalendar;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

class ProfileOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	ProfileOptionCheckedListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.remindersCheckBox.isChecked())
			activity.timeNotificationsLayout.setVisibility(RelativeLayout.VISIBLE);
		else
			activity.timeNotificationsLayout.setVisibility(RelativeLayout.GONE);
	}
}
