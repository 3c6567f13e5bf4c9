/*
 * Builds a status-bar Notification with a title, text, small icon and click PendingIntent on any
 * API level. createNotification takes the Notification.Builder path when isBuilderAvailable
 * reports true, and otherwise falls back to the old constructor plus a reflective
 * setLatestEventInfo call. The Builder path then chooses build() or getNotification() by SDK
 * level.
 */
package com.GarlaZo.femalecalendar;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class NotificationHelper
{

    public static Notification createNotification(Context context, PendingIntent pendingIntent, 
    		String title, String text, int icon)
    {
        if (isBuilderAvailable())
        {
            return createBuilderNotification(context, pendingIntent, title, text, icon);
        }
        else
        {
            return createLegacyNotification(context, pendingIntent, title, text, icon);
        }
    }

    public static boolean isBuilderAvailable(){
        // Builder exists from API 11; below that the class lookup is skipped and false is
        // returned.
        if(Build.VERSION.SDK_INT >= 11){
            try{
                return Class.forName("android.app.Notification$Builder") != null;
            }
            catch(ClassNotFoundException e){
                return false;
            }
        }
        return false;
    }

    private static Notification createLegacyNotification(Context context, PendingIntent pendingIntent,
    		String title, String message, int icon){
        Notification notification = new Notification(icon, title, System.currentTimeMillis());
        Class<?> notificationClass = notification.getClass();
        try
        {
            // Reflection reaches setLatestEventInfo without a compile-time reference; any failure
            // is swallowed and the notification comes back without its event info or intent.
            Method method = notificationClass.getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
            method.invoke(notification, context, title, message, pendingIntent);
        }
        catch(Exception e)
        {
            // ignored
        }
        return notification;
    }

    @TargetApi(16)
    private static Notification  createBuilderNotification(Context context, PendingIntent pendingIntent,
    		 String title, String message, int icon){
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(icon);
        // build() exists from API 16, so levels 11 to 15 use getNotification().
        if(Build.VERSION.SDK_INT >= 16)
        {
            return builder.build();
        }
        else
        {
            return builder.getNotification();
        }
    }

}
