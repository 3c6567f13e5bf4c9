/*
 * Checks DateUtils day counting and the period status it gives a day. The first test switches the
 * JVM-wide default time zone to one with daylight saving and restores it in finally, so whole-day
 * counts are checked across both clock changes. The second walks one period and the following
 * cycle through its edge days.
 */
package com.GarlaZo.femalecalendar;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;
import org.junit.Test;

/** Day counting and the period status of a day. */
public class DateUtilsTest {

    @Test
    public void daysBetweenCountsWholeDaysInEitherOrderAcrossDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        // Both 2026 clock changes in this zone fall inside the ranges below, so an hour lost or
        // gained must not change a day count.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals(28, DateUtils.daysBetween("2026/01/01", "2026/01/29"));
            assertEquals(28, DateUtils.daysBetween("2026/01/29", "2026/01/01"));
            // clocks go forward on 2026/03/29 and back on 2026/10/25
            assertEquals(2, DateUtils.daysBetween("2026/03/28", "2026/03/30"));
            assertEquals(1, DateUtils.daysBetween("2026/10/26", "2026/10/25"));
            // daysBetweenTimes keeps the sign: an earlier first argument gives -3, while
            // daysBetween gives 28 in either order.
            assertEquals(-3, DateUtils.daysBetweenTimes("2026/03/27 12:00", "2026/03/30 12:00"));
            assertEquals(3, DateUtils.daysBetweenTimes("2026/03/30 12:00", "2026/03/27 12:00"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void periodStatusAtItsEdges() {
        String start = "2026/02/01", end = "2026/02/05", next = "2026/03/01";
        // With next start 03/01, status 3 falls on 02/15, 14 days before it, and status 2 runs
        // from 02/12 to 02/17, 17 to 12 days before it.
        String[][] cases = {
                {"2026/02/01", "1"}, {"2026/02/05", "1"}, {"2026/02/06", "0"},
                {"2026/02/11", "0"}, {"2026/02/12", "2"}, {"2026/02/15", "3"},
                {"2026/02/17", "2"}, {"2026/02/18", "0"}, {"2026/01/31", "0"}};
        // The day is the assertion message, so a failure names the case.
        for (String[] c : cases)
            assertEquals(c[0], Integer.parseInt(c[1]), DateUtils.getPeriodStatus(c[0], start, end, next));
    }
}
