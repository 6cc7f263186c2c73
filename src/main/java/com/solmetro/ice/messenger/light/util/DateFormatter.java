/*
 * Formats epoch milliseconds as month-day and 24-hour time in the default time zone, without a
 * year.
 */
package com.solmetro.ice.messenger.light.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String format(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        return format.format(date);
    }
}
