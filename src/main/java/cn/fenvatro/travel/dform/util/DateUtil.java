/*
 * Converts a time value given as a String, Long or Date into a Date. Strings may be the marker
 * "$now$", a millisecond timestamp, or text in the given pattern, tried in that order; any other
 * type gives null.
 */
package cn.fenvatro.travel.dform.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @package cn.fenvatro.travel.dform.util
 */
public class DateUtil {

    private static final String TAG = "DateUtil";
    public static final String DATEFORMATTER = "yyyy-MM-dd";
    public static final String TIMEFORMATTER = "HH-mm";
    public static final String DATETIMEFORMATTER = "yyyy-MM-dd HH-mm";

    public static Date parseTime(Object timeObj, String pattern) {

        // A new SimpleDateFormat is built on each call from the pattern string.
        return parseTime(timeObj, new SimpleDateFormat(pattern));
    }

    public static Date parseTime(Object timeObj, SimpleDateFormat simpleDateFormat) {


        // A null input returns null before any type check.
        if (timeObj == null) return null;

        Date date = null;
        if (timeObj instanceof String) {
            if ("$now$".equals(timeObj)) {
                date = new Date(System.currentTimeMillis());
            } else {
                try {
                    // A string of digits is taken as epoch milliseconds before the pattern is
                    // tried, so "20240101" under "yyyyMMdd" is read as a timestamp.
                    Long timestamp = Long.parseLong((String) timeObj);
                    date = new Date(timestamp);
                } catch (NumberFormatException e) {
                    try {
                        // If the pattern also fails, date stays null and the method returns null
                        // after logging the expected pattern.
                        date = simpleDateFormat.parse((String) timeObj);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                        Log.e(TAG, String.format("请输入以下正确的时间格式：格式化时间戳/%s型/long型时间戳", simpleDateFormat.toPattern()));
                    }
                }
            }

        } else if (timeObj instanceof Long) {

            // Other numeric types such as Integer match no branch and give null.
            date = new Date((long) timeObj);

        } else if (timeObj instanceof Date) {

            date = (Date) timeObj;
        }
        return date;
    }
}
