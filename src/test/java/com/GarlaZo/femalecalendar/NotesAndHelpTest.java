/*
 * Follows a note on the calendar's day list through its life: it is added through the note screen
 * with a picked date and time, edited from a click on its row, and removed through the row's
 * long-click menu and a confirmation. Provider rows and list texts are checked after each step.
 * Robolectric does not deliver activity results itself, so save() passes the note screen's result
 * to the calendar and waits until the day list has a new cursor. A second test opens help from the
 * calendar and searches its visible text.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notes on a day, and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class NotesAndHelpTest {

    /**
     * Compared in this order, so each note row reads as "notedate=… temperature=… note=…
     * profile_id=…".
     */
    private static final String[] NOTE = {"notedate", "temperature", "note", "profile_id"};

    /** Saves the note screen and hands its result back to the calendar. */
    private static void save(CalendarActivity a, Intent request, NoteActivity note) {
        shadowOf(note).clickMenuItem(R.id.action_save);
        assertTrue(note.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        // The cursor shown before the result is kept so that waitForList can tell the reloaded
        // list from the old one.
        Cursor before = a.eventAdapter.getCursor();
        // Delivers the original request intent with the note screen's result, as Android would on
        // return.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        waitForList(a, before);
    }

    @Test
    public void notesAreAddedEditedAndRemoved() {
        CalendarActivity a = startCalendar();
        // The note's date picker is set to this same day, so the saved note lands on the day the
        // list shows.
        Calendar day = daysFromToday(-2);
        selectDate(a, day);

        a.findViewById(R.id.buttonAdd).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        // A new note is opened with edit 0; the row click below opens it with 1.
        assertEquals(0, add.getIntExtra("edit", -1));
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, add).setup().get();
        note.dateView.performClick();
        pickDate(day);
        // The note screen shows dd/MM/yyyy, while the stored row uses yyyy/MM/dd followed by the
        // time, as the row check after saving shows.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), note.dateView.getText().toString());
        note.timeView.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 7 and minute 5 appear zero-padded as 07:05, both on screen and in the stored
        // notedate.
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", note.timeView.getText().toString());
        type(note, R.id.note_temperature, "36.9");
        type(note, R.id.note_text, "headache");
        save(a, add, note);
        assertEquals(Collections.singletonList("notedate=" + day(day) + " 07:05 temperature=36.9 note=headache profile_id=1"),
                rows(FemaleProvider.noteUri, NOTE));
        // The day list row shows only the note's temperature.
        assertEquals(Collections.singletonList("36.9"), dayList(a));

        ListView list = a.findViewById(R.id.lvDayEvents);
        // A plain click on the first row opens the note screen in edit mode with its saved values
        // already loaded.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("edit", -1));
        note = Robolectric.buildActivity(NoteActivity.class, edit).setup().get();
        assertEquals("36.9", note.temperatureEdit.getText().toString());
        assertEquals("headache", note.noteEdit.getText().toString());
        assertEquals("07:05", note.timeView.getText().toString());
        type(note, R.id.note_temperature, "37.2");
        save(a, edit, note);
        assertEquals(Collections.singletonList("notedate=" + day(day) + " 07:05 temperature=37.2 note=headache profile_id=1"),
                rows(FemaleProvider.noteUri, NOTE));
        assertEquals(Collections.singletonList("37.2"), dayList(a));

        // The adapter views used above are not attached to the list, so the list is laid out to
        // create a child row that can take a long click.
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performLongClick();
        // Item 0 of the row's menu, followed by the positive button of the dialog it opens,
        // deletes the note.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Cursor before = a.eventAdapter.getCursor();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForList(a, before);
        assertEquals(Collections.emptyList(), rows(FemaleProvider.noteUri, NOTE));
        assertEquals(Collections.emptyList(), dayList(a));
    }

    @Test
    public void helpButtonOpensTheHelpText() {
        CalendarActivity a = startCalendar();
        // Discards the first start's profile intent so that startNext finds the help screen's
        // intent.
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.buttonHelp).performClick();
        HelpActivity help = startNext(a, HelpActivity.class);
        String text = Screens.visibleTexts(help.getWindow().getDecorView()).toString();
        assertTrue(text, text.contains("Start: the selected day is the first day of a period."));
    }
}
