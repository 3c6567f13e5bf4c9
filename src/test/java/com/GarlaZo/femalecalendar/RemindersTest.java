/*
 * Checks reminder alarms by driving the app under Robolectric. A profile is saved through the
 * profile screen with reminders on, and pills too if a pill start date is given. A scheduled alarm
 * is then found in the shadow alarm manager by the "title" extra of its pending intent and fired,
 * and the service the receiver starts is created and run by hand so its notification gets posted.
 * Posted notifications are read back as titles, and scheduled alarms are compared as the strings
 * alarms() returns. The boot test cancels every alarm, broadcasts boot completed and expects the
 * same alarms back, plus one for each row inserted straight into the provider.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.*;
import static com.GarlaZo.femalecalendar.ProfileTest.alarms;
import static com.GarlaZo.femalecalendar.ProfileTest.at;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Reminder alarms: firing them, the pill schedule, and setting them again after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {


    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the alarm with this title and runs the service that the receiver starts. */
    private static void fire(String title) {
        // Only the first alarm with a matching title is fired, because the method returns straight
        // after it, even if several alarms share that title.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            if (title.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"))) {
                alarmManager().fireAlarm(alarm);
                // Gives the looper a turn so the fired alarm's receiver has started its service
                // before the started service is read.
                Screens.idleUntil(() -> true, 0);
                // Robolectric only records a started service and does not run it, so the intent is
                // checked here and then used to build and run the service.
                Intent service = shadowOf(app()).getNextStartedService();
                assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());
                Robolectric.buildService(MyAlarmService.class, service).create().startCommand(0, 1);
                return;
            }
        }
        // Reached only when no scheduled alarm carries the title; the message lists the alarms
        // that are scheduled.
        throw new AssertionError("no alarm " + title + " in " + alarms());
    }

    private static List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        // Each posted notification gives one entry, its EXTRA_TITLE, so a test with nothing posted
        // gets an empty list.
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        return titles;
    }

    /** The first profile saved with its period at start, reminders on, and pills from pillStart. */
    private static CalendarActivity profileWithReminders(Calendar start, Calendar pillStart) {
        CalendarActivity a = startCalendar();
        ProfileActivity p = startNext(a, ProfileActivity.class);
        // One click on this text turns reminders on for the new profile;
        // reminderTurnedOffPostsNothing clicks it a second time to turn them off again.
        p.findViewById(R.id.textEnableReminders).performClick();
        if (pillStart != null) {
            p.findViewById(R.id.textTakingPills).performClick();
            p.findViewById(R.id.pill_start_date).performClick();
            pickDate(pillStart);
        }
        saveProfile(p, start, "28", "4");
        return a;
    }

    @Test
    public void firedReminderPostsItsNotification() {
        profileWithReminders(daysFromToday(-10), null);
        fire("Ovulation");
        assertEquals(Arrays.asList("Ovulation"), notificationTitles());
    }

    @Test
    public void reminderTurnedOffPostsNothing() {
        Calendar start = daysFromToday(-10);
        CalendarActivity a = profileWithReminders(start, null);
        shadowOf(a).clickMenuItem(R.id.profile);
        ProfileActivity p = startNext(a, ProfileActivity.class);
        p.findViewById(R.id.textEnableReminders).performClick();
        saveProfile(p, start, "28", "4");
        // Firing "" still needs an alarm whose title extra is empty, because fire throws when no
        // alarm matches; the service that alarm starts must post nothing.
        fire("");
        assertEquals(Arrays.asList(), notificationTitles());
    }

    @Test
    public void firedPillReminderSetsTheNextOneAfterTheBreak() {
        // tomorrow is the pack's 22nd day, the first of the 7-day break
        Calendar pillStart = daysFromToday(-20);
        profileWithReminders(daysFromToday(-10), pillStart);
        fire("Take your pill");
        assertEquals(Arrays.asList("Take your pill"), notificationTitles());
        // With pills from 20 days ago, the next reminder falls at pillStart + 28 days, that is 8
        // days from today at 12:00, which is 21 pill days plus the 7-day break.
        assertTrue(alarms().toString(), alarms().contains(at(plus(pillStart, 28), "12:00") + " Take your pill"));
    }

    @Test
    public void pillStartInTheFutureIsTheFirstReminder() {
        Calendar pillStart = daysFromToday(3);
        profileWithReminders(daysFromToday(-10), pillStart);
        // A pill start 3 days ahead gives that day's 12:00 as the first pill alarm rather than one
        // today.
        assertTrue(alarms().toString(), alarms().contains(at(pillStart, "12:00") + " Take your pill"));
    }

    @Test
    public void bootSetsTheFutureAlarmsAgain() {
        // Pills started 3 days ago, so a pill alarm is already among the alarms in before.
        profileWithReminders(daysFromToday(-10), daysFromToday(-3));
        String tomorrow = at(daysFromToday(1), "09:30");
        ContentValues event = new ContentValues();
        event.put("name", "Doctor");
        event.put("description", "checkup");
        event.put("ndate", tomorrow);
        event.put("profile_id", 1);
        // The row goes straight into the provider and schedules nothing now; only the boot
        // handling adds its alarm, which is why after holds exactly two more than before.
        app().getContentResolver().insert(FemaleProvider.eventUri, event);
        ContentValues drug = new ContentValues();
        drug.put("drname", "Iron");
        drug.put("drnote", "after meal");
        Uri drugUri = app().getContentResolver().insert(FemaleProvider.drugUri, drug);
        ContentValues time = new ContentValues();
        // The drug row's id, taken from the last segment of the returned uri, links the time row
        // to it; the notification row links to the time row the same way.
        time.put("id_drug", Long.parseLong(drugUri.getLastPathSegment()));
        Uri timeUri = app().getContentResolver().insert(FemaleProvider.drugTimeUri, time);
        ContentValues notification = new ContentValues();
        notification.put("id_time", Long.parseLong(timeUri.getLastPathSegment()));
        notification.put("tndate", at(daysFromToday(2), "08:00"));
        app().getContentResolver().insert(FemaleProvider.timeNotificationUri, notification);
        List<String> before = alarms();

        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Each alarm is cancelled by its own pending intent, so the boot broadcast starts from an
        // empty schedule.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms())
            am.cancel(alarm.operation);
        assertEquals(0, alarms().size());
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idleUntil(() -> true, 0);

        List<String> after = alarms();
        assertTrue(after.toString(), after.containsAll(before));
        assertTrue(after.toString(), after.contains(tomorrow + " Doctor"));
        assertTrue(after.toString(), after.contains(at(daysFromToday(2), "08:00") + " Iron"));
        assertEquals(before.size() + 2, after.size());
    }
}
