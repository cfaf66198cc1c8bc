/*
 * Robolectric tests of what an outgoing call does in CRBT. The call receiver counts calls, chooses
 * an ad and plays its song, and the phone-state receiver opens the ad viewer once the call ends.
 * The receivers are called directly rather than through broadcasts, so their effects are visible
 * as soon as onReceive returns. Every test starts with an active user.
 */
package com.lanravik.crbt2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.*;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.activities.ActivityAdViewerCRBT;
import com.lanravik.crbt2.broadcastRecievers.*;
import com.lanravik.crbt2.dbModels.TblAd;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void activeUser() {
        AppOptions.init(app);
        AppOptions.setUserActive(true);
    }

    private int calls() {
        // Calls are counted in the CRBT SharedPreferences under the key calls.
        return app.getSharedPreferences("CRBT", Context.MODE_PRIVATE).getInt("calls", 0);
    }

    private void call(String number) {
        new BroadCastReceiverNewOutGoingCall().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number));
    }

    private void phoneState(String state) {
        new BroadCastReceiverEndOutGoingCall().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    private TblAd ad(int adID) {
        return new Select().from(TblAd.class).where("AdID = ?", adID).executeSingle();
    }

    private MediaPlayer player() throws Exception {
        // The player lives in a private static field of AppOptions; it is read through reflection
        // to check its state and that it has been released.
        Field field = AppOptions.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void callPlaysTheAdAndItsEndShowsIt() throws Exception {
        TestAds.store("{adID: 5, songPath: '" + TestAds.file("song5.mp3") + "'}");
        call("09121234567");

        TblAd played = ad(5);
        assertEquals(1, played.getPlayedTimes());
        assertEquals(1, played.getHeardTimes());
        assertEquals(played.getId(), AppOptions.getSelectedAd().getId());
        // One played ad adds the call score once, so the total equals it.
        assertEquals(AppOptions.getCallScore(), AppOptions.getScore());
        assertEquals(1, app.getSharedPreferences("CRBT", Context.MODE_PRIVATE).getInt("callsWithAd", 0));
        assertEquals(1, calls());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Answering does not open the viewer yet; only the return to IDLE does.
        assertNull(shadowOf(app).getNextStartedActivity());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAdViewerCRBT.class.getName(), viewer.getComponent().getClassName());
        assertEquals(5, viewer.getIntExtra("adID", 0));
        // The end of the call releases the player and clears the selected ad.
        assertNull(player());
        assertNull(AppOptions.getSelectedAd());
    }

    @Test
    public void onlyValidNumbersAreCounted() {
        // Null, empty and service codes such as *140# and #21# are not counted as calls.
        call(null);
        call("");
        call("*140#");
        call("#21#");
        assertEquals(0, calls());
    }

    @Test
    public void nothingPlaysWithoutAnAdForAnInactiveUserOrInsideTheInterval() throws Exception {
        // A call with no stored ad is still counted.
        call("0912");
        assertEquals(1, calls());

        TestAds.store("{adID: 1, songPath: '" + TestAds.file("song1.mp3") + "'}");
        // An inactive user's call is counted but plays nothing.
        AppOptions.setUserActive(false);
        call("0912");
        AppOptions.setUserActive(true);
        // An ad played a minute ago keeps the next call silent, because that is still inside the
        // interval between ads.
        AppOptions.setLastPlayedAdTime(System.currentTimeMillis() - 60 * 1000);
        call("0912");
        assertEquals(3, calls());
        assertEquals(0, ad(1).getPlayedTimes());
        assertNull(AppOptions.getSelectedAd());
    }

    @Test
    public void theLeastPlayedAdWithASongIsChosen() throws Exception {
        // Ad 1 has no play count given, but its song file does not exist, so it is passed over. Of
        // the others, ad 3 has fewer plays than ad 2 and is chosen.
        TestAds.store("{adID: 1, songPath: '/no/such/song.mp3'}");
        TestAds.store("{adID: 2, playedTimes: 3, songPath: '" + TestAds.file("song2.mp3") + "'}");
        TestAds.store("{adID: 3, playedTimes: 1, songPath: '" + TestAds.file("song3.mp3") + "'}");
        assertEquals(3, AppOptions.getAdToShow().getAdID());
    }
}
