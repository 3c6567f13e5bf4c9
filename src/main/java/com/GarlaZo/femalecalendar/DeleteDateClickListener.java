/*
 * Deletes the latest recorded period when the selected date falls inside it. Afterwards it
 * recomputes the profile's average cycle and period length, reschedules alarms when notifications
 * are on, and reloads the calendar's day data.
 */
package com.GarlaZo.femalecalendar;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.util.ArrayList;

class DeleteDateClickListener implements View.OnClickListener {
    final CalendarActivity activity;
    DeleteDateClickListener(CalendarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // An empty selectedYear means no day has been picked yet, so nothing happens.
        if (!activity.selectedYear.equals("")) {
            activity.lastPeriodStart = CalendarActivity.dbHelper.getLastPeriodStart(activity.profileId);
            activity.lastPeriodEnd = CalendarActivity.dbHelper.getLastPeriodEnd(activity.profileId);
            // Dates compare as year/month/day strings. A date outside the latest period's start to
            // end range is rejected with a message, so only the latest period can be deleted.
            if (activity.dateString.compareTo(activity.lastPeriodStart) < 0 || activity.dateString.compareTo(activity.lastPeriodEnd) > 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.message_delete_last_date), Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<String> periods = CalendarActivity.dbHelper.getPeriodDates(activity.profileId);

                activity.tempValues = new ContentValues();
                try {
                    // A parse failure is only printed; the delete still goes ahead.
                    activity.startDate = activity.dateFormat.parse(activity.dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Removes the Period rows whose dstart equals the latest start.
                activity.getContentResolver().delete(FemaleProvider.periodUri, "dstart = '" + activity.lastPeriodStart + "'", null);
                ContentValues updateFlagValues = new ContentValues();

                // set flag = 1 on all remaining period rows
                updateFlagValues.put("flag", 1);
                activity.getContentResolver().update(FemaleProvider.periodUri, updateFlagValues, null, null);

                periods = CalendarActivity.dbHelper.getPeriodDates(activity.profileId);
                if (periods.size() > 1) {
                    int avgCycle;
                    int sum = 0;
                    // Sums the day gaps between consecutive entries of the remaining period list
                    // and divides by the gap count with integer division. For example, gaps of 28
                    // and 30 give 58/2=29.
                    for (int p = periods.size() - 1; p > 0; p--) {
                        sum += DateUtils.daysBetween(periods.get(p - 1), periods.get(p));
                    }
                    avgCycle = sum / (periods.size() - 1);
                    activity.tempValues.put("prcycle", avgCycle);
                }
                // prperiod counts the latest remaining period's days inclusively, e.g. start and
                // end 4 days apart give 5. The profile is updated only when a period remains, and
                // prcycle is included only when there are at least two.
                if (periods.size() >= 1) {
                    CycleRecord periodRecord = CalendarActivity.dbHelper.getCycleRecord(activity.profileId);
                    activity.tempValues.put("prperiod", DateUtils.daysBetween(periodRecord.endDate, periodRecord.startDate) + 1);
                    activity.getContentResolver().update(Uri.withAppendedPath(FemaleProvider.profileUri, String.valueOf(activity.profileId)), activity.tempValues, null, null);

                }
                if (CalendarActivity.dbHelper.getUseNotifications(activity.profileId) == 1){
                    ProfileActivity.scheduleCycleAlarms(activity.getApplicationContext(), activity.profileId);
                }
                // Reloads the period data so the grid's marks reflect the delete.
                activity.calendarView.populateDays();
            }
        }
    }
}
