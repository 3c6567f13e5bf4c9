package com.GarlaZo.femalecalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Moves the calendar grid to the picked month and simulates a tap on the picked day's cell.
 */
class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
	CalendarDateSetListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		activity.pickerYear = year;
		activity.pickerMonth = monthOfYear;
		activity.pickerDay = dayOfMonth;
		activity.calendarView.calendar.set(activity.pickerYear,
				activity.pickerMonth, 1);
		int position;
		// The cell index comes from the weekday of the 1st. DAY_OF_WEEK is 1 for Sunday, so when
		// the 1st is a Monday (2), day 1 maps to position 0.
		position = (activity.calendarView.calendar.get(Calendar.DAY_OF_WEEK) - 3)
				+ activity.pickerDay;
		// The grid is repopulated before the click, so the adapter holds the new month's cells.
		activity.calendarView.populateDays();
		activity.calendarView.firstDayFlag.performItemClick(
				activity.calendarView.firstDayFlag.getAdapter().getView(
						position, null, null),
				position,
				activity.calendarView.firstDayFlag.getAdapter().getItemId(
						position));
	}
}
