/*
 * Sets the end date of the latest period to the selected date. It first checks that the date is
 * not in the future, that a period exists (otherwise it opens the profile editor to create one),
 * that the date is after the start, and that the period stays shorter than the cycle. It then
 * updates the newest Period row's dend and the profile's period length, and reloads the calendar
 * data.
 */
package com.GarlaZo.femalecalendar;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Date;

class EndPeriodClickListener implements View.OnClickListener {
    final CalendarActivity activity;
    EndPeriodClickListener(CalendarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while selectedYear is empty. The day-selection listener sets it to the
        // selected year.
        if (!activity.selectedYear.equals("")) {
            //if profile not created then create it.
            activity.endDate = new Date();
            // Compared as strings, which is in date order only when dateFormat gives the same
            // zero-padded year/month/day layout as dateString.
            if (activity.dateString.compareTo(activity.dateFormat.format(activity.endDate)) > 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.message_current_date), Toast.LENGTH_SHORT).show();
            } else {
                activity.lastPeriodStart = CalendarActivity.dbHelper.getLastPeriodStart(activity.profileId);
                // An empty latest start means no period is recorded; ProfileActivity opens with
                // flag 0 and edit 1 under request code 0.
                if (activity.lastPeriodStart.compareTo("") == 0) {
                    //create new profile
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("flag", 0);
                    intent.putExtra("edit", 1);
                    activity.startActivityForResult(intent, 0);
                } else {
                    //extend period.

                    int cycleDay = (int) DateUtils.daysBetween(activity.dateString, activity.lastPeriodStart);

                    // An end on or before the start is rejected.
                    if (activity.dateString.compareTo(activity.lastPeriodStart) <= 0) {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.message_prev_end_date), Toast.LENGTH_SHORT).show();
                    } else {
                        CycleRecord periodRecord = CalendarActivity.dbHelper.getCycleRecord(activity.profileId);
                        // The inclusive period length must stay below the cycle length. With
                        // cycleLength 28, an end 27 days after the start gives 28 and is rejected.
                        if ((cycleDay + 1) >= periodRecord.cycleLength) {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.message_period_cycle_wrong), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // A parse failure is only printed; the update still goes ahead.
                                activity.startDate = activity.dateFormat.parse(activity.dateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            activity.pendingValues = new ContentValues();
                            activity.pendingValues.put("dend", activity.dateString);
                            // The selection targets the Period row with the largest _id.
                            activity.getContentResolver().update(Uri.withAppendedPath(FemaleProvider.periodUri, String.valueOf(activity.profileId)), activity.pendingValues, "_id = (SELECT MAX(_id)  FROM Period)", null);
                            activity.tempValues = new ContentValues();

                            // Inclusive count: an end 4 days after the start stores 5.
                            activity.tempValues.put("prperiod", DateUtils.daysBetween(activity.dateString, activity.lastPeriodStart) + 1);
                            activity.getContentResolver().update(Uri.withAppendedPath(FemaleProvider.profileUri, String.valueOf(activity.profileId)), activity.tempValues, null, null);
                            activity.calendarView.populateDays();
                        }
                    }

                }
            }
        }
    }
}
