/*
 * Edits one female profile and keeps its reminders in step with it. onCreate fills the form from
 * the stored profile (edit mode 1, which always means profile 1) or with defaults, and
 * onCreateDialog builds the date and time pickers. The save menu action checks the form, writes
 * the profile and a menstruation record through the content provider, and then reschedules
 * reminders. The static methods scheduleCycleAlarms and schedulePillAlarm work out the next
 * menstruation, unsafe-period, ovulation and pill times from the database and pass each time to
 * setAlarm and saveEvent. Every profile owns four consecutive alarm ids starting at
 * (profileId-1)*4+99900, so rescheduling reuses the same request code and event row.
 */
package com.GarlaZo.femalecalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProfileActivity extends Activity {

    CheckBox remindersCheckBox;
    TextView remindersLabel;
    CheckBox pillsCheckBox;
    TextView pillsLabel;
    TextView startDateView;
    TextView reminderTimeView;
    TextView pillStartDateView;
    TextView pillTimeView;
    EditText cycleEdit;
    EditText periodEdit;
    EditText pillPeriodEdit;
    EditText pillBreakEdit;
    LinearLayout timeNotificationsLayout;
    LinearLayout pillsLayout;
    /**
     * Set to 1 when the stored profile has reminders or pill use switched on; read only in
     * onCreate to tick the check boxes and show the matching layouts.
     */
    int notificationsUsed;
    int pillsUsed;
    /**
     * Filled on save: first the dd/MM/yy text of the start date view, then converted to yyyy/MM/dd
     * for the checks and for storage.
     */
    String startDate = "";
    String pillStartDate = "";
    String dateValue = "";
    int cycleLength;
    int periodLength;
    int pillPeriodLength;
    int pillBreakLength;
    int notificationsEnabled;
    /**
     * Scratch id used on save to neutralise each alarm slot of a reminder type that is switched
     * off.
     */
    int reminderId;
    String timeValue = "";
    private ImageView removeButton;
    AdView adView;

    Cursor cursor;
    /**
     * From the flag extra, -1 when absent; 0 makes a successful save also start CalendarActivity
     * after this activity finishes.
     */
    int launchFlag = -1;
    /**
     * The date3 extra in yyyy/MM/dd form; when non-empty it replaces both the stored menstruation
     * start and the pill start shown in edit mode.
     */
    String requestedDate;
    Date selectedDate;

    private final int trialDialogId = 6;
    String language;

    /**
     * From the edit extra: -1 leaves the form unbound, 1 loads and later updates profile 1, and
     * any other value shows defaults and inserts a new profile on save.
     */
    int editMode = -1;
    int profileId = -1;
    int spareFlag = 0;
    /**
     * Shared by the static scheduling methods and the instance code: dd/MM/yy parses the date
     * views, yyyy/MM/dd is the stored form, and the other two build event timestamps and HH:mm
     * reminder times.
     */
    static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy");
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    static DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * One static value set reused by every saveEvent call; all four keys are overwritten before
     * each insert.
     */
    static ContentValues eventValues = new ContentValues();
    /**
     * Last stored menstruation start in yyyy/MM/dd; the save checks compare the new start date
     * against it as text, which works because that pattern sorts in date order.
     */
    String savedStartDate = "";
    String spareText = "";
    /**
     * Reused across saves: calendarValues builds the menstruation record and flagValues carries
     * the flag 0 written to older records.
     */
    ContentValues calendarValues = new ContentValues();
    ContentValues flagValues= new ContentValues();

    /* Date and Time Managment*/

    private DatePickerDialog.OnDateSetListener startDateListener =
            new ProfileDateSetListener(this);
    /**
     * Callbacks handed to the pickers built in onCreateDialog; ids 1 and 3 use the two date
     * listeners, ids 2 and 4 the two time listeners, and each listener receives this activity.
     */
    private TimePickerDialog.OnTimeSetListener reminderTimeListener =
            new ProfileStartTimeSetListener(this);
    private DatePickerDialog.OnDateSetListener pillStartDateListener =
            new ProfileEndDateSetListener(this);
    private TimePickerDialog.OnTimeSetListener pillTimeListener =
            new ProfileEndTimeSetListener(this);
    /**
     * The public defaults point at the first day of 1970; defaultMonth is one-based (1) while the
     * private base month is the zero-based index 0.
     */
    private int baseYear = 1970;
    public int defaultYear = baseYear;
    private int baseMonthIndex = 0;
    public int defaultMonth = baseMonthIndex + 1;
    private int baseDay = 1;
    public int defaultDay = baseDay;
    int startYear;
    int startMonth;
    int startDay;
    int pillStartYear;
    int pillStartMonth;
    int pillStartDay;
    /**
     * The reminder picker starts at 12:00, which matches the text a new profile shows, and edit
     * mode overwrites it from the stored time. The pill picker fields have no initializer, so they
     * start at 0:00 until onCreate reads a stored pill time.
     */
    int reminderHour = 12;
    int reminderMinute = 0;
    int pillHour;
    int pillMinute;

    /**
     * Does nothing unless the profile's notification setting is 1. The next menstruation is the
     * last period start plus the first value of getCycleLengths, at the stored HH:mm time.
     * Example: a 28-day cycle starting on day 0 gives menstruation on day 28, the unsafe period on
     * day 11 and ovulation on day 14, using slots base, base+1 and base+2.
     */
    public static void scheduleCycleAlarms (Context context, int profileId){

        //Schedule menstruation alarms if notifications are enabled
        if (CalendarActivity.dbHelper.getUseNotifications(profileId) == 1) {
            Calendar cal = Calendar.getInstance();

            //Schedule menstruation reminders
            //Get next start date of menstruation
            String startDate = CalendarActivity.dbHelper.getLastPeriodStart(profileId);
            try {
                // If the stored start does not parse, the trace is printed and cal keeps the
                // current date and time, so the cycle length is added to now.
                cal.setTime(dateFormat.parse(startDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.add(Calendar.DATE, CalendarActivity.dbHelper.getCycleLengths(profileId)[0]);

            //Setting time of the event into calendar
            String time = CalendarActivity.dbHelper.getNotificationTime(profileId);
            // The stored time must be HH:mm: characters 0-1 give the hour and 3-4 the minute, so
            // 08:30 gives 8 and 30.
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time.substring(0, 2)));
            cal.set(Calendar.MINUTE, Integer.valueOf(time.substring(3, 5)));

            ContentValues eventValues = new ContentValues();

            //Clean previous alarm for this cycle reminder
            int cycleEventId = (profileId-1)*4+99900;
            // With checked false, setAlarm only rewrites the PendingIntent for this request code
            // with an empty title and checked false; no alarm is set.
            ProfileActivity.setAlarm(context, cal, cycleEventId, "", false, 3, profileId);

            // Only a time still in the future is scheduled and saved as an event; a past time
            // leaves just the rewritten intent.
            if (Calendar.getInstance().before(cal)) {
                String menstruation = context.getResources().getString(R.string.menstruation);
                ProfileActivity.setAlarm(context, cal, cycleEventId, menstruation, true, 2, profileId);

                //Save event to events list
                ProfileActivity.saveEvent(context, cal, cycleEventId, 1, profileId);
            }

            //Unsafe period and ovulation reminders only for cycle lengths from 21 to 50 days
            Log.d("TTT1", "TTT1 "+CalendarActivity.dbHelper.getCycleLengths(profileId)[0]);
            // The range is inclusive at both ends, and getCycleLengths is queried again for the
            // log line and for each bound.
            if ((CalendarActivity.dbHelper.getCycleLengths(profileId)[0] >= 21) && (CalendarActivity.dbHelper.getCycleLengths(profileId)[0] <= 50)) {
                //Unsafe period reminder 17 days before the next menstruation
                cal.add(Calendar.DATE, -17);
                Log.d("TTT2", "TTT2 "+cal.getTime());
                // cycleEventId moves from base to base+1 here and to base+2 for ovulation below.
                cycleEventId++;
                ProfileActivity.setAlarm(context, cal, cycleEventId, "", false, 3, profileId);

                if (Calendar.getInstance().before(cal)) {
                    String unsafePeriodMessage = context.getResources().getString(R.string.unsafe);
                    ProfileActivity.setAlarm(context, cal, cycleEventId, unsafePeriodMessage, true, 2, profileId);

                    //Save event to events list
                    ProfileActivity.saveEvent(context, cal, cycleEventId, 2, profileId);
                }
                //Ovulation reminder 3 days later
                cal.add(Calendar.DATE, 3);
                cycleEventId++;
                ProfileActivity.setAlarm(context, cal, cycleEventId, "", false, 3, profileId);

                if (Calendar.getInstance().before(cal)) {
                    String ovulationMessage = context.getResources().getString(R.string.ovulation);
                    ProfileActivity.setAlarm(context, cal, cycleEventId, ovulationMessage, true, 2, profileId);

                    //Save event to events list
                    ProfileActivity.saveEvent(context, cal, cycleEventId, 3, profileId);
                }
            }
        }
    }

    /**
     * Schedules only the next pill reminder, in slot base+3, and only when pill use is 1. When
     * uflag is 2 the first candidate always moves to tomorrow; with any other value it moves only
     * when today's reminder time has already passed. The save action passes 1.
     */
    public static void schedulePillAlarm(Context context, int profileId, int uflag) {
        //Schedule alarms for pill reminders
        int pillId = 99900 + ((profileId - 1) * 4) + 3;
        //Get pill taking start & time
        Date reminderTime = new Date();
        Date currentTime = new Date();

        // Creates the shared helper when it has not been set up yet, so this method can run while
        // CalendarActivity.dbHelper is null.
        if (CalendarActivity.dbHelper == null){
            CalendarActivity.dbHelper = new CalendarDatabase(context);
        }
        if (CalendarActivity.dbHelper.getPillUse(profileId) == 1) {
            Calendar cal2 = Calendar.getInstance();

            // getPillStart returns the stored start date at index 0 and the HH:mm time at index 1;
            // joined with a space they match dateTimeFormat.
            String[] pillStart = CalendarActivity.dbHelper.getPillStart(profileId);
            String startDate = pillStart[0]+" "+pillStart[1];

            //Define current date and time
            Date currentDate = new Date();

            try {
                //Getting reminders time and current time
                reminderTime = timeFormat.parse(pillStart[1]);
                currentTime = timeFormat.parse(timeFormat.format(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //Define the next reminder date

            //If reminder time has already passed today - start reminding from tomorrow
            if ((!currentTime.before(reminderTime))||(uflag==2)){
                cal2.add(Calendar.DATE, 1);
            }

            //Get pill days on and days off
            int[] pillBreaks = CalendarActivity.dbHelper.getPillBreaks(profileId);
            int periodLength = pillBreaks[0];
            int breakLength = pillBreaks[1];

            //Setting time of the event into calendar

            cal2.set(Calendar.HOUR_OF_DAY, Integer.valueOf(pillStart[1].substring(0, 2)));
            cal2.set(Calendar.MINUTE, Integer.valueOf(pillStart[1].substring(3, 5)));
            cal2.set(Calendar.SECOND, 0);

            // The candidate alarm time is formatted in the same pattern as startDate so the day
            // difference compares like with like.
            String todayDate = dateTimeFormat.format(cal2.getTime());

            //Define number of days from start pill
            int daysPill = (int) DateUtils.daysBetweenTimes(todayDate, startDate);

            //Reset previous pill alarm
            setAlarm(context, cal2, pillId, "", false, 2, profileId);

            if (daysPill >= 0) {
                // Gives the position within one pack of days on plus days off. Example: with 21
                // on, 7 off and 24 days in, 24 % 28 is 24, which falls inside the break. That adds
                // 7 + 21 - 24 = 4 days, so the reminder lands on day 28, the first day of the next
                // pack. With a break of 0 the remainder always stays below the period and nothing
                // moves.
                int tempDays = daysPill % (periodLength + breakLength);
                if (tempDays >= periodLength) {
                    cal2.add(Calendar.DATE, breakLength + periodLength - tempDays);
                }
            }
            else {
                try {
                    // The start is still ahead, so the reminder goes to the stored pill start date
                    // and time instead; if that fails to parse, reminderTime keeps its earlier
                    // value.
                    reminderTime = dateTimeFormat.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cal2.setTime(reminderTime);
            }

            //Schedule alarm for pill taking
            String takingPillMessage = context.getResources().getString(R.string.taking_pills);
            // Mode 3 puts the profile id into the description extra; the reset above used mode 2
            // with an empty description.
            setAlarm(context, cal2, pillId, takingPillMessage, true, 3, profileId);

            //Save event to events list
            saveEvent(context, cal2, pillId, 4, profileId);
        }
    }

    /**
     * Replaces the event row keyed by the alarm id: the delete for that id runs before the insert.
     * typeEvent is 1 for menstruation, 2 for the unsafe period, 3 for ovulation and 4 for pills,
     * as the two scheduling methods pass it, and fdate uses yyyy/MM/dd HH:mm.
     */
    public static void saveEvent(Context context, Calendar calendar, int cycleEventId, int typeEvent, int id) {
        String fixedDate = dateTimeFormat.format(calendar.getTime());
        eventValues.put("_id", Integer.valueOf(cycleEventId));
        eventValues.put("fdate", fixedDate);
        eventValues.put("ftype", Integer.valueOf(typeEvent));
        eventValues.put("profile_id", Integer.valueOf(id));
        context.getContentResolver().delete(Uri.withAppendedPath(FemaleProvider.femaleNotifUri,String.valueOf(cycleEventId)), null, null);
        context.getContentResolver().insert(FemaleProvider.femaleNotifUri, eventValues);
    }

    /**
     * eventId is the PendingIntent request code, while the id_event extra is 99900 + eventId, so
     * 99904 becomes 199804. FLAG_UPDATE_CURRENT makes a later call with the same request code
     * replace the extras of the existing intent. Only a checked call schedules an alarm, and
     * AlarmManager.set then replaces any alarm with the same intent. alarmDate is never read when
     * checked is false, so it may be null then.
     */
    public static void setAlarm(
            Context context, Calendar alarmDate, int eventId, String eventTitle, boolean checked, int mode, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("medication", mode);
        intent.putExtra("id_event", 99900+eventId);
        intent.putExtra("title", eventTitle);
        // Mode 3 carries the profile id as text in description; any other mode sends an empty
        // description.
        if (mode == 3){
            intent.putExtra("description", String.valueOf(id));
        }
        else {
            intent.putExtra("description", "");
        }
        // checked travels as the string true or false, not as a boolean extra.
        intent.putExtra("checked", String.valueOf(checked));
        PendingIntent sender = PendingIntent.getBroadcast(
                context, eventId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (checked) {
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, alarmDate.getTimeInMillis(), sender);
        }
    }

    public static void clearProfileEvents(Context context, int profileId){
        // Passes the path 0/<profileId> under the notification URI; FemaleProvider decides which
        // rows that delete removes.
        context.getContentResolver().delete(Uri.withAppendedPath(FemaleProvider.femaleNotifUri,"0/"+String.valueOf(profileId)), null, null);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK even when nothing was saved, so the caller cannot tell a back press
        // from a save by the result code alone.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        CalendarActivity.applyBackground((LinearLayout)findViewById(R.id.llfon), getApplicationContext());

        adView = (AdView) findViewById(R.id.adViewProfile);

        // Ads load only when PurchaseSettings reports them enabled; the emulator and the one
        // listed device receive test ads.
        if (PurchaseSettings.isAdsDisabled()){
            adView.setVisibility(View.GONE);
        }
        else {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("10BC4619C50BABB5524B17AAAA072E94").build();
            adView.loadAd(adRequest);
        }

        //Identify call
        Intent intent = getIntent();
        // Defaults of -1 mark absent extras for both flag and edit.
        this.launchFlag = intent.getIntExtra("flag", -1);
        this.editMode = intent.getIntExtra("edit", -1);
        requestedDate = intent.getStringExtra("date3");
        Log.d("YYY", "YYY "+requestedDate);

        // With the edit extra missing, only the layout and the ad are set up: no views are bound
        // and no listeners are attached.
        if (editMode != -1){
            if (editMode == 1){
                //First add profile
                profileId = 1;
                ContentValues headerValues = new ContentValues();
                headerValues.put("prflagadd", "1");
                getContentResolver().update(Uri.withAppendedPath(FemaleProvider.profileUri,String.valueOf(profileId)), headerValues, null, null);
            }

            //Getting female start date
            savedStartDate = CalendarActivity.dbHelper.getLastPeriodStart(profileId);

            // Keeps the soft keyboard closed on entry even though the form contains edit fields.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            //Layouts
            timeNotificationsLayout = (LinearLayout)findViewById(R.id.layoutTimeNotifications);
            pillsLayout = (LinearLayout)findViewById(R.id.layoutPills);

            //Activators
            remindersCheckBox = (CheckBox)findViewById(R.id.checkEnableReminders);
            remindersLabel = (TextView)findViewById(R.id.textEnableReminders);
            pillsCheckBox = (CheckBox)findViewById(R.id.checkTakingPills);
            pillsLabel = (TextView)findViewById(R.id.textTakingPills);

            //Other views
            startDateView = (TextView)findViewById(R.id.start_date);
            pillStartDateView = (TextView)findViewById(R.id.pill_start_date);
            cycleEdit = (EditText)findViewById(R.id.cycle);
            periodEdit = (EditText)findViewById(R.id.period);
            pillPeriodEdit = (EditText)findViewById(R.id.pill_period);
            pillBreakEdit = (EditText)findViewById(R.id.pill_break);
            reminderTimeView = (TextView)findViewById(R.id.time_reminders);
            pillTimeView = (TextView)findViewById(R.id.time_pill_reminders);
            removeButton = (ImageView)findViewById(R.id.buttonRemoveFemale);
            removeButton.setOnClickListener(new ProfileDialog5Listener(this));

            if (editMode == 1) {
                cursor = getContentResolver().query(Uri.withAppendedPath(FemaleProvider.profileUri,String.valueOf(profileId)),
                        new String[]{"prcycle", "prperiod",
                                "prstartdate", "prusenotifications",
                                "prtimenotifications", "prpilluse",
                                "prpillperiod", "prpillbreak",
                                "prpillstartdate", "prpilltime"}, null, null, null);

                // If the query returns no row, the views keep their layout values and the cursor
                // is only closed.
                if (cursor.moveToFirst()) {
                    //Getting time and date reminder fields and setting views
                    notificationsUsed = cursor.getInt(cursor.getColumnIndex("prusenotifications"));
                    if (notificationsUsed == 1) {
                        remindersCheckBox.setChecked(true);
                        timeNotificationsLayout.setVisibility(View.VISIBLE);
                    }

                    // The shown start is the stored date, replaced by requestedDate when that is
                    // non-empty; with neither, or on a parse failure, the current date stays in
                    // selectedDate.
                    dateValue = savedStartDate;
                    Calendar c = Calendar.getInstance();
                    selectedDate = new Date();
                    if ((dateValue != null) && (dateValue.compareTo("") != 0)) {
                        try {
                            selectedDate = dateFormat.parse(dateValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if ((requestedDate != null) && (requestedDate.compareTo("") != 0)) {
                        try {
                            selectedDate = dateFormat.parse(requestedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // The picker fields hold Calendar.MONTH, which is zero-based, the form
                    // DatePickerDialog expects.
                    c.setTime(selectedDate);
                    startYear = c.get(Calendar.YEAR);
                    startMonth = c.get(Calendar.MONTH);
                    startDay = c.get(Calendar.DAY_OF_MONTH);

                    // Shown as dd/MM/yyyy; the save action parses it back with dd/MM/yy, whose
                    // parser takes a four-digit year literally.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String tempDate = displayFormat.format(selectedDate);
                    startDateView.setText(tempDate);

                    timeValue = cursor.getString(cursor.getColumnIndex("prtimenotifications"));
                    Calendar c2 = Calendar.getInstance();
                    selectedDate = new Date();
                    // Only the hour and minute of the parsed HH:mm are kept. An empty stored time
                    // leaves the picker at the current time while the view shows that empty or
                    // null text.
                    if ((timeValue != null) && (timeValue.compareTo("") != 0)) {
                        try {
                            selectedDate = timeFormat.parse(timeValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    reminderTimeView.setText(timeValue);
                    c2.setTime(selectedDate);
                    reminderHour = c2.get(Calendar.HOUR_OF_DAY);
                    reminderMinute = c2.get(Calendar.MINUTE);

                    //Getting time and date pills fields and setting views
                    pillsUsed = cursor.getInt(cursor.getColumnIndex("prpilluse"));
                    if (pillsUsed == 1) {
                        pillsCheckBox.setChecked(true);
                        pillsLayout.setVisibility(View.VISIBLE);
                    }

                    // The pill start follows the same rules, and requestedDate overrides it as
                    // well.
                    dateValue = cursor.getString(cursor.getColumnIndex("prpillstartdate"));
                    c = Calendar.getInstance();
                    selectedDate = new Date();
                    if ((dateValue != null) && (dateValue.compareTo("") != 0)) {
                        try {
                            selectedDate = dateFormat.parse(dateValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if ((requestedDate != null) && (requestedDate.compareTo("") != 0)) {
                        try {
                            selectedDate = dateFormat.parse(requestedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    c.setTime(selectedDate);
                    pillStartYear = c.get(Calendar.YEAR);
                    pillStartMonth = c.get(Calendar.MONTH);
                    pillStartDay = c.get(Calendar.DAY_OF_MONTH);

                    tempDate = displayFormat.format(selectedDate);
                    pillStartDateView.setText(tempDate);

                    timeValue = cursor.getString(cursor.getColumnIndex("prpilltime"));
                    c2 = Calendar.getInstance();
                    selectedDate = new Date();
                    if ((timeValue != null) && (timeValue.compareTo("") != 0)) {
                        try {
                            selectedDate = timeFormat.parse(timeValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    pillTimeView.setText(timeValue);
                    c2.setTime(selectedDate);
                    pillHour = c2.get(Calendar.HOUR_OF_DAY);
                    pillMinute = c2.get(Calendar.MINUTE);

                    // Lengths are shown as stored text and are checked only when saved.
                    pillPeriodEdit.setText(cursor.getString(cursor.getColumnIndex("prpillperiod")));
                    pillBreakEdit.setText(cursor.getString(cursor.getColumnIndex("prpillbreak")));

                    cycleEdit.setText(cursor.getString(cursor.getColumnIndex("prcycle")));
                    periodEdit.setText(cursor.getString(cursor.getColumnIndex("prperiod")));

                }
                cursor.close();
            }
            else{
                //Set predefined values
                reminderTimeView.setText("12:00");
                pillTimeView.setText("12:00");

                //Getting date and time for pills and menstruation reminder
                Calendar c = Calendar.getInstance();
                Date selectedDate = new Date();
                c.setTime(selectedDate);

                //Define new profile start dates
                startYear = c.get(Calendar.YEAR);
                pillStartYear = c.get(Calendar.YEAR);
                startMonth = c.get(Calendar.MONTH);
                pillStartMonth = c.get(Calendar.MONTH);
                startDay = c.get(Calendar.DAY_OF_MONTH);
                pillStartDay = c.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
                String tempDate = displayFormat.format(selectedDate);

                //Default menstruation start date for new created female profile
                startDateView.setText(tempDate);

                //Default Pill start date for new created female profile
                pillStartDateView.setText(tempDate);

                //Default cycle and period length for new created female profile
                cycleEdit.setText("28");
                periodEdit.setText("4");

                //Default pill taking parameters for new created female profile
                pillPeriodEdit.setText("21");
                pillBreakEdit.setText("7");
            }

            //Setting listeners for pills & reminder checkboxes, date & time fields
            remindersCheckBox.setOnCheckedChangeListener(new ProfileOptionCheckedListener(this));
            remindersLabel.setOnClickListener(new ProfileOptionClickListener(this));
            pillsCheckBox.setOnCheckedChangeListener(new ProfileSecondOptionCheckedListener(this));
            pillsLabel.setOnClickListener(new ProfileSecondOptionClickListener(this));
            startDateView.setOnClickListener(new ProfileDialog1Listener(this));
            reminderTimeView.setOnClickListener(new ProfileDialog2Listener(this));
            pillStartDateView.setOnClickListener(new ProfileDialog3Listener(this));
            pillTimeView.setOnClickListener(new ProfileDialog4Listener(this));
        }
    }

    //Adapter for creating all dialogs in activity
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 1 and 2 build the menstruation start date and reminder time pickers, 3 and 4 the
        // pill start date and time pickers, 5 the delete confirmation and 6 (trialDialogId) the
        // purchase offer. An unknown id returns null, and the pickers open at the field values set
        // in onCreate.
        Dialog dialog = null;
        switch(id) {
//Menstruation start date picker
            case 1:
                dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
                break;
//Reminder time picker
            case 2:
                dialog = new TimePickerDialog(this, reminderTimeListener, reminderHour, reminderMinute, true);
                break;
//Pill start date picker
            case 3:
                dialog = new DatePickerDialog(this, pillStartDateListener, pillStartYear, pillStartMonth, pillStartDay);
                break;
            case 4:
                // The pill time picker uses 24-hour mode, like the reminder picker.
                dialog = new TimePickerDialog(this, pillTimeListener, pillHour, pillMinute, true);
                break;
            case 5:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Not cancelable, so only the yes or no button closes it.
                builder.setMessage(R.string.sure_remove_female_profile)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new ProfileDeleteConfirmListener (this))
                        .setNegativeButton(R.string.no, new ProfileDismissListener(this));
                dialog = builder.create();
                break;

            case trialDialogId: {
                AlertDialog.Builder reminderBuilder = new AlertDialog.Builder(this);
                reminderBuilder.setMessage(R.string.trial_expired)
                        .setCancelable(false)
                        .setTitle(R.string.full)
                        .setIcon(R.drawable.m01)
                        .setPositiveButton(R.string.buy,
                                new ProfileResetConfirmListener (this))
                        .setNegativeButton(R.string.nothanks, new ProfileCancelListener(this));
                dialog = reminderBuilder.create();
                break;
            }
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item does any work; every other id falls through to the superclass. Each
        // failed check shows a toast and returns false before anything is written, so the stored
        // profile, records and alarms stay as they were.
        int id = item.getItemId();

        if (id == R.id.action_save) {
            //Preparing new profile to write into basic table fields
            ContentValues contentValues = new ContentValues();

            //Getting and checking cycle and period length and set into values
            try {
                // Empty or non-numeric text throws NumberFormatException and is reported as empty.
                cycleLength = Integer.parseInt(cycleEdit.getText().toString());
            }catch (NumberFormatException e){
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.message_cycle_empty), Toast.LENGTH_SHORT).show();
                return false;
            }
            try {
                periodLength = Integer.parseInt(periodEdit.getText().toString());
            } catch (NumberFormatException e){
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.message_period_empty), Toast.LENGTH_SHORT).show();
                return false;
            }

            // The period must be shorter than the cycle: a period of 28 with a cycle of 28 is
            // refused.
            if (periodLength>=cycleLength) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.message_period_cycle_wrong), Toast.LENGTH_SHORT).show();
                return false;
            }

            //Define menstruation start date
            startDate = startDateView.getText().toString();
            // Converts the view's dd/MM text to yyyy/MM/dd so that comparing strings with
            // savedStartDate and with today follows date order; on a parse failure startDate keeps
            // the view text.
            try {
                Date d = shortDateFormat.parse(startDate);
                startDate = dateFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Pill fields are checked only when pills are ticked; otherwise they are neither
            // checked nor stored.
            if (pillsCheckBox.isChecked()){
                try {
                    pillPeriodLength = Integer.parseInt(pillPeriodEdit.getText().toString());
                } catch (NumberFormatException e){
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.message_pill_period_empty), Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Only packs of 21 or 28 days pass, and below only breaks of 0 or 7, which keeps
                // the pack length used in schedulePillAlarm positive.
                if ((pillPeriodLength != 21) && (pillPeriodLength != 28)) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.message_pill_period_wrong), Toast.LENGTH_SHORT).show();
                    return false;
                }

                try {
                    pillBreakLength = Integer.parseInt(pillBreakEdit.getText().toString());
                } catch (NumberFormatException e){
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.message_pill_break_empty), Toast.LENGTH_SHORT).show();
                    return false;
                }

                if ((pillBreakLength != 0)&&(pillBreakLength != 7)) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.message_pill_break_wrong), Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

            //New start date must not be earlier than the saved one
            if (startDate.compareTo(savedStartDate)<0){
                // An empty saved date sorts before any date, so a profile without a stored start
                // always passes this check.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.message_prev_start_date), Toast.LENGTH_SHORT).show();
                return false;
            }

            //If start date changed, check the interval to the last record
            if (startDate.compareTo(savedStartDate)!=0){
                //Get last record start date
                int lastRecordId = CalendarActivity.dbHelper.getLastRecordId();
                String lastRecordDate = CalendarActivity.dbHelper.getRecordStartDate(lastRecordId);
                // A changed start date is refused when DateUtils.daysBetween gives fewer than
                // 2 days against the last record's start. A null or empty last date skips this
                // check.
                if ((lastRecordDate!=null) && (lastRecordDate.compareTo("")!=0)&& (DateUtils.daysBetween(startDate, lastRecordDate)<2)) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.message_period_cycle_wrong), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            //Checking that get start date is not in future
            this.selectedDate = new Date();
            // Today in the same yyyy/MM/dd form; a start date later than today is refused, and
            // today itself is allowed.
            String tempDate = dateFormat.format(selectedDate);
            if (startDate.compareTo(tempDate)>0) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.message_current_date), Toast.LENGTH_SHORT).show();
                return false;
            }

            //Clear profile events in data base, now that the values passed the checks
            clearProfileEvents(getApplicationContext(), profileId);

            //Putting menstruation reminder values into values list
            contentValues.put("prflagadd", "1");
            contentValues.put("prperiod", Integer.valueOf(periodLength));
            Date endDate;
            //Define end date and new record start and end dates
            Calendar c = Calendar.getInstance();
            try {
                // The record ends on the start plus the period minus one, so a 4-day period
                // starting on day 0 ends on day 3. If startDate does not parse, this call puts no
                // prstartdate, dstart, dend or flag.
                endDate = dateFormat.parse(startDate);
                contentValues.put("prstartdate", startDate);
                calendarValues.put("dstart", startDate);
                c.setTime(endDate);
                c.add(Calendar.DATE, periodLength-1);
                endDate = new Date(c.getTimeInMillis());
                calendarValues.put("dend", dateFormat.format(endDate));
                calendarValues.put("flag", 1);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            // The record's pcycle, pmax and pmin all start as the entered cycle text.
            calendarValues.put("pcycle", cycleEdit.getText().toString());
            calendarValues.put("pmax", cycleEdit.getText().toString());
            calendarValues.put("pmin", cycleEdit.getText().toString());

            contentValues.put("prcycle", Integer.valueOf(cycleLength));

            //Getting notifications usage and putting value into values list
            notificationsEnabled = remindersCheckBox.isChecked() ? 1 : 0;
            contentValues.put("prusenotifications",
                    Integer.valueOf(notificationsEnabled));

            if (pillsCheckBox.isChecked()) {
                //Getting pills usage and putting value into values list
                contentValues.put("prpilluse", Integer.valueOf(1));

                //Define pill start date
                pillStartDate = pillStartDateView.getText().toString();
                // Stored in yyyy/MM/dd like the menstruation date; a parse failure leaves
                // prpillstartdate out of the values.
                try {
                    Date d = shortDateFormat.parse(pillStartDate);
                    contentValues.put("prpillstartdate", dateFormat.format(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                contentValues.put("prpillperiod", Integer.valueOf(pillPeriodLength));
                contentValues.put("prpillbreak", Integer.valueOf(pillBreakLength));
            } else {
                // Unticked pills put only prpilluse 0 into the values.
                contentValues.put("prpilluse", Integer.valueOf(0));
            }

            //Adding time stamps
            contentValues.put("prtimenotifications", reminderTimeView.getText().toString());
            // Both times are taken from the views even when their feature is switched off.
            contentValues.put("prpilltime", pillTimeView.getText().toString());

            //Add new profile or edit existing
            if (editMode == 1){
                // Edit mode updates profile 1, the same id that onCreate loaded.
                getContentResolver().update(Uri.withAppendedPath(FemaleProvider.profileUri,String.valueOf(profileId)), contentValues, null, null);
                calendarValues.put("profile_id", profileId);
            }
            else {
                // A new profile takes its id from the returned URI, and that id then drives the
                // records and every alarm slot below.
                Uri femaleUri = getContentResolver().insert(FemaleProvider.profileUri, contentValues);
                profileId = (int) ContentUris.parseId(femaleUri);
                calendarValues.put("profile_id", profileId);
            }

            //Create menstruation records in database or edit existing one
            //Later start date: reset the flag of previous records and insert a new one
            if (startDate.compareTo(savedStartDate)>0) {
                // Writes flag 0 through the provider path for this profile, then inserts the new
                // record, which carries flag 1 from above.
                flagValues.put("flag", 0);
                getContentResolver().update(Uri.withAppendedPath(FemaleProvider.periodUri, String.valueOf(profileId)), flagValues, null, null);
                getContentResolver().insert(FemaleProvider.periodUri, calendarValues);
            }

            //Same start date: update the last record
            else if (startDate.compareTo(savedStartDate)==0){
                // Same start date: the profile's current cycle record is rewritten through its
                // record id under the 0/ path. An earlier date never reaches here because it was
                // refused above.
                CycleRecord lastRecord = CalendarActivity.dbHelper.getCycleRecord(profileId);
                getContentResolver().update(Uri.withAppendedPath(FemaleProvider.periodUri, "0/"+String.valueOf(lastRecord.recordId)), calendarValues, null, null);
            }

            //Getting context from application
            Context context = getApplicationContext();

            //Schedule all notifications for the profile
            if (notificationsEnabled == 1) {
                scheduleCycleAlarms(context, profileId);
            }
            else{
                // Notifications are off, so slots base to base+2 are neutralised; passing null as
                // the date is allowed because setAlarm reads it only when checked is true.
                reminderId = (profileId-1)*4+99900;
                setAlarm(context, null, reminderId, "", false, 2, profileId);
                reminderId++;
                setAlarm(context, null, reminderId, "", false, 2, profileId);
                reminderId++;
                setAlarm(context, null, reminderId, "", false, 2, profileId);
            }

            if (pillsCheckBox.isChecked()) {
                // uflag 1 keeps today's pill reminder if its time has not passed yet.
                schedulePillAlarm(context, profileId, 1);
            }
            else
            {
                // The pill slot is the base + 3, matching pillId in schedulePillAlarm.
                reminderId = (profileId-1)*4+99900+3;
                setAlarm(context, null, reminderId, "", false, 3, profileId);
            }

            Intent data = new Intent();

            // The result is set before finish so the caller receives RESULT_OK.
            setResult(RESULT_OK, data);
            finish();

            // launchFlag 0 also opens CalendarActivity afresh after this activity finishes.
            if (launchFlag == 0){
                Intent back = new Intent(ProfileActivity.this, CalendarActivity.class);
                startActivity(back);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Reads the first settings row named language; an empty value falls back to the device
        // language. That locale is written into the resources configuration before the state is
        // saved.
        Cursor c = getContentResolver().query(FemaleProvider.settingsUri, new String[] {"svalue"},
                "sname='language'", null, null);
        c.moveToFirst();
        language = c.getString(0);
        c.close();

        Configuration config = getResources().getConfiguration();
        if (language.equals(""))
            language = Locale.getDefault().getLanguage();
        config.locale = new Locale(language);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including right after onCreate. With ads enabled, loading goes
        // through the shared CalendarActivity.adLoader with the application context rather than
        // through adView.loadAd.
        adView = (AdView) findViewById(R.id.adViewProfile);
        if (PurchaseSettings.isAdsDisabled()){
            adView.setVisibility(View.GONE);
        }
        else{
            //Load Ad
            CalendarActivity.adLoader.loadAd(getApplicationContext());
        }
    }
}
