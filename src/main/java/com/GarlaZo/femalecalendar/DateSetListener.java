/*
 * Stores the year, month and day for the date picker dialog, then shows dialog 0. A null day falls
 * back to the calendar view's current calendar; the month stays zero-based.
 */
package com.GarlaZo.femalecalendar;

import java.util.Calendar;

class DateSetListener implements OnDaySelectedListener {
    final CalendarActivity activity;
    DateSetListener(CalendarActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDaySelected(DayInfo day) {
        if (day == null) {
            activity.pickerYear = activity.calendarView.calendar.get(Calendar.YEAR);
            activity.pickerMonth = activity.calendarView.calendar.get(Calendar.MONTH);
            activity.pickerDay = activity.calendarView.calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            activity.pickerYear = day.getYear();
            activity.pickerMonth = day.getMonth();
            activity.pickerDay = day.getDay();
        }
        activity.showDialog(0);
    }
}
