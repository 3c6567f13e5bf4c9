package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One cell of the month grid: its day, month (0-based) and year, all 0 for a blank cell, and
 * that day's entries.
 */
public class DayInfo {
    Context context;
    int day, year, month;
    CalendarAdapter adapter;
    int offset;

    public DayInfo(Context context, int day, int year, int month) {
        this.context = context;
        this.day = day;
        this.year = year;
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Keeps the day's Julian day number.
     */
    public void setOffset(int julianDay) {
        this.offset = julianDay;
    }

    /**
     * The day's entries, from its start up to the next day's start; reminders only while they lie
     * ahead. A blank cell has none.
     */
    public Cursor getCursor() {
        if (day == 0)
            return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        String dayStart = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        return context.getContentResolver().query(Uri.withAppendedPath(FemaleProvider.eventUri, "0/0/0"),
                null, null, new String[]{dayStart, format.format(calendar.getTime()), format.format(new Date())}, null);
    }

    public int getEventCount() {
        Cursor cursor = getCursor();
        if (cursor == null)
            return 0;
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
