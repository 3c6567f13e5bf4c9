/*
 * Forwards a tap on an event row inside a day cell to the month grid as a tap on that day.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;
import android.widget.AdapterView;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarAdapter adapter;
    CalendarItemClickListener(CalendarAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list's tag, set by the adapter to the cell position, picks the day; a newly built
        // view for that position is passed as the clicked view.
        adapter.grid.performItemClick(adapter.grid.getAdapter().getView((Integer)parent.getTag(), null, null), (Integer)parent.getTag(), adapter.grid.getAdapter().getItemId((Integer)parent.getTag()));
    }
}
