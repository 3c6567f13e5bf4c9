/*
 * Opens an existing note for editing when a row of the activity's event list is tapped. The row is
 * read from the event adapter's cursor at the tapped position, so list positions must match cursor
 * positions. Edits use request code 2.
 */
package com.GarlaZo.femalecalendar;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarActivity activity;
    NoteItemClickListener(CalendarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Cursor cursor = activity.eventAdapter.getCursor();
        cursor.moveToPosition(position);

        long noteId = cursor.getLong(cursor.getColumnIndex("_id"));
        int flag = cursor.getInt(cursor.getColumnIndex("flag"));

        // only notes (flag 5) open the note editor
        if(flag!=5) return;

        Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra("edit",1);
        intent.putExtra("note_id", noteId);
        activity.startActivityForResult(intent, 2);
    }
}
