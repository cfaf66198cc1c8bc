// Stand-in for the Magnet ad SDK's interstitial (an ad service, not rebuilt): load keeps the zone
// id as this ad's ready zone, show displays it as a toast and uses it up.
package com.magnetadservices.sdk;

import android.content.Context;
import android.widget.Toast;

public class MagnetInterstitialAd {

    private String readyZone;
    private final Context context;

    private MagnetInterstitialAd(Context context) {
        this.context = context;
    }

    public static MagnetInterstitialAd create(Context context) {
        return new MagnetInterstitialAd(context);
    }

    public void load(String zoneId) {
        readyZone = zoneId;
    }

    public boolean isAdReady() {
        return readyZone != null;
    }

    public void show() {
        Toast.makeText(context, "Magnet ad: " + readyZone, Toast.LENGTH_LONG).show();
        readyZone = null;
    }
}
