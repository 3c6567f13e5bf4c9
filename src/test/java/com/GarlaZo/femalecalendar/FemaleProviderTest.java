/*
 * Drives the content provider through the application's ContentResolver under Robolectric. One
 * note row is inserted, read back by the returned URI, updated, seen through the event list,
 * deleted, and then an unmatched path is queried. Each step depends on the row state the previous
 * one left, so the order of the steps matters.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.rows;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content provider's note rows by URI. */
@RunWith(RobolectricTestRunner.class)
public class FemaleProviderTest {

    @Test
    public void noteIsInsertedQueriedUpdatedAndDeletedByUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues note = new ContentValues();
        note.put("notedate", "2026/05/04 10:00");
        note.put("temperature", "36.7");
        note.put("profile_id", 1);
        // The returned URI names the new row, and the later update and delete address it, which is
        // why each reports a count of 1.
        Uri uri = resolver.insert(FemaleProvider.noteUri, note);
        assertEquals(Collections.singletonList("notedate=2026/05/04 10:00 temperature=36.7"),
                rows(uri, "notedate", "temperature"));

        ContentValues change = new ContentValues();
        change.put("temperature", "37.0");
        assertEquals(1, resolver.update(uri, change, null, null));
        // Reading the whole note table shows one row changed in place rather than a second row
        // added.
        assertEquals(Collections.singletonList("temperature=37.0"), rows(FemaleProvider.noteUri, "temperature"));

        // the event list answers a query without selection arguments
        Cursor events = resolver.query(FemaleProvider.eventUri, null, null, null, null);
        assertTrue(events.moveToFirst());
        // The event list exposes the note's date under the column edate.
        assertEquals("2026/05/04 10:00", events.getString(events.getColumnIndex("edate")));
        events.close();

        assertEquals(1, resolver.delete(uri, null, null));
        // After the delete the whole table is empty, not just the addressed row.
        assertEquals(Collections.emptyList(), rows(FemaleProvider.noteUri, "temperature"));

        try {
            // fail throws AssertionError, which the catch below does not take, so an answered
            // query fails the test.
            rows(Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Unknown"), "_id");
            fail("an unknown URI was answered");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown URI"));
        }
    }
}
