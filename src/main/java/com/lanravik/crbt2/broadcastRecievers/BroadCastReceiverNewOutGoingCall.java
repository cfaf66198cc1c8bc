/*
 * On an outgoing call to a number that AppOptions accepts, plays an ad song if the user is active
 * and enough minutes have passed since the last ad. playAd records the time, marks the ad
 * selected, counts the play, starts the song, adds the call score, and then holds the thread for
 * five seconds. Every accepted call is counted through addPersonCall, whether or not an ad played.
 */
package com.lanravik.crbt2.broadcastRecievers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.activeandroid.ActiveAndroid;
import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.dbModels.TblAd;
import com.lanravik.crbt2.utils.TextLog;

public class BroadCastReceiverNewOutGoingCall extends WakefulBroadcastReceiver {

    Context context;
    TblAd ad;
    MediaPlayer mediaPlayer;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // A rejected number returns before any initialization, and the call is not counted.
            if (!AppOptions.isPhoneNumberValid(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))) return;
            AppOptions.init(context);
            ActiveAndroid.initialize(context);
            // The interval is in minutes and is turned into milliseconds. For example, an interval
            // of 3 gives 180000 ms, so an ad last played 120000 ms ago blocks a new one.
            if (AppOptions.isUserActive() && (System.currentTimeMillis() - AppOptions.getLastPlayedAdTime()) >= (AppOptions.getPlayAdInterval() * 60 * 1000)) {
                ad = AppOptions.getAdToShow();
                if (ad != null) {
                    TextLog.log("Play Ad " + ad.getAdID());
                    playAd();
                }
            }
            // Passes whether the ad field holds an ad, so the count also records calls that played
            // no ad.
            AppOptions.addPersonCall(ad != null);
        }

    }


    private void playAd() {
        // The time is stamped first, so the interval check on the next call measures from the
        // start of this play.
        AppOptions.setLastPlayedAdTime(System.currentTimeMillis());
        ad.setSelected(1);
        ad.setPlayedTimes(ad.getPlayedTimes() + 1);
        ad.save();
        AppOptions.playSong(ad.getSongPath());
        AppOptions.increamentAdHeard(ad);
        AppOptions.increaseScore(AppOptions.getCallScore());
        delayToCall();
    }

    private void delayToCall() {
        try {
            // Holds the receiving thread for 5000 ms while the song plays; an interruption only
            // prints the stack trace and ends the wait early.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
