/*
 * Static helpers that turn a Date into text and back using a pattern, and format a millisecond
 * count as countdown text in minutes and seconds, or hours, minutes and seconds. Each call builds
 * its own SimpleDateFormat with Locale.CHINA, so no formatter is shared between calls.
 */
package cn.com.garrivo.xutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * null when the text does not match the pattern.
     */
    public static Date stringtoDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // DateFormat.parse(String) needs only the start of the text to match, so trailing
            // characters are ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 倒计时文字: milliseconds as "m分s秒", e.g. 1050000 gives "17分30秒"; with showHour as
     * "h时m分s秒".
     */
    public static String formatTime(int millis, boolean showHour) {
        // Negative counts become 0, and the division truncates, so 1999 ms shows as 1秒.
        int totalSeconds = Math.max(millis, 0) / 1000;
        int seconds = totalSeconds % 60;
        if (showHour) {
            int hours = totalSeconds / 3600;
            int minutes = totalSeconds % 3600 / 60;
            return hours + "时" + minutes + "分" + seconds + "秒";
        }
        // Without hours the minutes are not wrapped at 60: 3900000 ms gives "65分0秒".
        return totalSeconds / 60 + "分" + seconds + "秒";
    }
}
