/*
 * Stores a picked pill reminder time on the profile screen and shows it as zero-padded HH:mm.
 */
package com.GarlaZo.femalecalendar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class ProfileEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	ProfileEndTimeSetListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		try {
			activity.pillHour = hour;
			activity.pillMinute = minute;
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			formatter.parse(activity.reminderHour + ":"
					+ activity.reminderMinute);
			// Each part gets a leading zero below 10, so hour 7 and minute 0 show as "07:00".
			String tempHour;
			if (activity.pillHour < 10)
				tempHour = "0" + activity.pillHour;
			else
				tempHour = Integer.toString(activity.pillHour);
			String tempMinute;
			if (activity.pillMinute < 10)
				tempMinute = "0" + activity.pillMinute;
			else
				tempMinute = Integer.toString(activity.pillMinute);
			activity.pillTimeView.setText(tempHour + ":" + tempMinute);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
