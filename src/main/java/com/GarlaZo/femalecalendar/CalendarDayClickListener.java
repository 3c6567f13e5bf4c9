/*
 * Handles a click by recording the date in activity.dateString as a new period start for the
 * current profile. Guards run in order: an empty selectedYear does nothing, a date after today or
 * not after the last stored start shows a toast, and a profile with no start yet opens
 * ProfileActivity instead. A valid date is inserted as a period row, its interval statistics are
 * written back to that row and the average interval to the profile, alarms are rescheduled when
 * notifications are on, and the grid is redrawn. Every input and scratch value lives in fields of
 * the shared CalendarActivity.
 */
package com.GarlaZo.femalecalendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds no state of its own; everything it reads or writes is a field of the activity passed in.
 */
class CalendarDayClickListener implements View.OnClickListener {
	CalendarDayClickListener(CalendarActivity activity) {
		this.activity = activity;
	}
	final CalendarActivity activity;
	@Override
	public void onClick(View view) {
		// Nothing happens while selectedYear is empty.
		if (activity.selectedYear.compareTo("") != 0) {
			activity.endDate = new Date();
			// Dates are compared as formatted strings, so the order is the text order of
			// dateFormat output.
			if (activity.dateString.compareTo(activity.dateFormat
					.format(activity.endDate)) > 0) {
				Toast.makeText(
						activity.getApplicationContext(),
						activity.getResources()
								.getString(R.string.message_current_date),
						Toast.LENGTH_SHORT).show();
			} else {
				// An empty string from getLastPeriodStart means the profile has no stored start
				// yet.
				activity.lastStartDate = CalendarActivity.dbHelper
						.getLastPeriodStart(activity.profileId);
				if (activity.lastStartDate.compareTo("") == 0) {
					// With no previous start, the chosen date goes to ProfileActivity as date3 and
					// the answer returns through onActivityResult with request code 0.
					Intent intent = new Intent(
							activity, ProfileActivity.class);
					intent.putExtra("flag", 0);
					intent.putExtra("edit", 1);
					intent.putExtra("date3", activity.dateString);
					activity.startActivityForResult(intent, 0);
				} else {
					// A date equal to or before the last stored start is refused, so new starts
					// only move forward.
					if (activity.dateString.compareTo(activity.lastStartDate) <= 0) {
						Toast.makeText(
								activity.getApplicationContext(),
								activity.getResources().getString(
										R.string.message_prev_start_date),
								Toast.LENGTH_SHORT).show();
					} else {
						String previousStart = CalendarActivity.dbHelper
								.getLastPeriodStart(activity.profileId);
						// Starts fewer than 2 days from the previous one, as DateUtils.daysBetween
						// counts them, are refused.
						if (previousStart != null && previousStart.compareTo("") != 0 && DateUtils.daysBetween(activity.dateString, previousStart) < 2) {
							Toast.makeText(
									activity.getApplicationContext(),
									activity.getResources().getString(
											R.string.message_period_cycle_wrong),
									Toast.LENGTH_SHORT).show();
						} else {
							// On a ParseException startDate keeps whatever value it held before.
							try {
								activity.startDate = activity.dateFormat.parse(activity.dateString);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							activity.pendingValues = new ContentValues();
							activity.pendingValues.put("dstart",
									activity.dateString);
							Calendar cal = Calendar.getInstance();
							cal.setTime(activity.startDate);
							// Index 1 gives the period length used just below; index 0, fetched
							// again later, is the fallback average.
							activity.cycleLengths = CalendarActivity.dbHelper
									.getCycleLengths(activity.profileId);
							// The period spans cycleLengths[1] days including the start. With 5, a
							// start on day 10 ends on day 14.
							cal.add(Calendar.DAY_OF_MONTH,
									activity.cycleLengths[1] - 1);
							activity.startDate = new Date(
									cal.getTimeInMillis());
							activity.pendingValues.put("dend",
									activity.dateFormat
											.format(activity.startDate));
							activity.pendingValues.put("profile_id",
									activity.profileId);
							activity.pendingValues.put("flag", 1);
							// The returned Uri's id is parsed later so the statistics update hits
							// this same row.
							Uri uri = activity.getContentResolver().insert(
									FemaleProvider.periodUri,
									activity.pendingValues);
							// latest interval, longest and shortest non-zero interval, average interval
							int cycle = 0;
							int max = 0;
							// With fewer than two dates, or only zero intervals, max stays 0 and
							// min stays Integer.MAX_VALUE when stored.
							int min = Integer.MAX_VALUE;
							int average;
							ArrayList<String> dates = CalendarActivity.dbHelper
									.getPeriodDates(activity.profileId);
							if (dates.size() > 1) {
								int sum = 0;
								// Walks neighbouring pairs from the newest end back, so the first
								// pair visited sets cycle. With intervals 28 then 30, cycle is 30,
								// max 30, min 28, sum 58 and average 58 / 2 = 29.
								for (int i = dates.size() - 1; i > 0; i--) {
									int length = (int) DateUtils.daysBetween(
											dates.get(i - 1),
											dates.get(i));
									if (i == dates.size() - 1) {
										cycle = length;
									}
									sum += length;
									// Zero intervals are skipped for max and min but still add to
									// sum and count in the divisor.
									if (length != 0) {
										if (length > max) {
											max = length;
										}
										if (length < min) {
											min = length;
										}
									}
								}
								// Integer division truncates: a sum of 59 over 2 intervals gives
								// 29.
								average = sum / (dates.size() - 1);
							} else {
								// With one date or none there is no interval, so the profile's
								// cycleLengths[0] is used as the average.
								average = CalendarActivity.dbHelper
										.getCycleLengths(activity.profileId)[0];
							}
							activity.pendingValues.put("pcycle", cycle);
							activity.pendingValues.put("pmax", max);
							activity.pendingValues.put("pmin", min);
							// pendingValues still holds dstart, dend, profile_id and flag, so
							// those are written again with the three statistics.
							activity.getContentResolver().update(
									Uri.withAppendedPath(FemaleProvider.periodUri,
											"0/"
													+ String.valueOf(ContentUris
															.parseId(uri))),
									activity.pendingValues, null, null);
							activity.tempValues = new ContentValues();
							activity.tempValues.put("prcycle", average);
							activity.getContentResolver()
									.update(Uri.withAppendedPath(
											FemaleProvider.profileUri,
											String.valueOf(activity.profileId)),
											activity.tempValues, null, null);
							// cal2 is the start date plus the average interval, then given the
							// reminder's hour and minute.
							Calendar cal2 = Calendar.getInstance();
							try {
								activity.startDate = activity.dateFormat
										.parse(activity.dateString);
								cal2.setTime(activity.startDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							cal2.add(Calendar.DAY_OF_MONTH, average);
							if (CalendarActivity.dbHelper
									.getUseNotifications(activity.profileId) == 1) {
								String reminderTime = CalendarActivity.dbHelper
										.getNotificationTime(activity.profileId);
								Calendar cal3 = Calendar.getInstance();
								// When the stored time is empty or fails to parse, endDate stays
								// now and its hour and minute are used.
								activity.endDate = new Date();
								if (reminderTime.compareTo("") != 0) {
									try {
										activity.endDate = activity.timeFormat
												.parse(reminderTime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
								cal3.setTime(activity.endDate);
								cal2.set(Calendar.HOUR_OF_DAY,
										cal3.get(Calendar.HOUR_OF_DAY));
								cal2.set(Calendar.MINUTE,
										cal3.get(Calendar.MINUTE));
								ProfileActivity.scheduleCycleAlarms(
										activity.getApplicationContext(),
										activity.profileId);
							}
							// Runs after every inserted start, whether or not notifications are
							// on.
							activity.calendarView.populateDays();
						}
					}
				}
			}
		}
	}
}
