/*
 * Static helpers that apply one typeface through a whole view tree, and that format either a time
 * offset from now as a date string or a span of milliseconds as a clock-style duration.
 */
package com.lanravik.crbt2.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Sets the typeface on every TextView in the tree under view.
     */
    public static void overrideFonts(Context context, View view, Typeface typeface) {
        // Recursion visits every child of a group; a view that is neither a group nor a TextView
        // is left alone.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                overrideFonts(context, ((ViewGroup) view).getChildAt(i), typeface);
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    /**
     * The date and time offset milliseconds from now.
     */
    public static String getDateString(long offset) {
        // Locale.US keeps the digits and format the same whatever the device locale is.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + offset));
    }

    /**
     * A span of milliseconds as hours, minutes and seconds, e.g. 14400000 gives "04:00:00".
     */
    public static String getOffsetToText(long offset) {
        // Integer division drops leftover milliseconds, and hours do not wrap at 24, so 90000000
        // gives "25:00:00".
        long seconds = offset / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
