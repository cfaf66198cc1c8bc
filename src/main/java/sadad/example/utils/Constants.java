/*
 * Holds app-wide flags as mutable static fields, all starting true, read and changed wherever
 * referenced.
 */
package sadad.example.utils;

import android.content.SharedPreferences;

public class Constants {

    public static Boolean isAutoDownload = true;
    public static boolean isService = true;
    public static Boolean isFirst = true;
    public static Boolean isDownloadPageFirst = true;
    /**
     * Unlike the flags, this is per instance and starts null until assigned.
     */
    SharedPreferences.Editor editor;


}
