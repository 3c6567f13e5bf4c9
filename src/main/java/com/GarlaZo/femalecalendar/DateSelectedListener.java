/*
 * Turns a chosen day into zero-padded date strings on the activity and restarts loader 1 so the
 * activity reloads for that day.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;
import android.widget.AdapterView;

class DateSelectedListener implements OnDayItemClickListener {

    final CalendarActivity activity;

    DateSelectedListener(CalendarActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDayItemClick(AdapterView<?> parent, View v, int position, long id, DayInfo day) {

        //in case of new date set, cursor loader should be invoked

        int month = day.getMonth()+1;
        if (month>12){
            month=1;
        }
        activity.selectedYear = String.valueOf(day.getYear());
        activity.selectedMonth = String.valueOf(month);
        activity.selectedDay = String.valueOf(day.getDay());
        // nextDay is the day plus one. For day 5 of month index 2 this gives selectedMonth "03",
        // selectedDay "05" and nextDay "06".
        activity.nextDay = String.valueOf((day.getDay())+1);
        if (activity.selectedMonth.length()==1){
            activity.selectedMonth = "0"+activity.selectedMonth;
        }
        if (activity.selectedDay.length()==1){
            activity.selectedDay = "0"+activity.selectedDay;
        }
        if (activity.nextDay.length()==1){
            activity.nextDay = "0"+activity.nextDay;
        }

        activity.selectedDateTime=activity.selectedYear+"/"+activity.selectedMonth+"/"+activity.selectedDay+" 00:00";
        activity.dateString=activity.selectedYear+"/"+activity.selectedMonth+"/"+activity.selectedDay;
        // Midnight of the following day, so selectedDateTime to dateFilter covers the chosen day.
        activity.dateFilter = activity.selectedYear+"/"+activity.selectedMonth+"/"+activity.nextDay+" 00:00";
        activity.getLoaderManager().restartLoader(1, null, activity);

    }

}
