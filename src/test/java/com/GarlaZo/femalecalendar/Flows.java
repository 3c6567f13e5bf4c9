package com.GarlaZo.femalecalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers that drive the app the way a user does. */
final class Flows {
    private Flows() {}

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy/MM/dd");

    /** Midnight, n days from today. */
    static Calendar daysFromToday(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, n);
        return c;
    }

    static Calendar plus(Calendar c, int days) {
        Calendar r = (Calendar) c.clone();
        r.add(Calendar.DATE, days);
        return r;
    }

    static String day(Calendar c) {
        return DAY.format(c.getTime());
    }

    static CalendarActivity startCalendar() {
        return Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    /** Starts the activity that `from` asked for, as Android would. */
    static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName()))
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Sets the shown date picker to c and presses its OK button. */
    static void pickDate(Calendar c) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> true, 0);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills start date, cycle and period on the profile screen and presses save. */
    static boolean saveProfile(ProfileActivity p, Calendar start, String cycle, String period) {
        p.findViewById(R.id.start_date).performClick();
        pickDate(start);
        type(p, R.id.cycle, cycle);
        type(p, R.id.period, period);
        return shadowOf(p).clickMenuItem(R.id.action_save);
    }

    /** A fresh install whose first profile was saved with its first period at start. */
    static CalendarActivity calendarWithPeriod(Calendar start, String cycle, String period) {
        CalendarActivity first = startCalendar();
        saveProfile(startNext(first, ProfileActivity.class), start, cycle, period);
        return startCalendar();
    }

    /** Month title, date picker, date: the grid shows that month and the day is tapped. */
    static void selectDate(CalendarActivity a, Calendar c) {
        Cursor before = a.eventAdapter.getCursor();
        a.calendarView.monthTitle.performClick();
        pickDate(c);
        waitForList(a, before);
    }

    static void waitForList(CalendarActivity a, Cursor before) {
        if (!Screens.idleUntil(() -> a.eventAdapter.getCursor() != null && a.eventAdapter.getCursor() != before, 5000))
            throw new AssertionError("the day list did not load");
    }

    /** The texts of the day list's rows. */
    static List<String> dayList(CalendarActivity a) {
        ListView list = a.findViewById(R.id.lvDayEvents);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return texts;
    }

    /** Rows of a provider query, each as "col=value" pairs. */
    static List<String> rows(Uri uri, String... columns) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, columns, null, null, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < columns.length; i++)
                row.append(i == 0 ? "" : " ").append(columns[i]).append('=').append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    /** The grid position of the cell for date, after the grid was moved to its month. */
    static int cellIndex(CalendarActivity a, Calendar date) {
        selectDate(a, date);
        android.widget.GridView grid = a.calendarView.calendarGrid;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DayInfo d = (DayInfo) grid.getAdapter().getItem(i);
            if (d.getDay() == date.get(Calendar.DAY_OF_MONTH))
                return i;
        }
        throw new AssertionError("no cell for " + day(date));
    }

    /** The view holder of the cell for date, after the grid was moved to its month. */
    static DayViewHolder cellOf(CalendarActivity a, Calendar date) {
        int i = cellIndex(a, date);
        android.widget.GridView grid = a.calendarView.calendarGrid;
        return (DayViewHolder) grid.getAdapter().getView(i, null, grid).getTag();
    }

    /** The resource a view's background was loaded from, 0 for none. */
    static int backgroundRes(android.view.View v) {
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The colour of a view's plain-colour background, 0 for none. */
    static int backgroundColor(android.view.View v) {
        return v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
    }

    static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /** Clicks a button and returns the toast it shows, or null. */
    static String toastOf(Activity a, int buttonId) {
        org.robolectric.shadows.ShadowToast.reset();
        a.findViewById(buttonId).performClick();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Presses a button of the latest alert dialog and lets its handler run. */
    static void press(int which) {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        Screens.idleUntil(() -> true, 0);
    }
}
