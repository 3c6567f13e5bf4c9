/*
 * Opens the help screen for a result under request code 1, the same code NoteClickListener uses.
 */
package com.GarlaZo.femalecalendar;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final CalendarActivity activity;
    HelpClickListener(CalendarActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
