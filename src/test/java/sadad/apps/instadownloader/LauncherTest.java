/*
 * Tests what main_activity does on start: it finishes, broadcasts to AlarmRecieverUpdateAll,
 * starts ActivitySplashCRBT and, while a stored ad is still to be shown, starts ads_screen. Ads
 * are written through sql_action_ads. Text and picture ads are then opened in ads_screen and their
 * buttons checked, and the gift page's two links are followed.
 */
package sadad.apps.instadownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import com.lanravik.crbt2.activities.ActivitySplashCRBT;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverUpdateAll;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes one ad row with view_ad 1. The hidden views below show that typ 2 gives the text
     * layout and typ 1 the picture layout.
     */
    private void storeAd(String picture, String typ) {
        ContentValues ad = new ContentValues();
        ad.put("id", 1);
        ad.put("title", "Sale");
        ad.put("matn", "Half price");
        ad.put("pic_ad", picture);
        ad.put("lnk", "http://shop.example");
        ad.put("view_ad", "1");
        ad.put("typ", typ);
        new sql_action_ads().insert_update("ads_tbl", ad, app, 0, 0);
    }

    private Intent launch(Class<?> expected) {
        main_activity launcher = Robolectric.buildActivity(main_activity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent update = shadowOf(launcher).getBroadcastIntents().get(0);
        assertEquals(AlarmRecieverUpdateAll.class.getName(), update.getComponent().getClassName());
        // The default is true, so the check fails when the extra is missing.
        assertFalse(update.getBooleanExtra("justFailedRequests", true));
        // the most recently started comes first
        assertEquals(ActivitySplashCRBT.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        Intent ad = shadowOf(launcher).getNextStartedActivity();
        // Any started intent counts as the ad screen, and an expected value of null asserts that
        // none was started.
        assertEquals(expected, ad == null ? null : ads_screen.class);
        return ad;
    }

    @Test
    public void launcherShowsTheStoredAdOnceTheMagnetAdAndTheOnboarding() {
        storeAd("n", "2");
        ContentValues zone = new ContentValues();
        zone.put("magnet", "zone-7");
        new sql_action_ads().insert_update("ads_system", zone, app, 1, 2);

        Intent shown = launch(ads_screen.class);
        // The toast text is built from the magnet zone stored above.
        assertEquals("Magnet ad: zone-7", ShadowToast.getTextOfLatestToast());
        ads_screen screen = Robolectric.buildActivity(ads_screen.class, shown).setup().get();
        assertEquals("Sale", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
        // A text ad hides the picture area.
        assertEquals(View.GONE, screen.findViewById(R.id.pic_lni).getVisibility());
        screen.findViewById(R.id.ads_btn).performClick();
        assertEquals("http://shop.example", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
        // Launching again starts no ad, so the ad is shown only once.
        launch(null);
    }

    @Test
    public void aPictureAdShowsThePictureAndCloses() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picture is a 6 by 4 PNG stored as Base64.
        storeAd(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), "1");
        ads_screen screen = Robolectric.buildActivity(ads_screen.class, launch(ads_screen.class)).setup().get();
        // ads_bitmap is static, so the test reads the decoded picture from the class; a width of 6
        // shows the PNG was decoded.
        assertEquals(6, ads_screen.ads_bitmap.getWidth());
        assertEquals(View.GONE, screen.findViewById(R.id.text_lni).getVisibility());
        screen.findViewById(R.id.ads_img).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The link is set as the edit intent's package.
        assertEquals("http://shop.example", edit.getPackage());
        screen = Robolectric.buildActivity(ads_screen.class).setup().get();
        screen.findViewById(R.id.close_ad_img).performClick();
        assertTrue(screen.isFinishing());
        // Unresolvable starts now throw, so the last click passes only if the closed screen starts
        // nothing that fails to resolve or handles the exception.
        shadowOf((android.app.Application) app).checkActivities(true);
        screen.findViewById(R.id.ads_img).performClick();
    }

    @Test
    public void giftPageOpensTelegramAndTheSite() {
        hediae_activity gift = Robolectric.buildActivity(hediae_activity.class).setup().get();
        gift.findViewById(R.id.tel_ch_txt).performClick();
        // The Telegram channel link is opened in the Telegram app's package.
        assertEquals("org.telegram.messenger", shadowOf(gift).getNextStartedActivity().getPackage());
        gift.findViewById(R.id.site_txt).performClick();
        assertEquals("http://site.example", shadowOf(gift).getNextStartedActivity().getDataString());
    }
}
