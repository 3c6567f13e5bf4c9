/*
 * Stores a picked time on the note screen in both its initial and current fields and shows it as
 * zero-padded HH:mm.
 */
package com.GarlaZo.femalecalendar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class NoteTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	NoteTimeSetListener(NoteActivity activity) {
		this.activity = activity;
	}
	final NoteActivity activity;
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		try {
			activity.initialHour = hour;
			activity.initialMinute = minute;
			activity.hour = hour;
			activity.minute = minute;
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			formatter.parse(activity.initialHour + ":"
					+ activity.initialMinute);
			// Each part gets a leading zero below 10, so hour 9 and minute 5 show as "09:05" and
			// 14:30 stays "14:30".
			String tempHour;
			if (activity.initialHour < 10)
				tempHour = "0" + activity.initialHour;
			else
				tempHour = Integer.toString(activity.initialHour);
			String tempMinute;
			if (activity.initialMinute < 10)
				tempMinute = "0" + activity.initialMinute;
			else
				tempMinute = Integer.toString(activity.initialMinute);
			activity.timeView.setText(tempHour + ":" + tempMinute);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
