/*
 * Holds the CRBT module's shared state. Flags, the score, the call counts and the last ad time
 * live in the private "CRBT" preferences file. Fixed settings come from integer and string
 * resources, and ads are picked from the Ads table. Every accessor reads the static context or
 * preferences that init assigns, so a call made before init dereferences a null field. Writes use
 * apply, which updates memory at once and disk later. The single static MediaPlayer is shared by
 * all callers.
 */
package com.lanravik.crbt2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.activeandroid.query.Select;
import com.lanravik.crbt2.dbModels.TblAd;
import com.lanravik.crbt2.utils.TextLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The CRBT module's state, kept in SharedPreferences, its settings from the resources, and the
 * one player of the ads' songs. init must run before anything else here.
 */
public class AppOptions {

    /**
     * Holds the application context rather than the caller's, so this static field keeps no
     * activity alive.
     */
    private static Context context;
    private static SharedPreferences preferences;
    /**
     * Null while no song is loaded and after stopSong; playSong replaces it each time.
     */
    private static MediaPlayer mediaPlayer;

    public static void init(Context context) {
        AppOptions.context = context.getApplicationContext();
        // Running init again is harmless: it points both fields at the same application context
        // and preferences file.
        preferences = AppOptions.context.getSharedPreferences("CRBT", Context.MODE_PRIVATE);
    }

    public static boolean isUserActive() {
        return preferences.getBoolean("userActive", false);
    }

    public static void setUserActive(boolean active) {
        preferences.edit().putBoolean("userActive", active).apply();
    }

    /**
     * True when the user was active once and turned CRBT off.
     */
    public static boolean isUserDeactivatedBefore() {
        // contains tells a key that was never written from one stored as false. A fresh install
        // has no key and gets false here. A user who turned CRBT off has false stored and gets
        // true.
        return preferences.contains("userActive") && !isUserActive();
    }

    public static boolean isNeedUpdateProfile() {
        return preferences.getBoolean("needUpdateProfile", false);
    }

    public static void setNeedUpdateProfile(boolean needUpdate) {
        preferences.edit().putBoolean("needUpdateProfile", needUpdate).apply();
    }

    /**
     * Set while an activation report failed to reach the server.
     */
    public static boolean isActivationPending() {
        return preferences.getBoolean("activationPending", false);
    }

    public static void setActivationPending(boolean pending) {
        preferences.edit().putBoolean("activationPending", pending).apply();
    }

    public static void setAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * A number to call: service codes such as *140# are not.
     */
    public static boolean isPhoneNumberValid(String number) {
        // Null and empty strings fail. Any string holding '*' or '#' fails wherever that character
        // appears, so "5550100" passes and "555*0100" does not.
        return number != null && !number.isEmpty() && !number.contains("*") && !number.contains("#");
    }

    public static long getLastPlayedAdTime() {
        return preferences.getLong("lastPlayedAdTime", 0);
    }

    public static void setLastPlayedAdTime(long time) {
        preferences.edit().putLong("lastPlayedAdTime", time).apply();
    }

    /**
     * Minutes between two played ads.
     */
    public static int getPlayAdInterval() {
        // Read from resources on every call, so the value follows the build configuration and
        // never comes from preferences.
        return context.getResources().getInteger(R.integer.crbt_play_ad_interval);
    }

    public static int getCallScore() {
        return context.getResources().getInteger(R.integer.crbt_call_score);
    }

    public static int getScore() {
        return preferences.getInt("score", 0);
    }

    public static void increaseScore(int score) {
        // Adds to the stored total, and a negative argument lowers it. Example: with 40 stored,
        // increaseScore(5) stores 45.
        preferences.edit().putInt("score", getScore() + score).apply();
    }

    /**
     * Counts a call, and apart the calls that played an ad.
     */
    public static void addPersonCall(boolean withAd) {
        // Both counters go into one editor, so a single apply writes them together. Example: with
        // calls 3 and callsWithAd 1, addPersonCall(true) stores 4 and 2.
        SharedPreferences.Editor editor = preferences.edit().putInt("calls", preferences.getInt("calls", 0) + 1);
        if (withAd) editor.putInt("callsWithAd", preferences.getInt("callsWithAd", 0) + 1);
        editor.apply();
    }

    /**
     * The least played ad whose song is on disk, or null.
     */
    public static TblAd getAdToShow() {
        // The ascending PlayedTimes order puts the least played ad first, so the loop returns the
        // first ad whose song file still exists. Ads with a null path or a deleted file are
        // skipped, and an empty table gives null.
        List<TblAd> ads = new Select().from(TblAd.class).orderBy("PlayedTimes ASC").execute();
        for (TblAd ad : ads) {
            if (ad.getSongPath() != null && new File(ad.getSongPath()).exists()) return ad;
        }
        return null;
    }

    public static TblAd getSelectedAd() {
        // Gives the first row whose Selected column is 1, or null when no row is marked.
        return new Select().from(TblAd.class).where("Selected = ?", 1).executeSingle();
    }

    public static void increamentAdHeard(TblAd ad) {
        ad.setHeardTimes(ad.getHeardTimes() + 1);
        // Saves the row at once, so the new count persists even if the caller does nothing
        // further.
        ad.save();
    }

    public static void playSong(String path) {
        // Releases any previous player first, so two songs never play at the same time.
        stopSong();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On a bad path or an unreadable file, the new player stays assigned but unstarted
            // until the next stopSong releases it.
            TextLog.log("Cannot play " + path);
        }
    }

    public static void stopSong() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes a second stopSong do nothing.
            mediaPlayer = null;
        }
    }

    public static String getAboutUsText() {
        // Gives null until something stores the text, so callers must handle null.
        return preferences.getString("aboutUsText", null);
    }

    public static String getActivationText() {
        // Falls back to the bundled resource text while no activationText is stored.
        return preferences.getString("activationText", context.getString(R.string.crbt_activation_text));
    }

    public static String[] getEmailLink() {
        // Wrapped in a one-element array, the shape that Intent.EXTRA_EMAIL expects for its
        // recipients.
        return new String[]{context.getString(R.string.crbt_email)};
    }

    public static String getTelegramLink() {
        return context.getString(R.string.crbt_telegram_link);
    }
}
