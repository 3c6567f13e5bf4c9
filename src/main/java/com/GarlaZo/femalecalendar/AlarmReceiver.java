/*
 * Rebuilds alarms after the device boots and passes fired alarms on to MyAlarmService. On the boot
 * broadcast, onReceive reads future rows from two sources: the Event table, and medication
 * notification times joined through DrugTime and Drug. For each row it registers one wake-up alarm
 * whose PendingIntent targets this same receiver, with the row's id, title and description as
 * extras. Those alarm intents carry no action, so when one fires it takes the other branch, which
 * copies the extras into an intent that starts MyAlarmService. After that, cycle and pill alarms
 * for each profile are rescheduled through ProfileActivity.
 */
package com.GarlaZo.femalecalendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    Intent serviceIntent, alarmIntent;
    PendingIntent pendingIntent;

    int eventId, medication;
    String description, title, checked;
    private CalendarDatabase dbHelper;
    private SQLiteDatabase database;

    @Override
    public void onReceive(Context context, Intent intent) {
        // после загрузки устройства заново ставим будильники, иначе запускаем службу уведомления
        if (intent.getAction() != null) {
            // A non-null action other than boot completion matches neither branch, so the
            // broadcast is ignored.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                // перезажигаем алармы
                SimpleDateFormat sdfReceived = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                // The current time uses the same zero-padded year-to-minute pattern as the stored
                // dates, so the SQL text comparison ndate>? follows time order and selects only
                // alarms still ahead.
                String sDateReceived = sdfReceived.format(new Date());
                dbHelper = new CalendarDatabase(context);
                database = dbHelper.getWritableDatabase();

                //вытаскиваем все будущие события

                Cursor cursor = database.query("Event", new String[]{"Event._id", "name", "description", "ndate"},
                        "ndate!='' AND ndate>?", new String[]{sDateReceived}, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        alarmIntent = new Intent(context, AlarmReceiver.class);


                        // The event's _id doubles as the PendingIntent request code. Extras play
                        // no part in PendingIntent matching, so this code is what keeps each
                        // event's alarm separate, and FLAG_UPDATE_CURRENT replaces the extras of
                        // an existing one with the same code.
                        eventId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
                        alarmIntent.putExtra("id_event", eventId);
                        alarmIntent.putExtra("title", cursor.getString(cursor.getColumnIndex("name")).trim());
                        alarmIntent.putExtra("description", cursor.getString(cursor.getColumnIndex("description")).trim());
                        // No medication extra is put here, so the forwarding branch reads the
                        // default 0 for events.
                        alarmIntent.putExtra("checked", "true");

                        // создаем PendingIntent
                        pendingIntent = PendingIntent.getBroadcast(context, eventId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                        // The stored ndate must parse with the pattern below; empty values were
                        // already excluded by the query.
                        String sDate = cursor.getString(cursor.getColumnIndex("ndate"));

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        Date date = null;
                        try {
                            date = sdf.parse(sDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar alarmCalendar = Calendar.getInstance();
                        alarmCalendar.setTime(date);
                        // ставим будильник
                        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendingIntent);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();


                //вытаскиваем все лекарства

                cursor = database.rawQuery("select TN._id, tndate, drname, drnote from TimeNotification as TN inner join DrugTime as DT on TN.id_time = DT._id inner join Drug as D on DT.id_drug = D._id where tndate > ?",
                        new String[]{sDateReceived});

                if (cursor.moveToFirst()) {
                    do {
                        alarmIntent = new Intent(context, AlarmReceiver.class);


                        // Medication request codes are shifted by 100000 so they do not meet event
                        // codes while event ids stay below that. Notification _id 7, for example,
                        // becomes request code and id_event 100007.
                        eventId = 100000 + Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));

                        alarmIntent.putExtra("id_event", eventId);
                        alarmIntent.putExtra("title", cursor.getString(cursor.getColumnIndex("drname")).trim());
                        alarmIntent.putExtra("description", cursor.getString(cursor.getColumnIndex("drnote")).trim());
                        alarmIntent.putExtra("medication", 1);
                        alarmIntent.putExtra("checked", "true");

                        // создаем PendingIntent
                        pendingIntent = PendingIntent.getBroadcast(context, eventId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                        String timeDate = cursor.getString(cursor.getColumnIndex("tndate"));

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        Date date = null;
                        try {
                            date = sdf.parse(timeDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar alarmCalendar = Calendar.getInstance();
                        alarmCalendar.setTime(date);
                        // ставим будильник
                        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendingIntent);

                    } while (cursor.moveToNext());
                }
                cursor.close();
                // The helper used for both queries is closed before the profile pass, which opens
                // its own.
                dbHelper.close();

                // The new helper is stored in CalendarActivity's static field, which the activity
                // also uses, and is then used to read each profile's flags.
                CalendarActivity.dbHelper = new CalendarDatabase(context);
                int[] ids = CalendarActivity.dbHelper.getProfileIds();
                // Only a flag value of exactly 1 enables each kind of rescheduling. The two checks
                // are independent, so a profile can get both, one or neither.
                for (int i = 0; i < ids.length; i++) {
                    if (CalendarActivity.dbHelper.getUseNotifications(ids[i]) == 1) {
                        ProfileActivity.scheduleCycleAlarms(context, ids[i]);
                    }
                    if (CalendarActivity.dbHelper.getPillUse(ids[i]) == 1) {
                        ProfileActivity.schedulePillAlarm(context, ids[i], 1);

                    }
                }
                return;
            }
        } else {
            // Alarm intents built in the boot branch have no action and land here; getExtras() is
            // expected to be non-null because those intents always carry extras.
            medication = intent.getExtras().getInt("medication");
            serviceIntent = new Intent(context, MyAlarmService.class);


            // достаем данные
            eventId = intent.getExtras().getInt("id_event");
            title = intent.getExtras().getString("title");
            description = intent.getExtras().getString("description");
            checked = intent.getExtras().getString("checked");
            serviceIntent.putExtra("id_event", eventId);
            serviceIntent.putExtra("title", title);
            serviceIntent.putExtra("description", description);
            serviceIntent.putExtra("checked", checked);
            serviceIntent.putExtra("medication", medication);
            // MyAlarmService receives the five values the alarm carried, with medication 1 for
            // drugs and 0 for events.
            context.startService(serviceIntent);
        }
    }
}
