package com.GarlaZo.femalecalendar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AlarmReceiver when an alarm fires: posts the reminder's notification and, for a pill
 * reminder (medication 3), sets the next one.
 */
public class MyAlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int eventId = intent.getIntExtra("id_event", 0);
        int medication = intent.getIntExtra("medication", 0);
        String description = intent.getStringExtra("description");
        if ("true".equals(intent.getStringExtra("checked"))) {
            PendingIntent open = PendingIntent.getActivity(this, eventId,
                    new Intent(this, CalendarActivity.class), 0);
            // A pill reminder's description holds its profile id, so only its title is shown.
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(eventId,
                    NotificationHelper.createNotification(this, open, intent.getStringExtra("title"),
                            medication == 3 ? null : description, R.drawable.ic_launcher));
            if (medication == 3)
                ProfileActivity.schedulePillAlarm(getApplicationContext(), Integer.parseInt(description), 2);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
