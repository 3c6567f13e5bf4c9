/*
 * Opens the note editor in create mode (edit 0), passing the selected date and time joined by a
 * space as note_date, under request code 1.
 */
package com.GarlaZo.femalecalendar;

import android.content.Intent;
import android.view.View;

class NoteClickListener implements View.OnClickListener {
    final CalendarActivity activity;
    NoteClickListener(CalendarActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra("edit", 0);
        intent.putExtra("note_date", activity.dateString + " " + activity.timeString);
        activity.startActivityForResult(intent, 1);
    }
}
