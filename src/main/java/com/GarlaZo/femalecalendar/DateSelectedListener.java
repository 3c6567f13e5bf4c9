package com.GarlaZo.femalecalendar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns the tapped day into the zero-padded date strings the activity uses for filtering and
 * period actions.
 */
class DateSelectedListener implements OnDayItemClickListener {

    final CalendarActivity activity;

    DateSelectedListener(CalendarActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDayItemClick(AdapterView<?> parent, View v, int position, long id, DayInfo day) {

        //in case of new date set, cursor loader should be invoked

        int month = day.getMonth()+1;
        // DayInfo months are 0-based. A value of 12 becomes January; the year is left as it is.
        if (month>12){
            month=1;
        }
        activity.colorName = String.valueOf(day.getYear());
        activity.selectedDateC = String.valueOf(month);
        activity.selectedDateA = String.valueOf(day.getDay());
        // The following day's number, used as the exclusive upper bound of the event filter.
        activity.selectedDateB = String.valueOf((day.getDay())+1);
        // Pads to two digits so the strings sort as dates. Example: 3 becomes "03".
        if (activity.selectedDateC.length()==1){
            activity.selectedDateC = "0"+activity.selectedDateC;
        }
        if (activity.selectedDateA.length()==1){
            activity.selectedDateA = "0"+activity.selectedDateA;
        }
        if (activity.selectedDateB.length()==1){
            activity.selectedDateB = "0"+activity.selectedDateB;
        }

        // Formats: "yyyy/MM/dd 00:00" for date-time and "yyyy/MM/dd" for the date alone.
        activity.selectedDateTime=activity.colorName+"/"+activity.selectedDateC+"/"+activity.selectedDateA+" 00:00";
        activity.dateString=activity.colorName+"/"+activity.selectedDateC+"/"+activity.selectedDateA;
        activity.dateFilter = activity.colorName+"/"+activity.selectedDateC+"/"+activity.selectedDateB+" 00:00";
        activity.getLoaderManager().restartLoader(1, null, activity);

    }

}
