package sadad.apps.instadownloader.ads;

import android.content.Context;

import com.magnetadservices.sdk.MagnetInterstitialAd;
import com.magnetadservices.sdk.MagnetSDK;

public class magnet_ads {

    public static String sr_banner = "YOUR_MAGNET_BANNER_ID";


    public static void baner_load(Context activity , String IDS) {
    }


    public static void full_screen_load(Context activity , String id , boolean ok) {
        com.magnetadservices.sdk.MagnetSDK.getSettings().setTestMode(false);
        MagnetInterstitialAd ad = null;
        ad = MagnetInterstitialAd.create(activity);
        // With ok false the ad only loads; with ok true it only tries showing.
        if(!ok){
            ad.load(id);
        }
        // The non-short-circuit & calls isAdReady even when ok is false.
        if(ok & ad.isAdReady()){
            ad.show();
        }

    }


}
