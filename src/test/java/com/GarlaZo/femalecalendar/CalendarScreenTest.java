/*
 * Robolectric tests that start CalendarActivity and check the calendar screen end to end, using
 * helpers from Flows. They cover the first launch, the period marks drawn in the month grid, the
 * selected day's note list, the grid layout after a date is picked for Sunday-first and
 * Monday-first locales, and rotation followed by a language change. Period marks are read from
 * each cell's DayViewHolder background colour and drawable. The selected day is read back by
 * pressing the Note button and taking the date from the note_date extra of the intent it starts.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import com.google.android.gms.ads.AdView;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The calendar screen: start, month grid and its marks, date picker, day list, rotation. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {

    @Test
    public void freshInstallShowsTheMonthAndOpensTheProfile() {
        CalendarActivity a = startCalendar();
        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(now.getTime()),
                a.calendarView.monthTitle.getText().toString());
        GridView grid = a.calendarView.calendarGrid;
        // Blank padding cells carry day 0, so the count of non-zero days must equal the month's
        // length.
        int labelled = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((DayInfo) grid.getAdapter().getItem(i)).getDay() != 0) labelled++;
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), labelled);
        for (int id : new int[]{R.id.buttonStart, R.id.buttonStop, R.id.buttonDelete, R.id.buttonAdd,
                R.id.buttonHelp, R.id.lvDayEvents})
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        AdView ad = a.findViewById(R.id.adViewCalendar);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad banner", ad.getText().toString());

        // On a fresh install the screen immediately starts the profile editor with flag 0 and edit
        // 1.
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(0, profile.getIntExtra("flag", -1));
        assertEquals(1, profile.getIntExtra("edit", -1));
    }

    @Test
    public void gridMarksRecordedAndPredictedDays() {
        // Starting 45 days back puts the first period and its whole cycle in the past. Pressing
        // Start on the date one 28-day cycle later records the second period.
        Calendar first = daysFromToday(-45);
        CalendarActivity a = calendarWithPeriod(first, "28", "4");
        Calendar second = plus(first, 28);
        selectDate(a, second);
        a.findViewById(R.id.buttonStart).performClick();

        // With the next start at day 28, day 12 lies 16 days before it (unsafe, w02), day 14 lies
        // 14 days before it (ovulation, w06) and day 20 lies 8 days before it (no mark). These are
        // the windows of DateUtils.getPeriodStatus.
        DayViewHolder recorded = cellOf(a, first);
        assertEquals(color(R.color.pink_dark), backgroundColor(recorded.periodFrame));
        assertEquals(R.drawable.small_w01, backgroundRes(recorded.periodImage));
        assertEquals(R.drawable.small_w02, backgroundRes(cellOf(a, plus(first, 12)).periodImage));
        assertEquals(R.drawable.small_w06, backgroundRes(cellOf(a, plus(first, 14)).periodImage));
        assertEquals(0, backgroundRes(cellOf(a, plus(first, 20)).periodImage));
        // The predicted period one cycle after the second start is drawn in pink_bright, where
        // recorded days use pink_dark.
        DayViewHolder predicted = cellOf(a, plus(second, 28));
        assertEquals(color(R.color.pink_bright), backgroundColor(predicted.periodFrame));
        assertEquals(R.drawable.small_w01, backgroundRes(predicted.periodImage));

        // a recycled cell shows its new day, without the marks of the day it showed before
        GridView grid = a.calendarView.calendarGrid;
        // getView with a null convertView inflates a fresh cell for the recorded day; handing that
        // cell back as convertView exercises the reuse path.
        View recycled = grid.getAdapter().getView(cellIndex(a, first), null, grid);
        Calendar plain = plus(first, 20);
        DayViewHolder rebound = (DayViewHolder) grid.getAdapter().getView(cellIndex(a, plain), recycled, grid).getTag();
        assertEquals(String.valueOf(plain.get(Calendar.DAY_OF_MONTH)), rebound.eventsText.getText().toString());
        assertEquals(0, backgroundRes(rebound.periodImage));
    }

    @Test
    public void predictedMarksFollowTheCycle() {
        // With only one recorded period, predictions follow the 28-day profile cycle. The
        // predicted period fills days 28 to 31 (4 days). The next start falls on day 56, so the
        // unsafe window runs from 17 to 12 days before it, days 39 to 44, with ovulation on day
        // 42.
        Calendar start = daysFromToday(-70);
        CalendarActivity a = calendarWithPeriod(start, "28", "4");
        int[][] expected = {{28, R.drawable.small_w01}, {31, R.drawable.small_w01}, {32, 0},
                {38, 0}, {39, R.drawable.small_w02}, {42, R.drawable.small_w06},
                {44, R.drawable.small_w02}, {45, 0}};
        for (int[] e : expected)
            assertEquals("day " + e[0], e[1], backgroundRes(cellOf(a, plus(start, e[0])).periodImage));

        // outside 21 to 50 days no unsafe or ovulation marks are predicted
        shadowOf(a).clickMenuItem(R.id.profile);
        ProfileActivity p = startNext(a, ProfileActivity.class);
        // With a 55-day cycle the next start is day 55. Days 41 and 40 lie 14 and 15 days before
        // it, yet must stay unmarked, while day 55 still shows a period.
        type(p, R.id.cycle, "55");
        shadowOf(p).clickMenuItem(R.id.action_save);
        // A new calendar is started so that the grid is built from the saved cycle.
        a = startCalendar();
        assertEquals(0, backgroundRes(cellOf(a, plus(start, 41)).periodImage));
        assertEquals(0, backgroundRes(cellOf(a, plus(start, 40)).periodImage));
        assertEquals(R.drawable.small_w01, backgroundRes(cellOf(a, plus(start, 55)).periodImage));
    }

    @Test
    public void tappingADayListsItsNotes() {
        CalendarActivity a = startCalendar();
        Calendar day = daysFromToday(-3);
        // Four notes on one day are inserted straight through the provider in time order; the day
        // list is expected to show their temperatures in that order.
        for (String[] note : new String[][]{{" 08:00", "36.6"}, {" 12:00", "36.8"}, {" 16:00", "36.9"}, {" 20:30", "37.1"}}) {
            ContentValues v = new ContentValues();
            v.put("notedate", day(day) + note[0]);
            v.put("temperature", note[1]);
            v.put("profile_id", 1);
            RuntimeEnvironment.getApplication().getContentResolver().insert(FemaleProvider.noteUri, v);
        }
        selectDate(a, day);
        assertEquals(Arrays.asList("36.6", "36.8", "36.9", "37.1"), dayList(a));
        // The day list must have been given a positive height so that its rows are visible.
        assertTrue(a.dayEventsList.getLayoutParams().height > 0);
        // a cell lists three entries and counts the rest
        assertEquals("+1", cellOf(a, day).nameText.getText().toString());
    }

    /** The date the Note button would stamp a new note with. */
    private static String selectedDay(CalendarActivity a) {
        // The Note button starts the editor with note_date; its first ten characters are the
        // yyyy/MM/dd date.
        a.findViewById(R.id.buttonAdd).performClick();
        return shadowOf(a).getNextStartedActivity().getStringExtra("note_date").substring(0, 10);
    }

    /** Picks dates of March 2026 (starts on a Sunday) and April 2026 (on a Wednesday). */
    private static void pickDatesAndCheckGrid(int marchFirstCell, int marchCells, int aprilFirstCell) {
        CalendarActivity a = startCalendar();
        // Tapping the title passes a null day to the activity; the shown month must still be the
        // current month afterwards.
        a.calendarView.monthTitle.performClick();
        Calendar shown = a.calendarView.calendar;
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), shown.get(Calendar.MONTH));

        selectDate(a, new GregorianCalendar(2026, Calendar.MARCH, 15));
        assertEquals("March 2026", a.calendarView.monthTitle.getText().toString());
        assertEquals("2026/03/15", selectedDay(a));
        GridView grid = a.calendarView.calendarGrid;
        // March 2026 has 31 days. Sunday-first they start in cell 0 and fill 31 cells, rounded up
        // to 35. Monday-first, 1 March lands in cell 6, so 37 cells round up to 42.
        assertEquals(marchCells, grid.getAdapter().getCount());
        assertEquals(1, ((DayInfo) grid.getAdapter().getItem(marchFirstCell)).getDay());
        // The last cell is padding after the 31st and must not be clickable.
        assertFalse(grid.getAdapter().isEnabled(grid.getAdapter().getCount() - 1));

        selectDate(a, new GregorianCalendar(2026, Calendar.APRIL, 1));
        assertEquals("2026/04/01", selectedDay(a));
        assertEquals(1, ((DayInfo) grid.getAdapter().getItem(aprilFirstCell)).getDay());
        // April starts in cell 3 Sunday-first and in cell 2 Monday-first. With its 30 days that
        // fills 33 or 32 cells, which round up to 35 either way.
        assertEquals(35, grid.getAdapter().getCount());
    }

    @Test
    public void pickedDateShowsItsMonthSundayFirst() {
        pickDatesAndCheckGrid(0, 35, 3);
    }

    @Test
    @Config(qualifiers = "en-rIE")
    public void pickedDateShowsItsMonthMondayFirst() {
        // The en-rIE locale starts the week on Monday, which shifts the first-day cells and
        // March's row count.
        pickDatesAndCheckGrid(6, 42, 2);
    }

    @Test
    public void rotationKeepsTheSelectedDayAndSavingStateAppliesTheLanguage() {
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity a = controller.get();
        selectDate(a, new GregorianCalendar(2026, Calendar.APRIL, 15));
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // assertSame requires that the orientation change is delivered to the existing instance
        // instead of recreating the activity.
        assertSame(a, controller.get());
        assertEquals("April 2026", a.calendarView.monthTitle.getText().toString());
        assertEquals("2026/04/15", selectedDay(a));

        ContentValues language = new ContentValues();
        language.put("svalue", "de");
        // The language setting is written through the provider. Saving instance state is then
        // expected to switch the resources' locale to that language.
        a.getContentResolver().update(FemaleProvider.settingsUri, language, "sname='language'", null);
        controller.saveInstanceState(new Bundle());
        assertEquals("de", a.getResources().getConfiguration().locale.getLanguage());
    }
}
