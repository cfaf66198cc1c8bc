/*
 * Runs a first-launch flow: a pager of three slides ending in a profile page, with one action
 * button whose meaning follows the selected page. Once every permission in Constants.PERMISSIONS
 * is granted, initCRBT marks the user active, flags the profile for update, schedules the
 * failed-request alarm and makes the package folder. Two fields are shared state: the page
 * listener sets action and the button reads it, and the adapter sets fragmentProfile, which the
 * last page uses. The deactivate dialog instead marks the user inactive, schedules an activation
 * broadcast and closes.
 */
package com.lanravik.crbt2.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.BaseActivity;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverSetActivation;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverUpdateAll;
import com.lanravik.crbt2.constants.Constants;
import com.lanravik.crbt2.fragments.FragmentProfile;
import com.lanravik.crbt2.fragments.FragmentSimpleSplashSlide;
import com.lanravik.crbt2.models.SplashPage;
import com.lanravik.crbt2.utils.TextLog;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;
import com.rd.PageIndicatorView;

import java.io.File;
import java.util.ArrayList;

import venus.app.downloaderinsta.R;

public class ActivitySplashCRBT extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with other codes are ignored there.
     */
    private static final int ALL_PERMISSIONS_RC = 1;

    /**
     * 2 * 60 * 1000 = 120000 ms, the delay before the first failed-request check; the log line
     * also uses it as the fallback for the repeat interval.
     */
    private static final int SEND_PROFILE_INTERVAL = 2 * 60 * 1000;
    /**
     * Values of action, chosen in onPageSelected from the page position and read by the action
     * button's click handler.
     */
    private static final int ACTION_OK = 1;
    private static final int ACTION_SIGN_IN = 2;
    private static final int ACTION_GO = 3;

    @BindView(R.id.btn_splash_deactive)
    LinearLayout btnDeactive;
    @BindView(R.id.txtview_splash_action)
    TextView textviewAction;
    @BindView(R.id.btn_splash_action)
    LinearLayout btnAction;
    @BindView(R.id.imgview_splash_action_button_drawable)
    ImageView imageviewActionButtonDrawable;
    @BindView(R.id.imgview_splash_close)
    ImageView imageviewClose;
    @BindView(R.id.viewpager_splash)
    ViewPager viewpager;
    @BindView(R.id.indicator_splash)
    PageIndicatorView indicatorView;
    /**
     * Starts as ACTION_OK to match page 0, since the pager does not report the first page as a
     * selection.
     */
    private int action = ACTION_OK;
    FragmentProfile fragmentProfile;
    AlarmManager alarmManager;
    ArrayList<SplashPage> splashPages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lanravik.crbt2.R.layout.activity_crbt_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Utils.overrideFonts(this, findViewById(android.R.id.content), Typefaces.get(this, "iransans"));

        // Binding follows setContentView, and initViews below needs the bound views to be
        // non-null.
        ButterKnife.bind(this);
        AppOptions.init(this);
        TextLog.log("Start Splash Activity");
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        initViews();

        // A user who deactivated earlier still sees the pages but is not asked for permissions
        // here; the sign-in and go buttons can still ask.
        if (AppOptions.isUserDeactivatedBefore() == false)
            checkPermissions();
        else
            TextLog.log("User Deactivated Before");
    }

    private void initViews() {
        setupSplashPages();
        setupViewPagerAnimation();
        // The adapter is built after setupSplashPages because its getCount and getItem read
        // splashPages; its constructor also creates the first fragmentProfile.
        viewpager.setAdapter(new AdapterSplashViewPager(getSupportFragmentManager()));
        indicatorView.setViewPager(viewpager);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With three slides and the profile page, positions 0 and 1 give OK, 2 gives
                // sign-in and 3 gives go; OK only advances one page.
                if (action == ACTION_OK) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
                } else if (action == ACTION_SIGN_IN) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
                    // If permissions are already granted this runs initCRBT at once; otherwise the
                    // system request opens and onRequestPermissionsResult continues the flow.
                    checkPermissions();
                } else if (action == ACTION_GO) {
                    // fragmentProfile is the instance the pager shows, restored ones included.
                    fragmentProfile.saveProfileToDb();
                    Toast.makeText(ActivitySplashCRBT.this,
                            com.lanravik.crbt2.R.string.crbt_enable_crbt_message, Toast.LENGTH_SHORT).show();
                    // Permissions are checked once more; the activity stays for their answer unless
                    // all are granted.
                    checkPermissions();
                    // When everything is granted, checkPermissions above has just rerun initCRBT;
                    // its alarm step schedules nothing if that alarm already exists.
                    if (isAllPermissionsGranted())
                        finish();
                }
            }
        });

        btnDeactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisableDialog();
            }
        });

        imageviewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes without saving the profile or changing activation.
                finish();
            }
        });
    }

    private void setupSplashPages() {
        splashPages = new ArrayList<>();
        splashPages.add(new SplashPage(com.lanravik.crbt2.R.drawable.crbt_splash_slide_1,
                com.lanravik.crbt2.R.string.crbt, com.lanravik.crbt2.R.string.crbt_page1,
                com.lanravik.crbt2.R.string.crbt_click_next));
        splashPages.add(new SplashPage(com.lanravik.crbt2.R.drawable.crbt_splash_slide_2,
                com.lanravik.crbt2.R.string.crbt, com.lanravik.crbt2.R.string.crbt_page2,
                com.lanravik.crbt2.R.string.crbt_click_next));
        splashPages.add(new SplashPage(com.lanravik.crbt2.R.drawable.crbt_splash_slide_3,
                com.lanravik.crbt2.R.string.crbt, com.lanravik.crbt2.R.string.crbt_page3,
                com.lanravik.crbt2.R.string.crbt_click_sign_in));
    }

    private void checkPermissions() {

        // Either sets up right away or asks the system, so both paths reach initCRBT once all
        // permissions are granted.
        if (isAllPermissionsGranted()) {
            initCRBT();
        } else {
            grantPermissions();
        }
    }

    private boolean isAllPermissionsGranted() {

        // Stops at the first denied permission; an empty permission array counts as all granted.
        for (String permission : Constants.PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(ActivitySplashCRBT.this, permission)
                    == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void grantPermissions() {

        ActivityCompat.requestPermissions(this, Constants.PERMISSIONS, ALL_PERMISSIONS_RC);
    }

    public class AdapterSplashViewPager extends FragmentPagerAdapter {

        public AdapterSplashViewPager(FragmentManager fm) {
            super(fm);
            // The profile fragment is made here so getItem hands the pager this same instance and
            // the go button can save through it.
            fragmentProfile = new FragmentProfile();
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 2 get a new slide fragment on each call; position 3, one past the
            // slides, gets fragmentProfile.
            return position < splashPages.size() ?
                    FragmentSimpleSplashSlide.newInstance(splashPages.get(position)) : fragmentProfile;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated activity's pager gets back the restored fragment, not getItem's.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FragmentProfile)
                fragmentProfile = (FragmentProfile) item;
            return item;
        }

        @Override
        public int getCount() {
            // One page per slide plus the profile page: 3 + 1 = 4.
            return splashPages.size() + 1;
        }
    }

    private void setupViewPagerAnimation() {

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The button icon turns a full circle per page swipe; at an offset of 0.5 it is
                // rotated 180 degrees.
                imageviewActionButtonDrawable.setRotation(positionOffset * 360);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are compared with splashPages.size() - 1 = 2, the last slide; anything
                // above that is the profile page.
                if (position < splashPages.size() - 1) {
                    textviewAction.setText(com.lanravik.crbt2.R.string.crbt_ok);
                    action = ACTION_OK;
                } else if (position == splashPages.size() - 1) {
                    textviewAction.setText(com.lanravik.crbt2.R.string.crbt_sign_in);
                    action = ACTION_SIGN_IN;
                } else {
                    // The deactivate button appears on reaching the profile page and is not hidden
                    // again if the user swipes back.
                    btnDeactive.setVisibility(View.VISIBLE);
                    textviewAction.setText(com.lanravik.crbt2.R.string.crbt_lets_go);
                    action = ACTION_GO;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initCRBT() {
        AppOptions.init(this);
        // Runs each time permissions are found granted, so repeated calls store the same active
        // and update flags again.
        AppOptions.setUserActive(true);
        AppOptions.setNeedUpdateProfile(true);
        setAlarmCheckFailedRequests();

        createPackageFolder(); //If not exist
    }

    private void createPackageFolder() {

        File mainDirectory = new File(Constants.ROOT_FILE_DIRECTORY);
        // If the root directory holds any subdirectory whose name begins with CRBT., such as
        // CRBT.some.other.name, no new folder is made.
        if (mainDirectory.exists()) {
            for (File f : mainDirectory.listFiles()) {
                if (f.isDirectory() && f.getName().startsWith("CRBT.")) {
                    f.getName().substring(5);
                    return;
                }
            }
        }

        // Otherwise the folder is ROOT_FILE_DIRECTORY/CRBT. followed by this app's package name;
        // mkdirs also creates missing parents.
        File packageFolder = new File(Constants.ROOT_FILE_DIRECTORY + "/CRBT." + getPackageName());
        packageFolder.mkdirs();

    }

    private void deactivateUser() {

        // The user is marked inactive before the activation broadcast is scheduled 10 ms from now.
        AppOptions.setUserActive(false);
        // Request code 0 with no flags, so an existing matching PendingIntent is returned rather
        // than a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, AlarmRecieverSetActivation.class), 0);
        AppOptions.setAlarm(alarmManager, System.currentTimeMillis() + 10L,
                pendingIntent);
        Toast.makeText(this, com.lanravik.crbt2.R.string.crbt_disable_crbt_message, Toast.LENGTH_SHORT)
                .show();
        // The logged activation value is read after setUserActive(false).
        TextLog.log("Set " + AlarmRecieverSetActivation.class.getSimpleName() +
                " at " + Utils.getDateString(10L) +
                " Activation = " + String.valueOf(AppOptions.isUserActive()));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ALL_PERMISSIONS_RC) {

            // The grant array is not read; every permission is queried again, so a partial grant
            // leads to the warning dialog.
            if (isAllPermissionsGranted())
                initCRBT();
            else
                showPermissionWarningDialog();
        }
    }

    private void showPermissionWarningDialog() {

        // Cancel only dismisses and leaves the user on the pager; OK asks again through
        // checkPermissions, or runs initCRBT if everything was granted meanwhile.
        new AlertDialog.Builder(this)
                .setMessage(com.lanravik.crbt2.R.string.crbt_all_permissions_needed)
                .setTitle(com.lanravik.crbt2.R.string.crbt_app_name)
                .setNegativeButton(com.lanravik.crbt2.R.string.crbt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(com.lanravik.crbt2.R.string.crbt_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermissions();
                    }
                })
                .show();
    }

    private void showDisableDialog() {
        // Only the yes button acts, through deactivateUser; no dismisses without any change.
        new AlertDialog.Builder(this).setMessage(com.lanravik.crbt2.R.string.crbt_confirm_disable_message)
                .setTitle(com.lanravik.crbt2.R.string.crbt).setNegativeButton(com.lanravik.crbt2.R.string.crbt_no,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton(com.lanravik.crbt2.R.string.crbt_yes,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deactivateUser();
            }
        }).show();
    }

    private void setAlarmCheckFailedRequests() {

        // Extras are not part of PendingIntent matching, so the lookup below matches on this
        // receiver class and request code 2 alone.
        Intent i = new Intent(this, AlarmRecieverUpdateAll.class);
        i.putExtra("justFailedRequests", true);

        // 4 * 60 * 60 * 1000L = 14400000 ms, four hours; it must be a long extra for getLongExtra
        // in the log line to find it.
        i.putExtra("repeatInterval", 4 * 60 * 60 * 1000L);
        // Only schedule when no matching alarm intent exists yet
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 2, i,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (pIntent == null) {
            pIntent = PendingIntent.getBroadcast(this, 2, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // The first trigger time is now plus 120000 ms.
            AppOptions.setAlarm(alarmManager, System.currentTimeMillis() + SEND_PROFILE_INTERVAL, pIntent);

            // The log reads the four-hour extra back, with SEND_PROFILE_INTERVAL only as the
            // default.
            TextLog.log("Check Failed Requests Alarm Reciever Set For Every " +
                    Utils.getOffsetToText(i.getLongExtra("repeatInterval", SEND_PROFILE_INTERVAL)) + " From "
                    + Utils.getDateString(SEND_PROFILE_INTERVAL));
        }
    }
}
