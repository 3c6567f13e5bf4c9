/*
 * Edits one note. In edit mode 1 it loads the note's date, temperature and text through the
 * provider's note URI; otherwise it starts from the note_date extra. The date and the time are
 * shown as separate texts. Each text opens a picker through onCreateDialog, with ids 0 and 1,
 * seeded from the year, month, day, hour and minute fields. On save, the two texts are parsed back
 * into one "yyyy/MM/dd HH:mm" string and written with the current profile id, by update in edit
 * mode and by insert otherwise.
 */
package com.GarlaZo.femalecalendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The note editor: a new note (edit 0) at note_date, or the note note_id (edit 1). Saving
 * returns RESULT_OK.
 */
public class NoteActivity extends Activity {

    TextView dateView, timeView;
    EditText temperatureEdit, noteEdit;
    /**
     * initialMonth is 1-based, while month is 0-based as Calendar and DatePickerDialog use it.
     */
    int initialYear, initialMonth, initialDay, initialHour, initialMinute;
    int year, month, dayOfMonth, hour, minute;
    int editMode;
    long noteId;
    /**
     * The stored notedate form; the incoming note_date and the saved value both use it.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        dateView = (TextView) findViewById(R.id.note_date);
        timeView = (TextView) findViewById(R.id.note_time);
        temperatureEdit = (EditText) findViewById(R.id.note_temperature);
        noteEdit = (EditText) findViewById(R.id.note_text);

        editMode = getIntent().getIntExtra("edit", 0);
        // -1 when the extra is absent; it is read only in edit mode.
        noteId = getIntent().getLongExtra("note_id", -1);
        String noteDate = getIntent().getStringExtra("note_date");
        if (editMode == 1) {
            Cursor cursor = getContentResolver().query(
                    Uri.withAppendedPath(FemaleProvider.noteUri, String.valueOf(noteId)),
                    new String[]{"notedate", "temperature", "note"}, null, null, null);
            // If the id matches no row, noteDate keeps the note_date extra and both edit fields
            // stay empty.
            if (cursor.moveToFirst()) {
                noteDate = cursor.getString(0);
                temperatureEdit.setText(cursor.getString(1));
                noteEdit.setText(cursor.getString(2));
            }
            cursor.close();
        }

        Calendar calendar = Calendar.getInstance();
        // A null or unparsable noteDate leaves calendar at the current moment, so the screen then
        // shows the current date and time.
        try {
            calendar.setTime(dateTimeFormat.parse(noteDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        year = initialYear = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        initialMonth = month + 1;
        dayOfMonth = initialDay = calendar.get(Calendar.DAY_OF_MONTH);
        hour = initialHour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = initialMinute = calendar.get(Calendar.MINUTE);
        // The day/month/year form shown here is parsed back on save, so the two patterns must
        // change together.
        dateView.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
        timeView.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));

        dateView.setOnClickListener(new NoteDateClickListener(this));
        timeView.setOnClickListener(new NoteTimeClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Seeded from the current fields, so the picker opens on the last date that was
                // set.
                return new DatePickerDialog(this, new NoteDateSetListener(this), year, month, dayOfMonth);
            case 1:
                return new TimePickerDialog(this, new NoteTimeSetListener(this), hour, minute, true);
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the profile screen's menu, which supplies action_save.
        getMenuInflater().inflate(R.menu.profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            ContentValues values = new ContentValues();
            try {
                // Joins the two texts and reformats them, e.g. "15/03/2026 08:00" becomes
                // "2026/03/15 08:00". On a parse failure, notedate is left out of the values.
                values.put("notedate", dateTimeFormat.format(new SimpleDateFormat("dd/MM/yyyy HH:mm")
                        .parse(dateView.getText() + " " + timeView.getText())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            values.put("temperature", temperatureEdit.getText().toString());
            values.put("note", noteEdit.getText().toString());
            // The note is given the profile that is current at save time, read through
            // CalendarActivity's static dbHelper.
            values.put("profile_id", CalendarActivity.dbHelper.getProfileId());
            if (editMode == 1)
                getContentResolver().update(Uri.withAppendedPath(FemaleProvider.noteUri, String.valueOf(noteId)),
                        values, null, null);
            else
                getContentResolver().insert(FemaleProvider.noteUri, values);
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
