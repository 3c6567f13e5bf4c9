/*
 * Stores a picked pill start date on the profile screen and shows it as dd/MM/yyyy. It writes the
 * same defaultYear, defaultMonth and defaultDay fields as the period start picker, so those hold
 * whichever picker ran last.
 */
package com.GarlaZo.femalecalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ProfileEndDateSetListener implements DatePickerDialog.OnDateSetListener {
	ProfileEndDateSetListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		try {
			activity.defaultYear = year;
			activity.defaultMonth = month + 1;
			activity.defaultDay = day;
			activity.pillStartYear = year;
			activity.pillStartMonth = month;
			activity.pillStartDay = day;
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date date = formatter.parse(activity.defaultDay
					+ "/" + activity.defaultMonth + "/" + activity.defaultYear);
			activity.pillStartDateView.setText(formatter.format(date));
			// Reading the fields back from the parsed date keeps the pill start fields equal to
			// the shown text, with a 0-based month.
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			activity.pillStartYear = cal.get(Calendar.YEAR);
			activity.pillStartMonth = cal.get(Calendar.MONTH);
			activity.pillStartDay = cal.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
