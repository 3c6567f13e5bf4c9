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
		// The cell index comes from the weekday of the 1st and the grid's first weekday. DAY_OF_WEEK
		// is 1 for Sunday, so on a Monday-first grid (firstDayFlag 1) a 1st on a Monday (2) maps
		// day 1 to position 0, and on a Sunday-first grid (0) a 1st on a Sunday does.
		position = (activity.calendarView.calendar.get(Calendar.DAY_OF_WEEK) + 6
				- CalendarAdapter.firstDayFlag) % 7 + activity.pickerDay - 1;
		// The grid is repopulated before the click, so the adapter holds the new month's cells.
		activity.calendarView.populateDays();
		activity.calendarView.calendarGrid.performItemClick(
				activity.calendarView.calendarGrid.getAdapter().getView(
						position, null, null),
				position,
				activity.calendarView.calendarGrid.getAdapter().getItemId(
						position));
	}
}
