/*
 * Holds the permission list and the storage root used across the CRBT code. ROOT_FILE_DIRECTORY is
 * read from Environment once, when the class first loads.
 */
package com.lanravik.crbt2.constants;

import android.Manifest;
import android.os.Environment;

public class Constants {

    /**
     * Asked for together by the onboarding; CRBT starts only when all are granted.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds the CRBT.&lt;package&gt; folder with the ads' files.
     */
    public static final String ROOT_FILE_DIRECTORY = Environment.getExternalStorageDirectory().getPath();
}
