package com.GarlaZo.femalecalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Day counting on the stored date strings ("yyyy/MM/dd") and date-times ("yyyy/MM/dd HH:mm").
 * The strings are read as UTC, where every day has 24 hours, so a daylight-saving change does
 * not move the count.
 */
class DateUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static long parse(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Whole days between two dates, in either order. 2026/01/01 and 2026/01/29 give 28.
     */
    static long daysBetween(String a, String b) {
        return Math.abs(parse(a, "yyyy/MM/dd") - parse(b, "yyyy/MM/dd")) / DAY;
    }

    /**
     * Days from b to a for two date-times: negative while b lies after a.
     */
    static long daysBetweenTimes(String a, String b) {
        return (parse(a, "yyyy/MM/dd HH:mm") - parse(b, "yyyy/MM/dd HH:mm")) / DAY;
    }

    /**
     * 1 on the period days (start to end, both inclusive); else 3 on the ovulation day, 14 days
     * before nextStart; else 2 on the unsafe days, 17 to 12 days before nextStart; else 0.
     */
    static int getPeriodStatus(String date, String start, String end, String nextStart) {
        if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0)
            return 1;
        long daysBefore = (parse(nextStart, "yyyy/MM/dd") - parse(date, "yyyy/MM/dd")) / DAY;
        if (daysBefore == 14)
            return 3;
        if (daysBefore >= 12 && daysBefore <= 17)
            return 2;
        return 0;
    }
}
