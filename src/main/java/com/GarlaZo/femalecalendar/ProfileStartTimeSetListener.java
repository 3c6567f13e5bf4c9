/*
 * Stores a picked reminder time on the profile screen and shows it as zero-padded HH:mm.
 */
package com.GarlaZo.femalecalendar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class ProfileStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	ProfileStartTimeSetListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		try {
			activity.reminderHour = hour;
			activity.reminderMinute = minute;
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			formatter.parse(activity.reminderHour + ":"
					+ activity.reminderMinute);
			// Each part gets a leading zero below 10, so hour 8 and minute 9 show as "08:09".
			String tempHour;
			if (activity.reminderHour < 10)
				tempHour = "0" + activity.reminderHour;
			else
				tempHour = Integer.toString(activity.reminderHour);
			String tempMinute;
			if (activity.reminderMinute < 10)
				tempMinute = "0" + activity.reminderMinute;
			else
				tempMinute = Integer.toString(activity.reminderMinute);
			activity.reminderTimeView.setText(tempHour + ":" + tempMinute);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
