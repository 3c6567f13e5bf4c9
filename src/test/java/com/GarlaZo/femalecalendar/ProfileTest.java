/*
 * Tests the profile screen from two entry points: the screen a first calendar start opens, and a
 * new-profile screen built with edit set to 0. It checks the defaults shown, the profile and
 * first-period rows a save writes, and the reminder alarms and notification rows scheduled from
 * the saved start and cycle. It also checks that removal deletes only one profile's periods and
 * that bad input is refused with toasts. Alarms are read back through Robolectric's alarm manager
 * shadow, and rows through Flows.rows. Each test begins with a fresh calendar start, which creates
 * profile 1.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: editing, a new profile, removing its data, refusals and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * SHOWN is the date format on screen; AT matches the stored "yyyy/MM/dd HH:mm" form, so alarm
     * times can be compared with provider rows.
     */
    private static final SimpleDateFormat SHOWN = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat AT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The reminder alarms that are set, as "time title". */
    static List<String> alarms() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<String> alarms = new ArrayList<>();
        // Each alarm's PendingIntent is read back to its intent. A checked extra other than "true"
        // marks the alarm " (off)".
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            alarms.add(AT.format(alarm.triggerAtTime) + " " + i.getStringExtra("title")
                    + ("true".equals(i.getStringExtra("checked")) ? "" : " (off)"));
        }
        // Sorting makes the order independent of scheduling order, and because each string starts
        // with yyyy/MM/dd HH:mm, the lexical order is also the time order.
        Collections.sort(alarms);
        return alarms;
    }

    static String at(Calendar day, String time) {
        return day(day) + " " + time;
    }

    @Test
    public void editShowsTheProfileAndSavesItsFirstPeriod() {
        CalendarActivity a = startCalendar();
        ProfileActivity p = startNext(a, ProfileActivity.class);
        // The first start shows the defaults: a 28-day cycle, 4-day period, reminders at 12:00,
        // and 21 pill days with 7 break days.
        assertEquals("28", text(p, R.id.cycle));
        assertEquals("4", text(p, R.id.period));
        assertEquals("12:00", text(p, R.id.time_reminders));
        assertEquals("21", text(p, R.id.pill_period));
        assertEquals("7", text(p, R.id.pill_break));
        // with ads on, the profile screen's start loads an interstitial
        assertSame(p.getApplicationContext(), CalendarActivity.adLoader.context);
        assertNotNull(CalendarActivity.adLoader.interstitialAd);

        Calendar start = daysFromToday(-10);
        saveProfile(p, start, "30", "5");
        // The picked start date comes back on screen as dd/MM/yyyy.
        assertEquals(SHOWN.format(start.getTime()), text(p, R.id.start_date));
        // The save sets prflagadd to 1. A 5-day period is stored with dend at start + 4, counting
        // both ends.
        assertEquals(Collections.singletonList("prflagadd=1 prcycle=30 prperiod=5 prstartdate=" + day(start)),
                rows(FemaleProvider.profileUri, "prflagadd", "prcycle", "prperiod", "prstartdate"));
        assertEquals(Collections.singletonList("dstart=" + day(start) + " dend=" + day(plus(start, 4)) + " pcycle=30 profile_id=1"),
                rows(FemaleProvider.periodUri, "dstart", "dend", "pcycle", "profile_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
        // the first start's profile screen (flag 0) opens the calendar again
        assertEquals(CalendarActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newProfileStartsFromDefaultsAndIsAdded() {
        startCalendar();
        // A second screen built with edit 0 shows the defaults plus today's date in both reminder
        // times and the start date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("edit", 0);
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("28", "4", "21", "7", "12:00", "12:00", SHOWN.format(daysFromToday(0).getTime())),
                Arrays.asList(text(p, R.id.cycle), text(p, R.id.period), text(p, R.id.pill_period),
                        text(p, R.id.pill_break), text(p, R.id.time_reminders), text(p, R.id.time_pill_reminders),
                        text(p, R.id.start_date)));
        shadowOf(p).clickMenuItem(R.id.action_save);
        // Saving it adds profile 2 beside profile 1. Profile 1 never saved a period here, so the
        // only period row is profile 2's, starting today.
        assertEquals(Arrays.asList("_id=1 prcycle=28", "_id=2 prcycle=28"),
                rows(FemaleProvider.profileUri, "_id", "prcycle"));
        assertEquals(Collections.singletonList("dstart=" + day(daysFromToday(0)) + " profile_id=2"),
                rows(FemaleProvider.periodUri, "dstart", "profile_id"));
    }

    @Test
    public void remindersAreSetForTheFutureOnly() {
        CalendarActivity a = startCalendar();
        ProfileActivity p = startNext(a, ProfileActivity.class);
        // Reminders are switched on before the save, so that alarms are scheduled.
        p.findViewById(R.id.textEnableReminders).performClick();
        Calendar start = daysFromToday(-20);
        saveProfile(p, start, "28", "4");
        // next period start + 28 days; the unsafe days (-17) and ovulation (-14) have passed
        assertEquals(Collections.singletonList(at(plus(start, 28), "12:00") + " Period starts"), alarms());
        // The notification table mirrors the alarms, holding one row of type 1 for the period
        // start.
        assertEquals(Collections.singletonList("fdate=" + at(plus(start, 28), "12:00") + " ftype=1"),
                rows(FemaleProvider.femaleNotifUri, "fdate", "ftype"));

        shadowOf(a).clickMenuItem(R.id.profile);
        p = startNext(a, ProfileActivity.class);
        // a refused save keeps the reminders
        type(p, R.id.cycle, "");
        // An empty cycle is refused, and the single notification row survives.
        shadowOf(p).clickMenuItem(R.id.action_save);
        assertEquals(1, rows(FemaleProvider.femaleNotifUri, "fdate").size());
        Calendar later = daysFromToday(-10);
        // With the start 10 days back, the next start is 18 days ahead. The unsafe-days alarm
        // falls 1 day ahead and the ovulation alarm 4 days ahead, so all three are set.
        saveProfile(p, later, "28", "4");
        Calendar next = plus(later, 28);
        assertEquals(Arrays.asList(at(plus(next, -17), "12:00") + " Unsafe days begin",
                at(plus(next, -14), "12:00") + " Ovulation", at(next, "12:00") + " Period starts"), alarms());
        // The three new notification rows replace the earlier single row.
        assertEquals(3, rows(FemaleProvider.femaleNotifUri, "fdate").size());
    }

    @Test
    public void removeDeletesThePeriodsAndTurnsTheRemindersOff() {
        CalendarActivity a = startCalendar();
        ProfileActivity p = startNext(a, ProfileActivity.class);
        p.findViewById(R.id.textEnableReminders).performClick();
        saveProfile(p, daysFromToday(-10), "28", "4");
        assertEquals(3, rows(FemaleProvider.femaleNotifUri, "fdate").size());
        // A second profile is added so that removal can be shown to leave its period untouched.
        Intent added = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("edit", 0);
        shadowOf(Robolectric.buildActivity(ProfileActivity.class, added).setup().get()).clickMenuItem(R.id.action_save);

        shadowOf(a).clickMenuItem(R.id.profile);
        p = startNext(a, ProfileActivity.class);
        // Remove asks for confirmation, which the positive button gives.
        p.findViewById(R.id.buttonRemoveFemale).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // only profile 1's periods go; the added profile keeps its own
        assertEquals(Collections.singletonList("profile_id=2"), rows(FemaleProvider.periodUri, "profile_id"));
        assertEquals(Collections.emptyList(), rows(FemaleProvider.femaleNotifUri, "fdate"));
        // The alarms stay in the manager, but their intents no longer carry checked "true", and
        // the notification rows are gone.
        for (String alarm : alarms())
            assertTrue(alarm, alarm.endsWith("(off)"));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
    }

    /** Saves with the given values and returns the toast, or null when it saved. */
    private static String refusal(ProfileActivity p, Calendar start, String cycle, String period,
                                  String pillDays, String breakDays) {
        // Clearing the toasts first means a save that shows no toast returns null instead of an
        // earlier message.
        ShadowToast.reset();
        type(p, R.id.pill_period, pillDays);
        type(p, R.id.pill_break, breakDays);
        saveProfile(p, start, cycle, period);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveRefusesWrongValues() {
        Calendar start = daysFromToday(-10);
        CalendarActivity a = calendarWithPeriod(start, "28", "4");
        shadowOf(a).clickMenuItem(R.id.profile);
        ProfileActivity p = startNext(a, ProfileActivity.class);
        // In order: empty cycle, empty period, period equal to the cycle, a start before the saved
        // one, a 1-day cycle after it, and a future start.
        assertEquals(string(R.string.message_cycle_empty), refusal(p, start, "", "4", "21", "7"));
        assertEquals(string(R.string.message_period_empty), refusal(p, start, "28", "", "21", "7"));
        assertEquals(string(R.string.message_period_cycle_wrong), refusal(p, start, "28", "28", "21", "7"));
        assertEquals(string(R.string.message_prev_start_date), refusal(p, plus(start, -1), "28", "4", "21", "7"));
        assertEquals(string(R.string.message_period_cycle_wrong), refusal(p, plus(start, 1), "28", "4", "21", "7"));
        assertEquals(string(R.string.message_current_date), refusal(p, daysFromToday(1), "28", "4", "21", "7"));
        // Taking pills turns on the pill checks. With a 28-day cycle, 20 + 7 and 21 + 5 are
        // refused, while 28 + 0 saves.
        p.findViewById(R.id.textTakingPills).performClick();
        assertEquals(string(R.string.message_pill_period_wrong), refusal(p, start, "28", "4", "20", "7"));
        assertEquals(string(R.string.message_pill_break_wrong), refusal(p, start, "28", "4", "21", "5"));
        // Every refusal so far has left the screen open; only the accepted save below finishes it.
        assertFalse(p.isFinishing());
        assertNull(refusal(p, start, "28", "4", "28", "0"));
        assertTrue(p.isFinishing());
    }
}
