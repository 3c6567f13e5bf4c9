/*
 * Creates the app's SQLite schema on first open, seeds the Settings rows and a default profile,
 * and answers the profile and period reads that the rest of the app makes. Every single-row read
 * goes through firstRow, which runs a raw query, copies the first row's columns as strings and
 * closes the cursor. profile narrows that to one Profile row, and profileInts parses each of that
 * row's columns as an int. Period reads build CycleRecord objects ordered by start date, and the
 * latest-period helpers take the last element of that list. The current profile id is kept as text
 * in the Settings row named profile_id.
 */
package com.GarlaZo.femalecalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's one database: the schema that FemaleProvider and AlarmReceiver query, its first
 * rows, and the profile and period reads of the calendar, the profile screen and the alarms.
 */
public class CalendarDatabase extends SQLiteOpenHelper {

    public CalendarDatabase(Context context) {
        // Version 1 with the default cursor factory; onCreate builds the schema only when the
        // database file does not exist yet.
        super(context, "femalecalendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table starts with this auto-incrementing key, so each statement below names only
        // its other columns after it.
        String id = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
        db.execSQL("CREATE TABLE Event (" + id + "name TEXT, description TEXT, edate TEXT, ndate TEXT, "
                + "adddate TEXT, id_body INTEGER, id_doctor INTEGER, profile_id INTEGER)");
        db.execSQL("CREATE TABLE Photo (" + id + "path TEXT, id_event INTEGER)");
        db.execSQL("CREATE TABLE Doctor (" + id + "dname TEXT, dpicture TEXT)");
        db.execSQL("CREATE TABLE Body (" + id + "bname TEXT, bpicture TEXT)");
        db.execSQL("CREATE TABLE Settings (" + id + "sname TEXT, svalue TEXT)");
        db.execSQL("CREATE TABLE Drug (" + id + "drname TEXT, drnote TEXT, drdatebegin TEXT, "
                + "drnumdays INTEGER, drvia TEXT, id_event INTEGER)");
        db.execSQL("CREATE TABLE DrugTime (" + id + "ttime TEXT, id_drug INTEGER)");
        db.execSQL("CREATE TABLE TimeNotification (" + id + "id_time INTEGER, tndate TEXT)");
        db.execSQL("CREATE TABLE Sampling (" + id + "asname TEXT, asdate TEXT, profile_id INTEGER)");
        db.execSQL("CREATE TABLE Profile (" + id + "prflagadd INTEGER, prcycle INTEGER, prperiod INTEGER, "
                + "prstartdate TEXT, prusenotifications INTEGER, prtimenotifications TEXT, "
                + "prpilluse INTEGER, prpillperiod INTEGER, prpillbreak INTEGER, "
                + "prpillstartdate TEXT, prpilltime TEXT, prvotate INTEGER)");
        // Dates are stored as text, and getPeriods sorts on dstart as a string; that matches date
        // order only for the fixed-width year/month/day form that CycleRecord also reads with
        // substring(8, 10).
        db.execSQL("CREATE TABLE Period (" + id + "dstart TEXT, dend TEXT, flag INTEGER, "
                + "profile_id INTEGER, pcycle INTEGER, pmax INTEGER, pmin INTEGER)");
        db.execSQL("CREATE TABLE Note (" + id + "notedate TEXT, intensity TEXT, mood TEXT, color TEXT, "
                + "pain TEXT, temperature TEXT, note TEXT, profile_id INTEGER)");
        db.execSQL("CREATE TABLE FemaleNotif (" + id + "fdate TEXT, ftype INTEGER, profile_id INTEGER)");

        // Settings are name/value text pairs. profile_id starts at "1" so that getProfileId finds
        // the profile inserted below, and language starts empty.
        String[][] settings = {{"profile_id", "1"}, {"fon", "gray"}, {"language", ""}};
        for (String[] setting : settings) {
            ContentValues values = new ContentValues();
            values.put("sname", setting[0]);
            values.put("svalue", setting[1]);
            db.insert("Settings", null, values);
        }
        // The first profile, with the defaults that the profile screen gives a new one.
        ContentValues profile = new ContentValues();
        // The id is set explicitly so that it matches the seeded profile_id setting instead of
        // depending on the autoincrement counter.
        profile.put("_id", 1);
        profile.put("prflagadd", 0);
        profile.put("prcycle", 28);
        profile.put("prperiod", 4);
        profile.put("prpillperiod", 21);
        profile.put("prpillbreak", 7);
        profile.put("prtimenotifications", "12:00");
        profile.put("prpilltime", "12:00");
        profile.put("prusenotifications", 0);
        profile.put("prpilluse", 0);
        // Empty strings rather than NULL, so profile() reads these back as "" and not null.
        profile.put("prstartdate", "");
        profile.put("prpillstartdate", "");
        db.insert("Profile", null, profile);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The first row of a query as strings, or null when there is none.
     */
    private String[] firstRow(String sql, String... args) {
        // Arguments bind to the ? placeholders in order. The finally block closes the cursor on
        // every path, including the early null return.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            if (!cursor.moveToFirst())
                return null;
            // Every column is read with getString, so numbers come back as text (prcycle 28
            // becomes "28") and SQL NULL comes back as null.
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++)
                row[i] = cursor.getString(i);
            return row;
        } finally {
            cursor.close();
        }
    }

    private String[] profile(int profileId, String columns) {
        // columns is pasted into the SQL text, so callers pass fixed column lists; only the id is
        // bound as an argument.
        return firstRow("SELECT " + columns + " FROM Profile WHERE _id = ?", String.valueOf(profileId));
    }

    private int[] profileInts(int profileId, String columns) {
        String[] row = profile(profileId, columns);
        // Each value must be numeric text. A null or non-numeric column makes parseInt throw;
        // onCreate seeds numbers for the columns read this way.
        int[] values = new int[row.length];
        for (int i = 0; i < row.length; i++)
            values[i] = Integer.parseInt(row[i]);
        return values;
    }

    public int getProfileId() {
        // The id is stored as text and parsed here. If there is no profile_id row, firstRow
        // returns null and the indexing throws.
        return Integer.parseInt(firstRow("SELECT svalue FROM Settings WHERE sname = ?", "profile_id")[0]);
    }

    public int[] getProfileIds() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id FROM Profile ORDER BY _id", null);
        // The array is sized from the row count and filled by cursor position, so ids[i] is the
        // i-th smallest id.
        int[] ids = new int[cursor.getCount()];
        while (cursor.moveToNext())
            ids[cursor.getPosition()] = cursor.getInt(0);
        cursor.close();
        return ids;
    }

    public int getUseNotifications(int profileId) {
        return profileInts(profileId, "prusenotifications")[0];
    }

    public String getNotificationTime(int profileId) {
        return profile(profileId, "prtimenotifications")[0];
    }

    public int getPillUse(int profileId) {
        return profileInts(profileId, "prpilluse")[0];
    }

    public String[] getPillStart(int profileId) {
        return profile(profileId, "prpillstartdate, prpilltime");
    }

    public int[] getPillBreaks(int profileId) {
        return profileInts(profileId, "prpillperiod, prpillbreak");
    }

    /**
     * Index 0 is the cycle length, index 1 the number of period days.
     */
    public int[] getCycleLengths(int profileId) {
        return profileInts(profileId, "prcycle, prperiod");
    }

    /**
     * The profile's periods, oldest start first.
     */
    public ArrayList<CycleRecord> getPeriods(int profileId) {
        // Rows with equal dstart fall back to _id order. getCycleRecord relies on this ascending
        // order when it treats the last element as the latest period.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT _id, dstart, dend, pcycle FROM Period WHERE profile_id = ? ORDER BY dstart, _id",
                new String[]{String.valueOf(profileId)});
        ArrayList<CycleRecord> periods = new ArrayList<CycleRecord>();
        while (cursor.moveToNext())
            periods.add(new CycleRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3)));
        cursor.close();
        return periods;
    }

    public ArrayList<String> getPeriodDates(int profileId) {
        ArrayList<String> dates = new ArrayList<String>();
        for (CycleRecord period : getPeriods(profileId))
            dates.add(period.startDate);
        return dates;
    }

    /**
     * The latest period, or null when the profile has none.
     */
    public CycleRecord getCycleRecord(int profileId) {
        ArrayList<CycleRecord> periods = getPeriods(profileId);
        return periods.isEmpty() ? null : periods.get(periods.size() - 1);
    }

    public String getLastPeriodStart(int profileId) {
        CycleRecord record = getCycleRecord(profileId);
        // Gives an empty string, not null, when the profile has no period; the same holds for
        // getLastPeriodEnd.
        return record == null ? "" : record.startDate;
    }

    public String getLastPeriodEnd(int profileId) {
        CycleRecord record = getCycleRecord(profileId);
        return record == null ? "" : record.endDate;
    }

    public int getLastRecordId() {
        String[] row = firstRow("SELECT MAX(_id) FROM Period");
        // MAX over an empty table still returns one row holding NULL, so row is never null here;
        // that NULL maps to 0.
        return row[0] == null ? 0 : Integer.parseInt(row[0]);
    }

    public String getRecordStartDate(int recordId) {
        String[] row = firstRow("SELECT dstart FROM Period WHERE _id = ?", String.valueOf(recordId));
        // An unknown record id gives no row, so null is returned.
        return row == null ? null : row[0];
    }
}
