/*
 * Passes data through static state: sql_action_ads fields carry the last stored ad out of
 * select_last_ad, and ads_screen.ads_bitmap carries its decoded picture to the ads screen. The
 * Magnet zone comes from row 1 of ads_system. The activity sets no view of its own and finishes
 * after starting the CRBT splash.
 */
package sadad.apps.instadownloader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.lanravik.crbt2.activities.ActivitySplashCRBT;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverUpdateAll;

import sadad.apps.instadownloader.ads.magnet_ads;

/**
 * The launcher: shows the stored ad and the Magnet interstitial, has the CRBT ads fetched and opens
 * the CRBT onboarding.
 */
public class main_activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset first so that the check below depends on this lookup and not on a value left in
        // the static field earlier.
        sql_action_ads.id_ad = 0;
        new sql_action_ads().select_last_ad(this, "ads_tbl");
        if (sql_action_ads.id_ad != 0) {
            // pic_ad holds the picture in Base64, or "n" for none
            if (!sql_action_ads.pic_ad.equalsIgnoreCase("n")) {
                byte[] picture = Base64.decode(sql_action_ads.pic_ad, Base64.DEFAULT);
                // Set before startActivity so the bitmap is already in place for ads_screen.
                ads_screen.ads_bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
            startActivity(new Intent(this, ads_screen.class));
        }

        SQLiteDatabase db = new MyDatabase(this).getReadableDatabase();
        Cursor magnet = db.rawQuery("SELECT magnet FROM ads_system WHERE id = ?", new String[]{"1"});
        // No row gives the empty string, and a NULL column gives null; the check below skips both.
        String zone = magnet.moveToFirst() ? magnet.getString(0) : "";
        magnet.close();
        db.close();
        if (zone != null && !zone.isEmpty()) {
            magnet_ads.full_screen_load(this, zone, false);
            magnet_ads.full_screen_load(this, zone, true);
        }

        // justFailedRequests false asks for a full update with the ads included, not just a resend
        // of failed requests.
        sendBroadcast(new Intent(this, AlarmRecieverUpdateAll.class).putExtra("justFailedRequests", false));
        startActivity(new Intent(this, ActivitySplashCRBT.class));
        finish();
    }
}
