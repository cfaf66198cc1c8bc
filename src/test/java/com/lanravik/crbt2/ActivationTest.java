/*
 * Robolectric tests of CRBT activation reporting and of the periodic update, run against a
 * MockWebServer. serve installs a dispatcher that answers by path, send delivers a broadcast and
 * drains the main looper, and update sends the AlarmRecieverUpdateAll intent with its two extras.
 * Alarms are checked through the shadow AlarmManager by reading the intent saved in each
 * PendingIntent. AppOptions and ActiveAndroid are initialised before every test.
 */
package com.lanravik.crbt2;

import static com.lanravik.crbt2.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.*;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.broadcastRecievers.*;
import com.lanravik.crbt2.constants.Constants;
import com.lanravik.crbt2.dbModels.*;
import com.lanravik.crbt2.dialogs.DialogActivationText;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /**
     * This is the body returned for every path the dispatcher has no special answer for.
     */
    private static final String OK = "{\"success\": true}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppOptions.init(app);
        ActiveAndroid.initialize(app);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * ads is the body served for /ads, and profileAccepted false makes /profile fail with 500.
     * Paths under /files/ echo their own path, so a downloaded file's contents show which URL it
     * came from.
     */
    private void serve(final String ads, final boolean profileAccepted) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/ads")) return new MockResponse().setBody(ads);
                if (path.startsWith("/files/")) return new MockResponse().setBody("bytes of " + path);
                if (path.equals("/profile") && !profileAccepted) return new MockResponse().setResponseCode(500);
                return new MockResponse().setBody(OK);
            }
        });
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts are delivered through the main looper, so idling it runs the receivers before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void update(boolean justFailedRequests, long repeatInterval) {
        send(new Intent(app, AlarmRecieverUpdateAll.class)
                .putExtra("justFailedRequests", justFailedRequests).putExtra("repeatInterval", repeatInterval));
    }

    @Test
    public void activationDialogActivatesOrCloses() {
        DialogActivationText dialog = Robolectric.buildActivity(DialogActivationText.class).setup().get();
        assertEquals(app.getString(R.string.crbt_activation_text),
                ((TextView) dialog.findViewById(R.id.txtview_activation_text)).getText().toString());
        // Back is ignored, and the dialog stays open until a button is chosen.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_activation_yes).performClick();
        assertTrue(AppOptions.isUserActive());
        assertTrue(dialog.isFinishing());
        assertEquals(app.getString(R.string.crbt_enable_crbt_message), ShadowToast.getTextOfLatestToast());
        // Saying yes schedules an AlarmRecieverSetActivation alarm to report the new state.
        assertEquals(AlarmRecieverSetActivation.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        DialogActivationText no = Robolectric.buildActivity(DialogActivationText.class).setup().get();
        no.findViewById(R.id.btn_activation_no).performClick();
        assertTrue(no.isFinishing());
    }

    @Test
    public void activationReportSuccessAsksForAFullUpdate() throws Exception {
        serve("{\"success\": true, \"data\": []}", true);
        AppOptions.setUserActive(true);
        send(new Intent(app, AlarmRecieverSetActivation.class));
        // A successful report is what triggers the second request, so both are awaited and then
        // taken in order.
        await(() -> server.getRequestCount() == 2, 5000);
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/activation", report.getPath());
        // The body carries the active flag set just above.
        assertEquals("active=true", report.getBody().readUtf8());
        assertFalse(AppOptions.isActivationPending());
        assertEquals("/ads", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void failedReportStaysPendingUntilTheUpdateResendsIt() throws Exception {
        // No dispatcher is set here, so the server answers from this queue and the report fails
        // with 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        send(new Intent(app, AlarmRecieverSetActivation.class));
        // The user was never activated in this test, hence active=false.
        assertEquals("active=false", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // The condition never holds, so this only waits out 200 ms for the failure to be handled.
        await(() -> false, 200);
        assertTrue(AppOptions.isActivationPending());

        serve(OK, true);
        // justFailedRequests true resends the pending report and nothing else: two requests in
        // all, the failed one plus its resend, and no /ads.
        update(true, 0);
        await(() -> !AppOptions.isActivationPending(), 5000);
        assertFalse(AppOptions.isActivationPending());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void failedProfileKeepsTheFlagAndJustFailedRequestsSkipsTheAds() throws Exception {
        serve(OK, false);
        // An empty stored profile makes the update send /profile, which serve(OK, false) answers
        // with 500.
        AppOptions.setNeedUpdateProfile(true);
        new TblProfile().save();
        update(true, 0);
        assertEquals("/profile", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> false, 300);
        assertTrue(AppOptions.isNeedUpdateProfile());
        // Only the /profile request was made, because justFailedRequests true skips fetching the
        // ads.
        assertEquals(1, server.getRequestCount());
        // A repeatInterval of 0 leaves no alarm scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void noStoredProfileIsNotSentAndTheAdsStillCome() throws Exception {
        serve("{\"success\": true, \"data\": []}", true);
        AppOptions.setNeedUpdateProfile(true);
        update(false, 0);
        // With no stored TblProfile the profile step sends nothing, so /ads is the first request
        // and the flag stays set.
        assertEquals("/ads", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(AppOptions.isNeedUpdateProfile());
    }

    @Test
    public void fullUpdateStoresAdsThatACallThenPlaysAndShows() throws Exception {
        // One ad with a song and an image, both file names the server later serves under /files/.
        serve("{\"success\": true, \"data\": [{\"adID\": 7, \"songPath\": \"song7.mp3\", \"imagePath\": \"ad7.png\"}]}", true);
        AppOptions.setNeedUpdateProfile(true);
        TblProfile profile = new TblProfile();
        profile.setPhoneNumber("09125550000");
        profile.save();
        update(false, 60000);
        // Polled, because the update's effects arrive after the broadcast has returned.
        await(() -> new Select().from(TblAd.class).count() == 1 && !AppOptions.isNeedUpdateProfile(), 5000);

        // The first request is the profile upload, and it carries the stored phone number as JSON.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("\"phoneNumber\":\"09125550000\""));
        TblAd ad = new Select().from(TblAd.class).executeSingle();
        File folder = new File(Constants.ROOT_FILE_DIRECTORY, "CRBT." + app.getPackageName());
        // Songs are stored under ROOT_FILE_DIRECTORY/CRBT.<package>, keeping the server's file
        // name.
        assertEquals(new File(folder, "song7.mp3").getPath(), ad.getSongPath());
        // The image file holds exactly the dispatcher's /files/ body, which shows it was
        // downloaded and saved.
        assertEquals("bytes of /files/ad7.png", new String(Files.readAllBytes(new File(ad.getImagePath()).toPath())));
        Intent again = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // The update reschedules itself with the same interval and the same kind of update.
        assertEquals(60000, again.getLongExtra("repeatInterval", 0));
        assertFalse(again.getBooleanExtra("justFailedRequests", true));

        // ShadowMediaPlayer can prepare a data source only once media info is registered for it;
        // here the song is 3000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.getSongPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppOptions.setUserActive(true);
        // The receivers are driven directly: the outgoing call plays the ad, and going idle
        // afterwards opens the viewer for it.
        new BroadCastReceiverNewOutGoingCall().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "09121234567"));
        new BroadCastReceiverEndOutGoingCall().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(7, shown.getIntExtra("adID", 0));
        assertEquals(1, new Select().from(TblAd.class).<TblAd>executeSingle().getPlayedTimes());
        // Opening the viewer with the started intent checks that the downloaded image loads.
        ImageView picture = Robolectric.buildActivity(com.lanravik.crbt2.activities.ActivityAdViewerCRBT.class, shown)
                .setup().get().findViewById(R.id.imgview_ad_viewer_image_ad);
        assertTrue(picture.getDrawable() != null);
    }
}
