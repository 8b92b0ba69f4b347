/*
 * Formats the current moment with the shared GlobalUtil.DATE_FORMAT pattern: day, month and year,
 * then 24-hour time, in the default time zone.
 */
package com.belrator.guessthefootballer.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(GlobalUtil.DATE_FORMAT);

    public static String getCurrentStringLocalDate() {
        Date date = new Date();
        return simpleDateFormat.format(date);
    }
}
