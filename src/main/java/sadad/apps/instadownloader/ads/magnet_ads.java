package sadad.apps.instadownloader.ads;

import android.content.Context;

import com.magnetadservices.sdk.MagnetInterstitialAd;
import com.magnetadservices.sdk.MagnetSDK;

public class magnet_ads {

    public static String sr_banner = "YOUR_MAGNET_BANNER_ID";

    // The interstitial loaded last, kept so a later call can show it.
    private static MagnetInterstitialAd ad = null;


    public static void baner_load(Context activity , String IDS) {
    }


    public static void full_screen_load(Context activity , String id , boolean ok) {
        MagnetSDK.getSettings().setTestMode(false);
        // With ok false a new ad is made and loaded; with ok true the loaded one is shown if ready.
        if(!ok){
            ad = MagnetInterstitialAd.create(activity);
            ad.load(id);
        }
        if(ok & ad != null && ad.isAdReady()){
            ad.show();
        }

    }


}
