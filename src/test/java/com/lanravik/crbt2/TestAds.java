/*
 * Creates empty media files known to Robolectric's player, and saves TblAd rows built from JSON,
 * for the ad tests.
 */
package com.lanravik.crbt2;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.lanravik.crbt2.dbModels.TblAd;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.*;

/**
 * Stores ads as the update does: the server's JSON through Gson, with files on disk.
 */
class TestAds {

    static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        new FileOutputStream(file).close();
        // Registers a 3000 ms duration with no preparation delay, so a player opened on this empty
        // file can still prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return file.getPath();
    }

    static TblAd store(String json) {
        // save needs the database, so it is initialized first.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        TblAd ad = new Gson().fromJson(json, TblAd.class);
        ad.save();
        return ad;
    }
}
