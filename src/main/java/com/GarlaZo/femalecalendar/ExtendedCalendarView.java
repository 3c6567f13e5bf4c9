/*
 * Builds the month view in code as a vertical layout: a centred title TextView above a
 * seven-column GridView. The public calendar field chooses the month. After changing it, callers
 * call populateDays, which installs a new CalendarAdapter for that month and rewrites the title.
 * Tapping a cell passes that cell's DayInfo to an OnDayItemClickListener, and tapping the title
 * passes null to an OnDaySelectedListener.
 */
package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The month view: the month's title above a seven-column grid of day cells.
 */
public class ExtendedCalendarView extends LinearLayout {
    public Calendar calendar = Calendar.getInstance();
    public GridView calendarGrid;
    TextView monthTitle;

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(20);
        monthTitle.setPadding(0, 8, 0, 8);
        addView(monthTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarGrid = new GridView(context);
        calendarGrid.setNumColumns(7);
        addView(calendarGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs once in the constructor, so the view shows the current month before any caller
        // changes calendar.
        populateDays();
    }

    /**
     * Rebuilds the grid for the month of calendar with a new adapter, since the adapter binds only
     * freshly inflated cells.
     */
    public void populateDays() {
        calendarGrid.setAdapter(new CalendarAdapter(getContext(), calendar, calendarGrid));
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));
    }

    public void setOnDayClickListener(final OnDayItemClickListener listener) {
        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are DayInfo objects, so the tapped cell's day is fetched by
                // position; a blank cell yields a DayInfo whose day is 0.
                listener.onDayItemClick(parent, view, position, id,
                        (DayInfo) parent.getAdapter().getItem(position));
            }
        });
    }

    public void setOnMonthClickListener(final OnDaySelectedListener listener) {
        monthTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDaySelected(null);
            }
        });
    }

    /**
     * Inside a scrolling parent the grid is given room for all of its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parents such as a ScrollView measure with UNSPECIFIED. Turning that into a large AT_MOST
        // bound lets the grid measure every row. The value is Integer.MAX_VALUE >> 2 because
        // MeasureSpec keeps its top two bits for the mode.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
