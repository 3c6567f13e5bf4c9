package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

/**
 * The selected day's list. Each row view carries its position as its tag, which the context
 * menu reads.
 */
class SmallEventAdapter extends SimpleCursorAdapter {
    SmallEventAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setTag(Integer.valueOf(position));
        return view;
    }
}
