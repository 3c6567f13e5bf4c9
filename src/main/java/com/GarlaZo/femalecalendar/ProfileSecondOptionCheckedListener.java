/*
 * Shows the pills layout while the pills check box is checked and hides it with GONE otherwise,
 * reading the box itself rather than the isChecked argument.
 */
package com.GarlaZo.femalecalendar;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

class ProfileSecondOptionCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	ProfileSecondOptionCheckedListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.pillsCheckBox.isChecked())
			activity.pillsLayout.setVisibility(RelativeLayout.VISIBLE);
		else
			activity.pillsLayout.setVisibility(RelativeLayout.GONE);
	}
}
