/*
 * Turns a millisecond timestamp since the epoch into text in one of five fixed date or time
 * patterns, using the device's default time zone and locale. Each method builds its own
 * SimpleDateFormat on every call, so no formatter state is shared between callers or threads.
 */
package fensaro.xqsmanager.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {


    /**
     * 日期格式化  YYYY-MM-DD
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFotmat(long strDate){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // For example, 86400000L gives "1970-01-02" when the default zone is UTC; other zones can
        // shift the date by a day.
        String currTime = sdf.format(new Date(strDate));

        return currTime;

    }

    /**
     * 日期格式化  YYYY-MM
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFotmat02(long strDate){

        // Uppercase MM is the month; lowercase mm would print minutes instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        String currTime = sdf.format(new Date(strDate));

        return currTime;

    }

    /**
     * 日期格式化  YYYY-MM-DD HH:MM:SS
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFotmat03(long strDate){

        // HH gives hours 00–23; hh would give 12-hour values with no AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String currTime = sdf.format(new Date(strDate));

        return currTime;

    }

    /**
     * 日期格式化  HH:MM:SS
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFotmat04(long strDate){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        String currTime = sdf.format(new Date(strDate));

        return currTime;

    }

    /**
     * 日期格式化  HH:MM
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFotmat05(long strDate){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // Seconds are dropped: 3661000 ms (1 h 1 min 1 s) prints "01:01" when the default zone is
        // UTC.
        String currTime = sdf.format(new Date(strDate));

        return currTime;

    }

}
