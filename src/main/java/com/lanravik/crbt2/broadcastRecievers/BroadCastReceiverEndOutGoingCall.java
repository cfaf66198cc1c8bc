/*
 * Handles a phone-state broadcast. When the state is idle it stops the playing song, and if
 * AppOptions returns a selected ad, it marks that ad unselected, saves it and opens
 * ActivityAdViewerCRBT with the ad's id. onReceive stores the context and ad in fields that showAd
 * then reads.
 */
package com.lanravik.crbt2.broadcastRecievers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.telephony.TelephonyManager;

import com.activeandroid.ActiveAndroid;
import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.activities.ActivityAdViewerCRBT;
import com.lanravik.crbt2.dbModels.TblAd;
import com.lanravik.crbt2.utils.TextLog;

public class BroadCastReceiverEndOutGoingCall extends WakefulBroadcastReceiver {

    Context context;
    TblAd ad;

    @Override
    public void onReceive(Context context, Intent intent) {
        String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
            this.context = context;
            // Both initializations run on each idle broadcast, before any AppOptions or database
            // call below.
            AppOptions.init(context);
            AppOptions.stopSong();
            ActiveAndroid.initialize(context);
            ad = AppOptions.getSelectedAd();
            if (ad != null) {
                showAd();
            }
        }
    }

    private void showAd() {
        // Resets the selected flag to 0, undoing the 1 that the outgoing-call receiver sets when
        // it plays the ad, and saves the ad before the viewer starts.
        ad.setSelected(0);
        ad.save();
        Intent intent = new Intent(context, ActivityAdViewerCRBT.class);
        intent.putExtra("adID", ad.getAdID());
        // NEW_TASK is needed because a receiver's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TextLog.log("Show Ad " + ad.getAdID());
    }
}
