/*
 * Runs the main calendar screen: a month grid from ExtendedCalendarView, and a list of the
 * selected day's events that loader id 1 fills from an EventCursorLoader. That loader is built
 * from selectedDateTime, dateFilter and nowDateTime. Button, list, grid and dialog actions go to
 * listener objects constructed with this activity, and the public static fields hold state
 * reachable from outside it; AlarmReceiver, for one, replaces dbHelper. The background and
 * language come from settings rows read through FemaleProvider, ad visibility from
 * PurchaseSettings, and purchases from BillingManager. A successful result from a child activity
 * redraws the grid and restarts the loader.
 */
package com.GarlaZo.femalecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.GarlaZo.femalecalendar.util.billing.ContentCursorFilter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Главная активность
public class CalendarActivity extends Activity implements LoaderManager.LoaderCallbacks {

    ContentValues pendingValues, tempValues;

    /**
     * nowDateTime is the launch time in yyyy/MM/dd HH:mm form, set in onCreate and passed to every
     * loader.
     */
    String nowDateTime, selectedYear = "";

    /**
     * selectedDateTime starts equal to nowDateTime and is read by onCreateLoader and
     * onConfigurationChanged.
     */
    String selectedDateTime, dateFilter, dateString, timeString, extraText = "",
            extraValue = "";
    String selectedDay, nextDay, selectedMonth, lastStartDate, lastPeriodStart,
            lastPeriodEnd;
    ContentCursorFilter eventFilter;


    DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    // значения для DatePickerDialog
    int pickerYear, pickerMonth, pickerDay;

    /**
     * onContextItemSelected fills these just before showing the remove dialog, so code run from
     * that dialog can see which row and item were chosen.
     */
    public static int contextItemId, selectedPosition, menuItemId;

    private int currentYear, currentMonth, currentDay;

    /**
     * Together with removeDialogId 1 and the date picker's 0, these are the ids onCreateDialog
     * switches on, so each must stay distinct.
     */
    private final int votateDialogId = 5, trialDialogId = 6;

    Date startDate, endDate;
    ExtendedCalendarView calendarView;
    final int removeDialogId = 1;


    // для кнопок

    private ImageView startButton, stopButton, deleteButton, addButton, helpButton;

    // список и база
    SmallEventAdapter eventAdapter;
    ListView dayEventsList;

    /**
     * Reassigned in onCreate, on every onStart, and by AlarmReceiver after boot.
     */
    static CalendarDatabase dbHelper = null;

    public static BillingManager controller;

    AdView adView;
    /**
     * Created once per process; onStart gives it the application context whenever ads are shown.
     */
    public static ContextHolder adLoader = new ContextHolder();

    int profileId;
    String startText, endText, noteText, language;
    String[] valueStrings = new String[2];
    /**
     * This date-only pattern also parses the longer date-time strings, because parse stops after
     * the matched prefix.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    int[] cycleLengths = new int[2];

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id is ignored: each call builds a loader from the current selection fields, so
        // restartLoader(1, ...) after a selection change loads the new day.
        return new EventCursorLoader(getApplicationContext(), selectedDateTime, dateFilter, nowDateTime);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor from the adapter here means the list stops reading a cursor the
        // loader is about to release.
        switch (loader.getId()) {
            case 1:
                eventAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * After a new cursor is swapped in, fitListViewHeight sets the list's height from the rows it
     * now holds.
     */
    public void applyLoadedCursor(Loader loader, Cursor data) {
        switch (loader.getId()) {
            case 1:
                eventAdapter.swapCursor(data);
                fitListViewHeight(dayEventsList);
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        applyLoadedCursor(loader, (Cursor) data);
    }

    /**
     * Reads the svalue of the settings row named fon and, for the four known names, sets the
     * portrait or landscape drawable to match the current orientation. Any other value leaves the
     * layout's background unchanged.
     */
    public static void applyBackground(LinearLayout layout, Context context) {
        Cursor cursor = context.getContentResolver()
                .query(FemaleProvider.settingsUri, new String[]{"sname", "svalue"},
                        "sname='fon'", null, null);
        cursor.moveToFirst();
        String colorName = cursor.getString(1);
        if (colorName.compareTo("white") == 0) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)

                layout.setBackgroundResource(R.drawable.f02p);
            else
                layout.setBackgroundResource(R.drawable.f02a);
        } else if (colorName.compareTo("gray") == 0) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)

                layout.setBackgroundResource(R.drawable.fon);
            else
                layout.setBackgroundResource(R.drawable.fon2);
        } else if (colorName.compareTo("pink") == 0) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)

                layout.setBackgroundResource(R.drawable.f03p);
            else
                layout.setBackgroundResource(R.drawable.f03a);
        } else if (colorName.compareTo("turquoise") == 0) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)

                layout.setBackgroundResource(R.drawable.f04p);
            else
                layout.setBackgroundResource(R.drawable.f04a);
        }

        cursor.close();

    }

    /**
     * Sizes the list so every row shows at once: each row is measured through the adapter, one
     * view is reused as convertView, and one divider height is added per row. Three rows of 40 px
     * with 2 px dividers give 120 + 3 × 2 = 126 px. An empty adapter gives height 0, and a list
     * with no adapter is left alone.
     */
    public static void fitListViewHeight(ListView list) {
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter != null) {
            int w = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View view = null;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                view = listAdapter.getView(i, view, list);
                // Only the first view gets layout params; later iterations hand that view back to
                // the adapter as convertView.
                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Calculate child view width and height
                view.measure(w, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount()));
            list.setLayoutParams(params);
            list.requestLayout();
        }

    }


    /**
     * Saves the chosen name under the fon setting, then restarts the activity with its own intent
     * so that onCreate applies the new background through applyBackground.
     */
    public void setFonColor(String fon) {

        ContentValues tempValues = new ContentValues();
        tempValues.put("svalue", fon);
        getContentResolver().update(FemaleProvider.settingsUri, tempValues, "sname = 'fon'",
                null);

        Intent intent = getIntent();
        finish();
        startActivity(intent);

    }

    /**
     * With isRecreated true, a new adapter starts with no cursor and waits for loader 1 to supply
     * one; with false, the existing adapter is only notified. In both cases the list, grid
     * listeners, context menu and ad are bound again, and dateString and timeString are reset to
     * the current moment.
     */
    public void refreshEventList(boolean isRecreated) {
        String[] from = {"name"};
        int[] to = {R.id.eventTextSmall};

        // Set the adapter to work on the listview
        if (isRecreated)
            eventAdapter = new SmallEventAdapter(getApplicationContext(), R.layout.item_small, null, from, to, 0);
        else
            eventAdapter.notifyDataSetChanged();

        dayEventsList = (ListView) findViewById(R.id.lvDayEvents);
        dayEventsList.setAdapter(eventAdapter);
        dayEventsList.setOnItemClickListener(new NoteItemClickListener(CalendarActivity.this));
        registerForContextMenu(dayEventsList);


        final Date date = new Date();


        dateString = dateFormat.format(date);
        timeString = timeFormat.format(date);

        calendarView = (ExtendedCalendarView) findViewById(R.id.calendar);
        calendarView.setOnDayClickListener(new DateSelectedListener(CalendarActivity.this));
        calendarView.setOnMonthClickListener(new DateSetListener(CalendarActivity.this));

        AdRequest adRequest;
        adView = (AdView) findViewById(R.id.adViewCalendar);
        // PurchaseSettings must already be loaded here; onCreate calls loadSettings before the
        // first call to this method.
        if (PurchaseSettings.isAdsDisabled())
            adView.setVisibility(View.GONE);
        else {

            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("102320195DDBE0D9D1CAFC2CECF82D8F")
                    .build();
            adView.loadAd(adRequest);
        }


    }

    // отправка мейла
    public void sendEmail() {
        // Builds a send chooser for feedback; if no app can take it, a short toast reports the
        // error instead of crashing.
        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Android Woman Log");
        i.setType("text/video");
        try {
            startActivity(Intent.createChooser(i,
                    getApplicationContext().getText(R.string.sending_email)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getApplicationContext().getText(R.string.sending_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes are not checked. Any child that returns RESULT_OK with a non-null intent
        // redraws the grid and reloads the day's events, while a result with no data intent
        // refreshes nothing.
        if (intent != null)
            // Check the result code
            switch (resultCode) {
                // Common result code for success
                case (RESULT_OK): {
                    calendarView.populateDays();
                    getLoaderManager().restartLoader(1, null, this);
                }
                break;
                default:
                    break;
            }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // parse reads only the leading date of selectedDateTime and ignores its time part. On
            // a parse error, the previous year, month and day are kept.
            Date date = dateFormat.parse(selectedDateTime);

            // Get the new values
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Get the selected values
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The adapter is kept and only notified, while views and listeners are bound again for the
        // new configuration.
        refreshEventList(false);
        // Moving the calendar to day 1 makes the DAY_OF_WEEK read below describe the month's first
        // day.
        calendarView.calendar.set(currentYear, currentMonth, 1);
        calendarView.populateDays();
        // offset of the first day of the month in the grid's week (Monday-first when
        // CalendarAdapter.firstDayFlag is 1, Sunday-first when it is 0)
        int offset = (calendarView.calendar.get(Calendar.DAY_OF_WEEK) + 6 - CalendarAdapter.firstDayFlag) % 7;
        // A Monday-first month starting on a Wednesday gives offset 2, so day 10 lands in grid
        // cell 10 + 2 - 1 = 11. The selected day is clicked again in the rebuilt grid.
        int cellValue = currentDay + offset - 1;
        // performItemClick runs the grid's click handling with a view fresh from the adapter, just
        // as a tap on that cell would.
        calendarView.calendarGrid.performItemClick(calendarView.calendarGrid.getAdapter().getView(cellValue, null, null), cellValue,
                calendarView.calendarGrid.getAdapter().getItemId(cellValue));


    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The cast expects the row view's tag to be an Integer position. All three values are
        // stored before the confirmation dialog opens, and id 2 is the remove entry added in
        // onCreateContextMenu.
        selectedPosition = (Integer) info.targetView.getTag();
        menuItemId = item.getItemId();
        contextItemId = (int) info.id;
        if (item.getItemId() == 2) {
            showDialog(removeDialogId);

        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the desired layout
        setContentView(R.layout.activity_calendar);

        // Loaded before refreshEventList below asks PurchaseSettings whether ads are off.
        PurchaseSettings.loadSettings(CalendarActivity.this);

        // Must exist before getProfileId is called further down.
        dbHelper = new CalendarDatabase(getApplicationContext());

        // set fon
        applyBackground((LinearLayout) findViewById(R.id.llfon), getApplicationContext());

        // Billing is set up on each creation; the ads menu item later starts a purchase through
        // this static controller.
        controller = new BillingManager(this);

        controller.initBilling();

        pendingValues = new ContentValues();
        tempValues = new ContentValues();

        final SimpleDateFormat sdfReceived = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");
        // текущее время
        nowDateTime = sdfReceived.format(new Date());
        // The selected day starts as today, so the first load shows the current day's events.
        selectedDateTime = nowDateTime;

        // привязка кнопок к кодам
        startButton = (ImageView) findViewById(R.id.buttonStart);

        stopButton = (ImageView) findViewById(R.id.buttonStop);

        addButton = (ImageView) findViewById(R.id.buttonAdd);

        deleteButton = (ImageView) findViewById(R.id.buttonDelete);
        helpButton = (ImageView) findViewById(R.id.buttonHelp);

        profileId = dbHelper.getProfileId();


        // Set click listener on the start button
        startButton.setOnClickListener(new CalendarDayClickListener(CalendarActivity.this));
        // Set click listener on the stop button
        stopButton.setOnClickListener(new EndPeriodClickListener(CalendarActivity.this));

        // Set click listener on the delete button
        deleteButton.setOnClickListener(new DeleteDateClickListener(CalendarActivity.this));

        // Set click listener on the add note button
        addButton.setOnClickListener(new NoteClickListener(CalendarActivity.this));
        // Set click listener on the help button
        helpButton.setOnClickListener(new HelpClickListener(CalendarActivity.this));


        // Passing true creates the adapter that the loader callbacks later swap cursors into.
        refreshEventList(true);


// если профиль ещё не добавлен, запустить окно добавления
        Cursor c = getApplicationContext().getContentResolver().query(
                FemaleProvider.profileUri, new String[]{"prflagadd"}, null, null,
                null);
        // Only the first profile row is checked. A prflagadd of 0 opens ProfileActivity in edit
        // mode with flag 0, and its result comes back through onActivityResult.
        if (c.moveToFirst()) {
            if (c.getInt(c.getColumnIndex("prflagadd")) == 0) {

                Intent intent = new Intent(CalendarActivity.this,
                        ProfileActivity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("edit", 1);
                startActivityForResult(intent, 0);


            }
        }
        c.close();

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Group 0, item id 2, order 2; onContextItemSelected opens the remove dialog only for id
        // 2.
        menu.add(0, 2, 2, R.string.remove);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // showDialog builds each id only once and reuses the dialog afterwards;
            // onPrepareDialog sets dialog 0 to the picker values each time it is shown.
            case removeDialogId:
                // Build the remove-dialog
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.sure_remove)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes,
                                new CalendarDeleteConfirmListener(CalendarActivity.this))
                        .setNegativeButton(R.string.no,
                                new CalendarDismissListener(CalendarActivity.this));
                dialog = builder.create();
                break;
            case 0:
                // The picker starts from pickerYear, pickerMonth and pickerDay and reports through
                // dateSetListener, a field set when the activity object is constructed.
                dialog = new DatePickerDialog(this, dateSetListener, pickerYear,
                        pickerMonth, pickerDay);
                break;
            case votateDialogId:
                // Build the rating-dialog

                final AlertDialog.Builder builderV = new AlertDialog.Builder(this);
                // Not cancelable, so it closes only through one of its two buttons.
                builderV.setMessage(R.string.votate).setCancelable(false)
                        .setTitle(R.string.action_votate)
                        .setIcon(R.drawable.m01)

                        .setNegativeButton(R.string.improvement,
                                new CalendarRefreshConfirmListener(CalendarActivity.this))
                        .setPositiveButton(R.string.like, new LikeListener(CalendarActivity.this))

                ;
                dialog = builderV.create();
                break;
            case trialDialogId:
                // Build the trial-expired dialog
                final AlertDialog.Builder builderTrial = new AlertDialog.Builder(this);
                // Also not cancelable; buy goes to CalendarOptionConfirmListener and no thanks to
                // CalendarCancelListener.
                builderTrial.setMessage(R.string.trial_expired).setCancelable(false)
                        .setTitle(R.string.full)
                        .setIcon(R.drawable.m01)

                        .setPositiveButton(R.string.buy,
                                new CalendarOptionConfirmListener(CalendarActivity.this))
                        .setNegativeButton(R.string.nothanks,
                                new CalendarCancelListener(CalendarActivity.this));
                dialog = builderTrial.create();

                break;
            default:
                break;
        }

        // Ids not matched above return null.
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == 0)
            ((DatePickerDialog) dialog).updateDate(pickerYear, pickerMonth, pickerDay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean success = true;
        Intent intent = null;

        switch (item.getItemId()) {


            // Opened for a result, so a saved profile refreshes the calendar through
            // onActivityResult.
            case R.id.profile:
                intent = new Intent(CalendarActivity.this,
                        ProfileActivity.class);
                intent.putExtra("edit", 1);
                startActivityForResult(intent, 0);
                break;

            case R.id.votate:
                String appPackageName = getPackageName();
                try {
                    // The market scheme opens the store app; when nothing handles it, the same
                    // page is opened as a web link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.gray:
                // Each color name here matches one branch of applyBackground.
                setFonColor("gray");
                break;
            case R.id.white:
                setFonColor("white");
                break;
            case R.id.pink:
                setFonColor("pink");
                break;
            case R.id.turquoise:
                setFonColor("turquoise");
                break;

            case R.id.ads:
                // Purchase 1 is started through the controller created in onCreate.
                controller.launchPurchase(1);
                break;

            default:
                // Items not handled here go to the framework, which supplies the return value.
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();

        AdRequest adRequest;
        // A new ad request is made on every resume unless ads are disabled by then, in which case
        // the view is hidden.
        if (PurchaseSettings.isAdsDisabled()) {
            adView.setVisibility(View.GONE);
        } else {
            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("102320195DDBE0D9D1CAFC2CECF82D8F")
                    .build();

            adView.loadAd(adRequest);
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The language setting is applied to the resources each time state is saved; an empty
        // stored value falls back to the device's default language.
        Cursor cursor = getContentResolver().query(FemaleProvider.settingsUri, new String[]{"svalue"}, "sname='language'", null, null);
        cursor.moveToFirst();
        language = cursor.getString(0);
        cursor.close();

        Configuration config = getResources().getConfiguration();
        if (language.equals(""))
            language = Locale.getDefault().getLanguage();
        config.locale = new Locale(language);
        // Later resource lookups through these resources use the chosen locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new helper replaces the static one on every start.
        dbHelper = new CalendarDatabase(getApplicationContext());

        adView = (AdView) findViewById(R.id.adViewCalendar);

        if (PurchaseSettings.isAdsDisabled()) {
            adView.setVisibility(View.GONE);
        } else {
            // The ad holder gets the application context, which outlives this activity.
            adLoader.setContext(getApplicationContext());

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    // Listener for the date picker dialog
    private DatePickerDialog.OnDateSetListener dateSetListener = new CalendarDateSetListener(CalendarActivity.this);

}
