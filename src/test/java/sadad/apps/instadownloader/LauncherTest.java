package sadad.apps.instadownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanravik.crbt2.activities.ActivitySplashCRBT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsStoredAdMagnetAndOnboarding() {
        ContentValues ad = new ContentValues();
        ad.put("id", 1);
        ad.put("title", "Sale");
        ad.put("matn", "Half price");
        ad.put("pic_ad", "n");
        ad.put("lnk", "http://shop.example");
        ad.put("view_ad", "1");
        ad.put("typ", "2");
        new sql_action_ads().insert_update("ads_tbl", ad, RuntimeEnvironment.getApplication(), 0, 0);
        ContentValues zone = new ContentValues();
        zone.put("magnet", "zone-7");
        new sql_action_ads().insert_update("ads_system", zone, RuntimeEnvironment.getApplication(), 1, 2);

        main_activity launcher = Robolectric.buildActivity(main_activity.class).setup().get();

        assertTrue(launcher.isFinishing());
        // the most recently started comes first
        assertEquals(ActivitySplashCRBT.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        Intent first = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ads_screen.class.getName(), first.getComponent().getClassName());
        assertEquals("Magnet ad: zone-7", ShadowToast.getTextOfLatestToast());

        ads_screen screen = Robolectric.buildActivity(ads_screen.class, first).setup().get();
        assertEquals("Sale", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.pic_lni).getVisibility());
        screen.findViewById(R.id.ads_btn).performClick();
        assertEquals("http://shop.example", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
