/*
 * Stores a picked period start date on the profile screen and shows it as dd/MM/yyyy. The default
 * fields get a 1-based month for building the text, while the start fields keep Calendar's 0-based
 * month.
 */
package com.GarlaZo.femalecalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
	ProfileDateSetListener(ProfileActivity activity) {
		this.activity = activity;
	}
	final ProfileActivity activity;

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		try {
			activity.defaultYear = year;
			activity.defaultMonth = month + 1;
			activity.defaultDay = day;
			activity.startYear = year;
			activity.startMonth = month;
			activity.startDay = day;
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date date = formatter.parse(activity.defaultDay
					+ "/" + activity.defaultMonth + "/" + activity.defaultYear);
			activity.startDateView.setText(formatter.format(date));
			// Reading the fields back from the parsed date keeps startYear, startMonth and
			// startDay equal to what the text shows.
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			activity.startYear = cal.get(Calendar.YEAR);
			activity.startMonth = cal.get(Calendar.MONTH);
			activity.startDay = cal.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
