/*
 * Checks the Start, End and Delete buttons on a selected day against the period table and the
 * profile's cycle and period. Each test builds a profile whose first period is saved through
 * calendarWithPeriod, selects days through the month title's date picker, presses buttons, and
 * reads provider rows. Refusals are read as toasts, and the period row count confirms that nothing
 * was stored.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Start, End and Delete buttons on a selected day. */
@RunWith(RobolectricTestRunner.class)
public class PeriodButtonsTest {

    private static final String[] PERIOD = {"dstart", "dend", "pcycle", "pmax", "pmin", "profile_id"};

    /**
     * The first profile row's cycle and period, as the buttons leave them.
     */
    private static String profile() {
        return rows(FemaleProvider.profileUri, "prcycle", "prperiod").get(0);
    }

    @Test
    public void startRecordsAPeriodWithItsCycleStatistics() {
        // s1 is 80 days back, s2 is 52 days back and s3 is 21 days back, so every start lies in
        // the past.
        Calendar s1 = daysFromToday(-80), s2 = plus(s1, 28), s3 = plus(s2, 31);
        CalendarActivity a = calendarWithPeriod(s1, "28", "4");
        selectDate(a, s2);
        a.findViewById(R.id.buttonStart).performClick();
        selectDate(a, s3);
        a.findViewById(R.id.buttonStart).performClick();

        // Each start stores a 4-day period ending at start + 3, plus the cycle since the previous
        // start. pmax and pmin follow the longest and shortest cycles so far, giving 28/28 and
        // then 31/28.
        assertEquals(Arrays.asList(
                "dstart=" + day(s1) + " dend=" + day(plus(s1, 3)) + " pcycle=28 pmax=28 pmin=28 profile_id=1",
                "dstart=" + day(s2) + " dend=" + day(plus(s2, 3)) + " pcycle=28 pmax=28 pmin=28 profile_id=1",
                "dstart=" + day(s3) + " dend=" + day(plus(s3, 3)) + " pcycle=31 pmax=31 pmin=28 profile_id=1"),
                rows(FemaleProvider.periodUri, PERIOD));
        // the average of 28 and 31 days, truncated
        assertEquals("prcycle=29 prperiod=4", profile());
    }

    @Test
    public void startRefusesDaysItCannotStartOn() {
        // With no profile saved, Start does not store a period. It opens the profile screen with
        // the selected day in the date3 extra.
        CalendarActivity fresh = startCalendar();
        shadowOf(fresh).getNextStartedActivity();
        selectDate(fresh, daysFromToday(-5));
        fresh.findViewById(R.id.buttonStart).performClick();
        Intent profile = shadowOf(fresh).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(day(daysFromToday(-5)), profile.getStringExtra("date3"));

        Calendar start = daysFromToday(-20);
        CalendarActivity a = calendarWithPeriod(start, "28", "4");
        // Tomorrow is refused as a future day, the first start itself as not after the previous
        // start, and start + 1 as a cycle too short; only the first period row remains.
        selectDate(a, daysFromToday(1));
        assertEquals(string(R.string.message_current_date), toastOf(a, R.id.buttonStart));
        selectDate(a, start);
        assertEquals(string(R.string.message_prev_start_date), toastOf(a, R.id.buttonStart));
        selectDate(a, plus(start, 1));
        assertEquals(string(R.string.message_period_cycle_wrong), toastOf(a, R.id.buttonStart));
        assertEquals(1, rows(FemaleProvider.periodUri, PERIOD).size());
    }

    @Test
    public void endSetsTheLatestPeriodsEnd() {
        Calendar start = daysFromToday(-40);
        CalendarActivity a = calendarWithPeriod(start, "28", "4");
        // Ending on the start day is refused, and so is a day 27 days after the start in a 28-day
        // cycle.
        selectDate(a, start);
        assertEquals(string(R.string.message_prev_end_date), toastOf(a, R.id.buttonStop));
        selectDate(a, plus(start, 27));
        assertEquals(string(R.string.message_period_cycle_wrong), toastOf(a, R.id.buttonStop));

        // Ending at start + 5 updates the first row's dend in place, and prperiod becomes 6
        // because both the start and end days count.
        selectDate(a, plus(start, 5));
        a.findViewById(R.id.buttonStop).performClick();
        assertEquals("dstart=" + day(start) + " dend=" + day(plus(start, 5)),
                rows(FemaleProvider.periodUri, "dstart", "dend").get(0));
        assertEquals("prcycle=28 prperiod=6", profile());
    }

    @Test
    public void deleteRemovesTheLatestPeriodAndRecomputesTheProfile() {
        // The cycles are 30 and 28 days, averaging 29. s3 is 32 days back, so s3 + 6 and s3 + 7
        // are both in the past.
        Calendar s1 = daysFromToday(-90), s2 = plus(s1, 30), s3 = plus(s2, 28);
        CalendarActivity a = calendarWithPeriod(s1, "28", "4");
        selectDate(a, s2);
        a.findViewById(R.id.buttonStart).performClick();
        selectDate(a, s3);
        a.findViewById(R.id.buttonStart).performClick();
        selectDate(a, plus(s3, 6));
        a.findViewById(R.id.buttonStop).performClick();
        // prperiod takes the 7 days of the period just ended, s3 through s3 + 6.
        assertEquals("prcycle=29 prperiod=7", profile());

        // s3 + 7 is the day after that period ends and is refused; s3 + 1 lies inside it and
        // deletes it.
        selectDate(a, plus(s3, 7));
        assertEquals(string(R.string.message_delete_last_date), toastOf(a, R.id.buttonDelete));
        selectDate(a, plus(s3, 1));
        a.findViewById(R.id.buttonDelete).performClick();
        assertEquals(Arrays.asList("dstart=" + day(s1), "dstart=" + day(s2)),
                rows(FemaleProvider.periodUri, "dstart"));
        // With s3 gone, only the single 30-day cycle remains, and prperiod goes back to 4.
        assertEquals("prcycle=30 prperiod=4", profile());
    }
}
