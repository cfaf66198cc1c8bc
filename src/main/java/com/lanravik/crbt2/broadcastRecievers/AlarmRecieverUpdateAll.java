/*
 * Runs the module's background sync. onReceive re-sends a pending activation through
 * AlarmRecieverSetActivation and re-arms its own alarm when repeatInterval is positive. It then
 * hands the blocking network work to a thread and keeps the broadcast alive with goAsync until
 * that thread calls finish. On the thread, the profile is sent first, and ads are fetched only on
 * a full run. Ads are matched by AdID, so stored rows are never replaced. Each new ad has its
 * song, image and video downloaded into the CRBT. folder before its row is saved.
 */
package com.lanravik.crbt2.broadcastRecievers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.constants.Constants;
import com.lanravik.crbt2.dbModels.TblAd;
import com.lanravik.crbt2.dbModels.TblProfile;
import com.lanravik.crbt2.models.ResponseTo;
import com.lanravik.crbt2.retrofitManager.RestManager;
import com.lanravik.crbt2.utils.TextLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Resends what failed (the stored profile while needUpdateProfile is set, a pending activation report)
 * and, unless justFailedRequests, fetches the ads and stores each new one with its files. With a
 * repeatInterval it sets itself again that far ahead.
 */
public class AlarmRecieverUpdateAll extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppOptions.init(context);
        ActiveAndroid.initialize(context);
        // A missing extra defaults to true, so a bare broadcast only retries failed requests.
        // AlarmRecieverSetActivation sends false to ask for ads as well.
        final boolean justFailedRequests = intent.getBooleanExtra("justFailedRequests", true);
        final long repeatInterval = intent.getLongExtra("repeatInterval", 0);
        if (AppOptions.isActivationPending()) {
            context.sendBroadcast(new Intent(context, AlarmRecieverSetActivation.class));
        }
        // Re-arming happens before the work, so the chain continues even when the network steps
        // fail. Example: a repeatInterval of 3600000 schedules the next run one hour from now with
        // the same extras.
        if (repeatInterval > 0) {
            // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each run
            // replaces the pending alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2,
                    new Intent(context, AlarmRecieverUpdateAll.class)
                            .putExtra("justFailedRequests", justFailedRequests)
                            .putExtra("repeatInterval", repeatInterval),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AppOptions.setAlarm((AlarmManager) context.getSystemService(Context.ALARM_SERVICE),
                    System.currentTimeMillis() + repeatInterval, pendingIntent);
        }
        // goAsync keeps the receiver alive after onReceive returns; result.finish must run once,
        // after the thread's work is done.
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestManager restManager = new RestManager(context);
                // sendProfile and getAds catch their own IOExceptions, so a network failure still
                // reaches result.finish.
                sendProfile(restManager);
                if (!justFailedRequests) getAds(context, restManager);
                result.finish();
            }
        }).start();
    }

    private void sendProfile(RestManager restManager) {
        // Returns at once unless a profile change is still unsent. The flag clears only on a
        // response that succeeds at both levels.
        if (!AppOptions.isNeedUpdateProfile()) return;
        TblProfile profile = new Select().from(TblProfile.class).executeSingle();
        if (profile == null) return;
        try {
            // execute blocks, which is acceptable here because this runs on the worker thread.
            Response<ResponseTo<Object>> response = restManager.sendProfile(profile).execute();
            if (response.isSuccessful() && response.body().isSuccessful()) {
                AppOptions.setNeedUpdateProfile(false);
                TextLog.log("Profile sent");
            }
        } catch (IOException e) {
            TextLog.log("Profile not sent: " + e);
        }
    }

    private void getAds(Context context, RestManager restManager) {
        File folder = new File(Constants.ROOT_FILE_DIRECTORY + "/CRBT." + context.getPackageName());
        // Creates the folder and any missing parents; when the folder already exists this does
        // nothing.
        folder.mkdirs();
        try {
            Response<ResponseTo<ArrayList<TblAd>>> response = restManager.getAds().execute();
            if (!response.isSuccessful() || !response.body().isSuccessful()) return;
            for (TblAd ad : response.body().getData()) {
                // An ad whose AdID is already stored is skipped entirely, so its files are not
                // fetched again and its counters are kept.
                if (new Select().from(TblAd.class).where("AdID = ?", ad.getAdID()).executeSingle() != null)
                    continue;
                // Each path field arrives holding a server file name and is replaced with the
                // local path, or with null when the server sent no name.
                ad.setSongPath(download(restManager, folder, ad.getSongPath()));
                ad.setImagePath(download(restManager, folder, ad.getImagePath()));
                ad.setVideoPath(download(restManager, folder, ad.getVideoPath()));
                // Saved only after all three downloads. A failed download throws out of the loop,
                // so this ad and any after it wait for a later run.
                ad.save();
                TextLog.log("Ad " + ad.getAdID() + " stored");
            }
        } catch (IOException e) {
            TextLog.log("Ads not updated: " + e);
        }
    }

    /**
     * Saves the server's file name into folder and gives its path; no name gives null.
     */
    private String download(RestManager restManager, File folder, String name) throws IOException {
        // Example: a null or empty name returns null without making a request.
        if (name == null || name.isEmpty()) return null;
        Response<ResponseBody> response = restManager.getFile(name).execute();
        if (!response.isSuccessful()) throw new IOException("No file " + name);
        // Only the last path segment names the local file, so "a/b.mp3" is saved as b.mp3 in
        // folder.
        File file = new File(folder, new File(name).getName());
        OutputStream out = new FileOutputStream(file);
        try {
            // Reads the whole body into memory and writes it in one call.
            out.write(response.body().bytes());
        } finally {
            // Runs even when reading or writing throws, so the stream is always closed.
            out.close();
        }
        return file.getPath();
    }
}
