/*
 * Compares two millisecond times in the device's default time zone: the same day when year and
 * day-of-year match, the same week when both fall back to the same Monday midnight.
 */
package com.zalvetra.judicial.utils;

import java.util.Calendar;

public class TimeUtils {
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar weeks starting on Monday; a week that spans New Year is still one week.
     */
    public static boolean isSameWeek(long time1, long time2) {
        return weekStart(time1) == weekStart(time2);
    }

    private static long weekStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK gives Sunday 1 and Monday 2, so Sunday yields (1 - 2 + 7) % 7 = 6 and moves
        // back six days, Monday yields 0, and Wednesday yields 2.
        int offset = (c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c.getTimeInMillis();
    }
}
