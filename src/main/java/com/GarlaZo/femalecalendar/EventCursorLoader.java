/*
 * Loads event rows for a date range off the main thread through the content provider, returning
 * the event columns the calendar's lists read.
 */
package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

class EventCursorLoader extends CursorLoader {
    String startDate;
    String endDate;
    String lastDate;

    public EventCursorLoader(Context context, String startDate, String endDate, String lastDate) {
        super(context);
        this.startDate = startDate;
        this.endDate = endDate;
        this.lastDate = lastDate;
    }

    @Override
    public Cursor loadInBackground() {
        // Half-open range: events from startDate up to, but not including, endDate.
        String selection = "?<=edate AND edate<?";

        return this.getContext().getContentResolver().query(Uri.withAppendedPath(FemaleProvider.eventUri,"0/0/0/0"), new String[]{"Event._id", "name", "edate", "dpicture" , "bpicture", "cnt", "cnt2", "note"}, selection, new String[] {startDate, endDate, lastDate}, null);
    }
}
