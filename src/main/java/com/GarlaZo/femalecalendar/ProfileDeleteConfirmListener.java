/*
 * Each step runs in a fixed order, and savedStartDate is re-read only after the period rows are
 * gone, so it holds the profile's state after the delete.
 */
package com.GarlaZo.femalecalendar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirms deletion of profile data. It removes the profile's period rows, passes its alarm ids
 * to setAlarm, clears notification rows, then finishes with RESULT_OK.
 */
class ProfileDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	ProfileDeleteConfirmListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		// Only this profile's period rows are deleted.
		activity.getContentResolver()
				.delete(FemaleProvider.periodUri,
						"profile_id=?", new String[] {String.valueOf(activity.profileId)});
		// Each profile owns four alarm ids from (profileId - 1) * 4 + 99900: profile 1 uses 99900
		// to 99903, profile 2 uses 99904 to 99907. The first three get type 2, the fourth type 3.
		activity.reminderId = (activity.profileId - 1) * 4 + 99900;
		ProfileActivity.setAlarm(activity.getApplicationContext(), null, activity.reminderId, "", false, 2,
				activity.profileId);
		activity.reminderId++;
		ProfileActivity.setAlarm(activity.getApplicationContext(), null, activity.reminderId, "", false, 2,
				activity.profileId);
		activity.reminderId++;
		ProfileActivity.setAlarm(activity.getApplicationContext(), null, activity.reminderId, "", false, 2,
				activity.profileId);
		activity.reminderId = (activity.profileId - 1) * 4 + 99900 + 3;
		ProfileActivity.setAlarm(activity.getApplicationContext(), null, activity.reminderId, "", false, 3,
				activity.profileId);
		activity.getContentResolver().delete(
				Uri.withAppendedPath(FemaleProvider.femaleNotifUri,
						"0/" + String.valueOf(activity.profileId)), null,
				null);
		activity.savedStartDate = CalendarActivity.dbHelper
				.getLastPeriodStart(activity.profileId);
		Intent data = new Intent();
		// The empty result Intent with RESULT_OK reaches the caller through onActivityResult.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
