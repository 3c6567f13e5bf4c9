/*
 * Flips the pills check box on click, then shows or hides the pills layout to match its new state.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;
import android.widget.RelativeLayout;

class ProfileSecondOptionClickListener implements View.OnClickListener {
	ProfileSecondOptionClickListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(View v) {
		activity.pillsCheckBox.setChecked(!activity.pillsCheckBox.isChecked());
		if (activity.pillsCheckBox.isChecked())
			activity.pillsLayout.setVisibility(RelativeLayout.VISIBLE);
		else
			activity.pillsLayout.setVisibility(RelativeLayout.GONE);
	}
}
