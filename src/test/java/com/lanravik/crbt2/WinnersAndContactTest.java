/*
 * Tests the ad viewer's winners list, about-us dialog and contact-us sheet, with a fresh
 * MockWebServer for each test playing the app's server. A success body fills the list, while a
 * success-false body, a 500, a stopped server or no active network each leave the error text
 * visible. About-us shows the resource text until the CRBT preferences hold aboutUsText.
 * Contact-us starts an email chooser and a view intent for the Telegram link.
 */
package com.lanravik.crbt2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.lanravik.crbt2.activities.ActivityAdViewerCRBT;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class WinnersAndContactTest {

    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private ActivityAdViewerCRBT showWinners() throws Exception {
        final ActivityAdViewerCRBT viewer = AdViewerTest.open(1);
        AdViewerTest.menu(viewer, 1);
        // The answer comes back on another thread, so the looper is idled repeatedly until the
        // loading bar goes, for up to 5 seconds.
        TestServer.await(() -> viewer.findViewById(R.id.prgbar_winners_loading).getVisibility() == View.GONE, 5000);
        return viewer;
    }

    private static int errorVisibility(ActivityAdViewerCRBT viewer) {
        return viewer.findViewById(R.id.txtview_winners_list_error).getVisibility();
    }

    @Test
    public void winnersComeFromTheServer() throws Exception {
        // Only the success flag and a data array of name and score objects are given, and the row
        // checks below read exactly those two fields.
        server.enqueue(new MockResponse().setBody("{\"success\": true, \"data\": [{\"name\": \"Sara\", \"score\": 120}]}"));
        ActivityAdViewerCRBT viewer = showWinners();
        // Confirms that the list was requested at /winners, not just that something was shown.
        assertEquals("/winners", server.takeRequest().getPath());
        RecyclerView list = viewer.findViewById(R.id.recyclerview_winners_list);
        // Exact specs make the list 500 by 1000 pixels, so row 0 is bound; without measure and
        // layout no holder would exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sara", ((TextView) row.findViewById(R.id.txtview_winner_name)).getText().toString());
        assertEquals("120", ((TextView) row.findViewById(R.id.txtview_winner_score)).getText().toString());
        assertEquals(View.GONE, errorVisibility(viewer));
        assertEquals(View.GONE, viewer.findViewById(R.id.txtview_ad_viewer_disable).getVisibility());
    }

    @Test
    public void winnersFailuresShowTheError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\": false}"));
        // Each call opens a new viewer, but the failures build up, so the last case has both no
        // server and no network.
        assertEquals(View.VISIBLE, errorVisibility(showWinners()));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(View.VISIBLE, errorVisibility(showWinners()));
        // After shutdown the port refuses connections, so the request itself fails.
        server.shutdown();
        assertEquals(View.VISIBLE, errorVisibility(showWinners()));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, errorVisibility(showWinners()));
    }

    @Test
    public void aListLeftBeforeItsAnswerLoadsAgainOnReturn() {
        ActivityAdViewerCRBT viewer = AdViewerTest.open(1);
        AdViewerTest.menu(viewer, 1);
        // The list is chosen a second time before any answer arrives. With the network then
        // removed, going back must load it again, and the error is checked without waiting.
        AdViewerTest.menu(viewer, 1);
        shadowOf((ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        viewer.onBackPressed();
        assertEquals(View.VISIBLE, errorVisibility(viewer));
    }

    @Test
    public void aboutUsShowsItsTextAndCloses() {
        ActivityAdViewerCRBT viewer = AdViewerTest.open(1);
        AdViewerTest.menu(viewer, 2);
        DialogFragment about = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("aboutUs");
        assertEquals(viewer.getString(R.string.crbt_about_us),
                ((TextView) about.getView().findViewById(R.id.txtview_about_us)).getText().toString());
        AdViewerTest.click(about.getView().findViewById(R.id.btn_about_us_close));
        // Closing must remove the fragment, not just hide its view.
        assertNull(viewer.getSupportFragmentManager().findFragmentByTag("aboutUs"));

        // apply updates the in-memory preferences at once, so the next opening reads the new text.
        viewer.getSharedPreferences("CRBT", Context.MODE_PRIVATE).edit().putString("aboutUsText", "We make call ads").apply();
        AdViewerTest.menu(viewer, 2);
        about = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("aboutUs");
        assertEquals("We make call ads", ((TextView) about.getView().findViewById(R.id.txtview_about_us)).getText().toString());
    }

    @Test
    public void contactUsOpensEmailAndTelegram() {
        ActivityAdViewerCRBT viewer = AdViewerTest.open(1);
        AdViewerTest.menu(viewer, 3);
        View sheet = viewer.getSupportFragmentManager().findFragmentByTag("contactUs").getView();
        AdViewerTest.click(sheet.findViewById(R.id.layout_contact_us_email));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // The email intent is wrapped in a chooser and read back from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{viewer.getString(R.string.crbt_email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        AdViewerTest.click(sheet.findViewById(R.id.layout_contact_us_telegram));
        // The chooser was already taken, so this is the intent from the Telegram click.
        Intent telegram = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(viewer.getString(R.string.crbt_telegram_link), telegram.getDataString());
    }
}
