package com.GarlaZo.femalecalendar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when a day cell of the month grid is tapped, with that cell's day.
 */
interface OnDayItemClickListener {
    void onDayItemClick(AdapterView<?> parent, View v, int position, long id, DayInfo day);
}
