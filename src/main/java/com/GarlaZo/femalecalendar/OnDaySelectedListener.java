package com.GarlaZo.femalecalendar;

/**
 * Called when the month title is tapped; the day is null then.
 */
interface OnDaySelectedListener {
    void onDaySelected(DayInfo day);
}
