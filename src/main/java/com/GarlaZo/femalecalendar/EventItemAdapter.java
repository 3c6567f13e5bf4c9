/*
 * A SimpleCursorAdapter that adds nothing of its own; it passes its layout, cursor, column-to-view
 * mapping and flags straight to the superclass.
 */
package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * The entries listed inside one day cell.
 */
class EventItemAdapter extends SimpleCursorAdapter {
    EventItemAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }
}
