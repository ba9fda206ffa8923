/*
 * Time helpers: a formatted local timestamp string and the current epoch time in milliseconds.
 */
package com.zalrilin.qile.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {

    @SuppressLint("SimpleDateFormat")
    public static String dateFormat() {
        Date date = new Date();
        // Colons separate the date fields as well as the time fields, and the hour uses a 24-hour
        // clock.
        SimpleDateFormat sft = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        String times = sft.format(date);
        return times;
    }

    public static long currentTimeMillis(){
        return System.currentTimeMillis();
    }

}
