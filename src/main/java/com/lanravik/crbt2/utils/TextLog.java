/*
 * Writes the given text to the Android log at info level under the CRBT tag.
 */
package com.lanravik.crbt2.utils;

import android.util.Log;

/**
 * The CRBT module's log.
 */
public class TextLog {

    public static void log(String text) {
        Log.i("CRBT", text);
    }
}
