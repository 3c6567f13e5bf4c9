/*
 * Stores a picked date on the note screen and shows it padded as dd/MM/yyyy.
 */
package com.GarlaZo.femalecalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class NoteDateSetListener implements DatePickerDialog.OnDateSetListener {
	NoteDateSetListener(NoteActivity activity) {
		this.activity = activity;
	}
	final NoteActivity activity;
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		try {
			activity.initialYear = year;
			// initialMonth is 1-based for the text while month keeps the picker's 0-based value.
			// Day 5 with month index 2 gives the text "5/3/...", which parse and format turn into
			// "05/03/...".
			activity.initialMonth = month + 1;
			activity.initialDay = day;
			activity.year = year;
			activity.month = month;
			activity.dayOfMonth = day;
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date date = formatter.parse(activity.initialDay
					+ "/" + activity.initialMonth + "/" + activity.initialYear);
			activity.dateView.setText(formatter.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
