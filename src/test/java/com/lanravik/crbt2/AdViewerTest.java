/*
 * Robolectric tests of ActivityAdViewerCRBT for picture and video ads and for disabling CRBT. open
 * launches the viewer with an adID extra, click performs a click and drains the main looper so
 * posted work runs, and menu clicks a row of the navigation drawer's RecyclerView. Ads are put in
 * the database through TestAds, and assertions find views by their resource ids.
 */
package com.lanravik.crbt2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlarmManager;
import android.content.*;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.lanravik.crbt2.activities.*;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverSetActivation;
import com.lanravik.crbt2.dialogs.*;
import com.lanravik.crbt2.fragments.FragmentWinnersList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdViewerTest {

    /**
     * Built through setup(), so the activity has been created, started and resumed with the adID
     * extra before it is returned.
     */
    static ActivityAdViewerCRBT open(int adID) {
        return Robolectric.buildActivity(ActivityAdViewerCRBT.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAdViewerCRBT.class).putExtra("adID", adID)).setup().get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(ActivityAdViewerCRBT viewer, int position) {
        RecyclerView menu = viewer.findViewById(R.id.recyclerview_activity_ad_viewer_navigation_layout);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // drawer must already be open.
        click(menu.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void pictureAdScoreDrawerAndCloseWork() throws Exception {
        String image = TestAds.file("ad1.png");
        // A 4 by 4 PNG written to the ad's image path gives the viewer a real image to decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        TestAds.store("{adID: 1, imagePath: '" + image + "'}");
        AppOptions.init(RuntimeEnvironment.getApplication());
        // The score is raised before the viewer opens, so its score text shows 30.
        AppOptions.increaseScore(30);
        ActivityAdViewerCRBT viewer = open(1);

        assertNotNull(((ImageView) viewer.findViewById(R.id.imgview_ad_viewer_image_ad)).getDrawable());
        // A picture ad hides the video view.
        assertEquals(View.GONE, viewer.findViewById(R.id.videoview_ad_viewer_video_ad).getVisibility());
        assertEquals("30", ((TextView) viewer.findViewById(R.id.txtview_ad_viewer_score)).getText().toString());

        click(viewer.findViewById(R.id.imgview_ad_viewer_bts_switch));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(viewer.findViewById(R.id.layout_ad_viewer_bts)).getState());
        click(viewer.findViewById(R.id.imgview_ad_viewer_fullscreen));
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        click(viewer.findViewById(R.id.imgview_ad_viewer_toggle_drawer));
        DrawerLayout drawer = viewer.findViewById(R.id.drawerlayout_ad_viewer);
        // The drawer opens by animation; advancing the clock and calling computeScroll completes
        // the scroll so that isDrawerVisible holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        // The rows are clicked in turn with the drawer open: 0 leaves for the profile activity, 1
        // swaps the content fragment, and 2 and 3 add dialogs found by tag.
        menu(viewer, 0);
        assertEquals(ActivityProfileCRBT.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        menu(viewer, 1);
        assertTrue(viewer.getSupportFragmentManager().findFragmentById(R.id.layout_ad_viewer_content) instanceof FragmentWinnersList);
        menu(viewer, 2);
        assertTrue(viewer.getSupportFragmentManager().findFragmentByTag("aboutUs") instanceof DialogAboutUs);
        menu(viewer, 3);
        assertTrue(viewer.getSupportFragmentManager().findFragmentByTag("contactUs") instanceof DialogContactUs);

        click(viewer.findViewById(R.id.imgview_ad_viewer_close));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoAdPlaysPausesAndSeeks() throws Exception {
        // Only a video path is given, so the viewer uses the video view and hides the picture.
        TestAds.store("{adID: 2, videoPath: '" + TestAds.file("ad2.mp4") + "'}");
        ActivityAdViewerCRBT viewer = open(2);
        VideoView video = viewer.findViewById(R.id.videoview_ad_viewer_video_ad);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(View.GONE, viewer.findViewById(R.id.imgview_ad_viewer_image_ad).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.prgbar_ad_viewer_video_loading).getVisibility());
        // ShadowVideoView does not prepare by itself; calling its saved listener simulates
        // preparation, which hides the loading spinner.
        shadowVideo.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, viewer.findViewById(R.id.prgbar_ad_viewer_video_loading).getVisibility());

        click(viewer.findViewById(R.id.fab_ad_viewer_play));
        assertTrue(video.isPlaying());
        SeekBar seekbar = viewer.findViewById(R.id.seekbar_ad_viewer_video);
        // The max is set here so 1200 lies inside the bar's range; fromUser true marks the change
        // as a drag, which seeks the video.
        seekbar.setMax(3000);
        shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 1200, true);
        assertEquals(1200, video.getCurrentPosition());
        // The same button toggles, so a second press pauses.
        click(viewer.findViewById(R.id.fab_ad_viewer_play));
        assertFalse(video.isPlaying());
    }

    @Test
    public void disableDeactivatesAfterConfirming() {
        AppOptions.init(RuntimeEnvironment.getApplication());
        AppOptions.setUserActive(true);
        // No ad with id 9 is stored in this test, so the disable path is checked without one.
        ActivityAdViewerCRBT viewer = open(9);
        click(viewer.findViewById(R.id.txtview_ad_viewer_disable));
        // Disabling asks for confirmation in an AlertDialog, and its positive button confirms.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(AppOptions.isUserActive());
        assertTrue(viewer.isFinishing());
        AlarmManager alarms = (AlarmManager) viewer.getSystemService(Context.ALARM_SERVICE);
        // Deactivating schedules the report of the new state, just as activating does.
        assertEquals(AlarmRecieverSetActivation.class.getName(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }
}
