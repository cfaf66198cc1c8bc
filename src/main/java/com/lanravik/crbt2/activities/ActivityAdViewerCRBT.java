/*
 * Shows one stored ad after a call. onCreate sets up the module's preferences and database, then
 * looks the ad up by the adID extra. showAd lays out either a still picture, or a video with a
 * play button and a seek bar. While the video plays, a Handler re-posts seekbarUpdater every 500
 * ms; pausing or onDestroy removes it. The drawer maps list positions to the profile, winners,
 * about and contact actions. The disable link marks the user inactive and schedules
 * AlarmRecieverSetActivation to report that to the server.
 */
package com.lanravik.crbt2.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.BaseActivity;
import com.lanravik.crbt2.R;
import com.lanravik.crbt2.adapters.AdapterSimpleList;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverSetActivation;
import com.lanravik.crbt2.dbModels.TblAd;
import com.lanravik.crbt2.dialogs.DialogAboutUs;
import com.lanravik.crbt2.dialogs.DialogContactUs;
import com.lanravik.crbt2.fragments.FragmentWinnersList;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import java.util.Arrays;

/**
 * Shows the ad of the adID extra, its picture or its video, after a call ends; its drawer opens
 * the profile, the winners, about us and contact us.
 */
public class ActivityAdViewerCRBT extends BaseActivity {

    /**
     * Positions within the crbt_menu string array. They must follow the array's order, or a tap
     * opens the wrong item.
     */
    private static final int MENU_PROFILE = 0;
    private static final int MENU_WINNERS = 1;
    private static final int MENU_ABOUT_US = 2;
    private static final int MENU_CONTACT_US = 3;

    /**
     * Views that showAd and initViews use without null checks, so each must refer to a view before
     * onCreate calls those methods.
     */
    ImageView imageviewBottomSheetSwitch;
    ImageView imageviewCharity1;
    ImageView imageviewCharity2;
    ImageView imageviewCharity3;
    ImageView imageviewCharity4;
    ImageView imageviewCharity5;
    ImageView imageviewCharity6;
    ImageView imageviewCharity7;
    ImageView imageviewAd;
    ImageView imageviewToggleDrawer;
    ImageView imageviewClose;
    ImageView imageviewFullScreen;
    TextView textviewScore;
    TextView textviewDisable;
    VideoView videoviewAd;
    Toolbar toolbar;
    FloatingActionButton fabPlay;
    SeekBar seekbarVideo;
    ProgressBar progressbarVideoLoading;
    LinearLayout layoutAdContainer;
    LinearLayout layoutBottomSheet;
    LinearLayout layoutBottomSheetPeek;
    LinearLayout layoutContent;
    RelativeLayout layoutPlayBar;
    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerviewNavigationView;
    DrawerLayout drawerLayout;

    /**
     * Created with the activity on the main thread, so it posts to the main looper, where touching
     * views is allowed.
     */
    private final Handler handler = new Handler();
    /**
     * Copies the playback position into the seek bar and re-posts itself every 500 ms. It stops
     * only when removeCallbacks runs in the pause branch or in onDestroy.
     */
    private final Runnable seekbarUpdater = new Runnable() {
        @Override
        public void run() {
            seekbarVideo.setProgress(videoviewAd.getCurrentPosition());
            handler.postDelayed(this, 500);
        }
    };
    /**
     * Toggled by the full-screen button. True means the window's fullscreen flag is set and the
     * bottom sheet is hidden.
     */
    private boolean fullScreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crbt_ad_viewer);
        ButterKnife.bind(this);
        Utils.overrideFonts(this, findViewById(android.R.id.content), Typefaces.get(this, "iransans"));
        // AppOptions and ActiveAndroid must be set up before the ad query below and before
        // initViews reads the score.
        AppOptions.init(this);
        ActiveAndroid.initialize(this);
        // A missing adID extra reads as 0. If no row matches, ad is null and the screen shows no
        // ad.
        TblAd ad = new Select().from(TblAd.class).where("AdID = ?", getIntent().getIntExtra("adID", 0)).executeSingle();
        if (ad != null) showAd(ad);
        // Runs even when there is no ad, so the close button, the drawer and the disable link
        // still work.
        initViews();
    }

    private void showAd(TblAd ad) {
        // A null video path selects the picture: the video and the play bar are hidden, and the
        // image is decoded from its stored file. A missing file decodes to null and leaves the
        // image empty.
        if (ad.getVideoPath() == null) {
            videoviewAd.setVisibility(View.GONE);
            layoutPlayBar.setVisibility(View.GONE);
            imageviewAd.setImageBitmap(BitmapFactory.decodeFile(ad.getImagePath()));
            return;
        }
        imageviewAd.setVisibility(View.GONE);
        // The listener is set before setVideoPath so the prepared callback is not missed. It hides
        // the spinner and sets the bar's maximum in milliseconds, the same unit getCurrentPosition
        // uses.
        videoviewAd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbarVideoLoading.setVisibility(View.GONE);
                seekbarVideo.setMax(videoviewAd.getDuration());
            }
        });
        videoviewAd.setVideoPath(ad.getVideoPath());
        // Toggles play and pause. The updater is posted only while the video plays, so the bar
        // stays still while paused.
        fabPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoviewAd.isPlaying()) {
                    videoviewAd.pause();
                    handler.removeCallbacks(seekbarUpdater);
                    fabPlay.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    videoviewAd.start();
                    handler.post(seekbarUpdater);
                    fabPlay.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        seekbarVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. setProgress calls from seekbarUpdater arrive with
                // fromUser false, so they never loop back into seekTo.
                if (fromUser) videoviewAd.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initViews() {
        // Shows the stored score once; it is not refreshed while the screen stays open.
        textviewScore.setText(String.valueOf(AppOptions.getScore()));
        imageviewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageviewFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag. The status bar and the bottom sheet are hidden together
                // and restored together on the next tap.
                fullScreen = !fullScreen;
                if (fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                layoutBottomSheet.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
            }
        });
        // The sheet's view must carry a BottomSheetBehavior in its CoordinatorLayout params, or
        // from throws IllegalArgumentException.
        final BottomSheetBehavior bottomSheet = BottomSheetBehavior.from(layoutBottomSheet);
        imageviewBottomSheetSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded, such as collapsed or settling, expands the sheet;
                // only an expanded sheet collapses.
                bottomSheet.setState(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED ?
                        BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        imageviewToggleDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        AdapterSimpleList adapter = new AdapterSimpleList();
        adapter.setItems(Arrays.asList(getResources().getStringArray(R.array.crbt_menu)));
        adapter.setOnItemClickListener(new AdapterSimpleList.OnItemClickListener() {
            @Override
            public void onClick(int position, String text) {
                // Closes the drawer first so it does not cover the chosen screen or dialog.
                drawerLayout.closeDrawers();
                if (position == MENU_PROFILE) {
                    startActivity(new Intent(ActivityAdViewerCRBT.this, ActivityProfileCRBT.class));
                } else if (position == MENU_WINNERS) {
                    // The winners list replaces the content area and is added to the back stack,
                    // so Back returns to the ad.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout_ad_viewer_content, new FragmentWinnersList())
                            .addToBackStack(null).commit();
                } else if (position == MENU_ABOUT_US) {
                    new DialogAboutUs().show(getSupportFragmentManager(), "aboutUs");
                } else if (position == MENU_CONTACT_US) {
                    new DialogContactUs().show(getSupportFragmentManager(), "contactUs");
                }
            }
        });
        recyclerviewNavigationView.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewNavigationView.setAdapter(adapter);
        textviewDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation. Only Yes deactivates; No just dismisses the dialog.
                new AlertDialog.Builder(ActivityAdViewerCRBT.this)
                        .setMessage(R.string.crbt_confirm_disable_message)
                        .setNegativeButton(R.string.crbt_no, null)
                        .setPositiveButton(R.string.crbt_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deactivateUser();
                            }
                        }).show();
            }
        });
    }

    private void deactivateUser() {
        // Stored before the alarm fires, because AlarmRecieverSetActivation reads isUserActive
        // when it runs and reports that value.
        AppOptions.setUserActive(false);
        // An alarm 10 ms ahead delivers the broadcast almost at once through AlarmManager, so the
        // report still runs after finish closes this screen.
        AppOptions.setAlarm((AlarmManager) getSystemService(Context.ALARM_SERVICE),
                System.currentTimeMillis() + 10L, PendingIntent.getBroadcast(this, 0,
                        new Intent(this, AlarmRecieverSetActivation.class), 0));
        Toast.makeText(this, R.string.crbt_disable_crbt_message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting updater so it no longer touches the views of a destroyed
        // activity.
        handler.removeCallbacks(seekbarUpdater);
        super.onDestroy();
    }
}
