/*
 * Robolectric tests of ActivitySplashCRBT, the CRBT onboarding, covering the slides, the profile
 * page, the runtime permission request and deactivation. answerPermissions sets the shadow
 * application's grant state and then delivers the permission result to the activity, and click
 * performs a click and drains the main looper. Each test checks saved state through AppOptions,
 * the scheduled alarms and the TblProfile table.
 */
package com.lanravik.crbt2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.activities.ActivitySplashCRBT;
import com.lanravik.crbt2.broadcastRecievers.*;
import com.lanravik.crbt2.constants.Constants;
import com.lanravik.crbt2.dbModels.TblProfile;
import com.rd.PageIndicatorView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private void answerPermissions(ActivitySplashCRBT splash, boolean grant) {
        // The grant results array is all zeros in both cases; only the shadow's granted or denied
        // state differs between them.
        if (grant) shadowOf(app).grantPermissions(Constants.PERMISSIONS);
        else shadowOf(app).denyPermissions(Constants.PERMISSIONS);
        splash.onRequestPermissionsResult(1, Constants.PERMISSIONS, new int[Constants.PERMISSIONS.length]);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slidesThenProfileSetUpCrbtAndSave() {
        ActivitySplashCRBT splash = Robolectric.buildActivity(ActivitySplashCRBT.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager_splash);
        View action = splash.findViewById(R.id.btn_splash_action);
        TextView actionText = splash.findViewById(R.id.txtview_splash_action);
        // The permissions are requested as soon as the splash starts.
        assertArrayEquals(Constants.PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        TextView title = pager.getChildAt(0).findViewById(R.id.txtview_simple_splash_slide_title);
        assertEquals(app.getString(R.string.crbt), title.getText().toString());

        // Two presses move from slide 0 to slide 2, where the action button's text changes to sign
        // in.
        click(action);
        click(action);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, ((PageIndicatorView) splash.findViewById(R.id.indicator_splash)).getSelection());
        assertEquals(app.getString(R.string.crbt_sign_in), actionText.getText().toString());
        // A third press opens page 3, the profile page, which offers deactivation.
        click(action);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_splash_deactive).getVisibility());
        // Granting the permissions activates the user, marks the profile for upload, schedules the
        // update and creates the storage folder, all before a phone number is entered.
        answerPermissions(splash, true);

        AppOptions.init(app);
        assertTrue(AppOptions.isUserActive());
        assertTrue(AppOptions.isNeedUpdateProfile());
        assertEquals(1, alarms.getScheduledAlarms().size());
        Intent update = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmRecieverUpdateAll.class.getName(), update.getComponent().getClassName());
        // The first update only resends failed requests, and it repeats every four hours, which is
        // 14400000 ms.
        assertTrue(update.getBooleanExtra("justFailedRequests", false));
        assertEquals(4 * 60 * 60 * 1000L, update.getLongExtra("repeatInterval", 0));
        assertTrue(new File(Constants.ROOT_FILE_DIRECTORY, "CRBT." + app.getPackageName()).isDirectory());

        ((EditText) splash.findViewById(R.id.edittxt_profile_phone_number)).setText("09120000000");
        // On the profile page the action button saves the phone number and closes the splash.
        click(action);
        assertEquals(app.getString(R.string.crbt_enable_crbt_message), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals("09120000000", new Select().from(TblProfile.class).<TblProfile>executeSingle().getPhoneNumber());
        // Saving does not add a second alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void letsGoWaitsForPermissionsAndSavesAfterRotation() {
        ActivityController<ActivitySplashCRBT> controller = Robolectric.buildActivity(ActivitySplashCRBT.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager_splash)).setCurrentItem(3);
        ActivitySplashCRBT splash = controller.recreate().get();
        ((EditText) splash.findViewById(R.id.edittxt_profile_phone_number)).setText("0935");
        // Before the permissions are granted, the action button neither saves nor finishes.
        click(splash.findViewById(R.id.btn_splash_action));
        assertFalse(splash.isFinishing());
        answerPermissions(splash, true);
        click(splash.findViewById(R.id.btn_splash_action));
        // After the grant, the same press saves and finishes.
        assertTrue(splash.isFinishing() && AppOptions.isUserActive());
        assertEquals("0935", new Select().from(TblProfile.class).<TblProfile>executeSingle().getPhoneNumber());
    }

    @Test
    public void refusalWarnsAndOkAsksAgain() {
        ActivitySplashCRBT splash = Robolectric.buildActivity(ActivitySplashCRBT.class).setup().get();
        // Refusing shows a warning that all the permissions are needed.
        answerPermissions(splash, false);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.crbt_all_permissions_needed), shadowOf(warning).getMessage().toString());
        Object firstRequest = shadowOf(splash).getLastRequestedPermission();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the warning requests the permissions again; a different request object shows that
        // a second request was made.
        assertNotSame(firstRequest, shadowOf(splash).getLastRequestedPermission());
        AppOptions.init(app);
        // Refusal leaves CRBT inactive.
        assertFalse(AppOptions.isUserActive());
    }

    @Test
    public void deactivateStopsCrbtAndIsRememberedAndCloseFinishes() {
        ActivitySplashCRBT splash = Robolectric.buildActivity(ActivitySplashCRBT.class).setup().get();
        answerPermissions(splash, true);
        click(splash.findViewById(R.id.btn_splash_deactive));
        // Deactivation is confirmed in an AlertDialog before it takes effect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppOptions.isUserActive());
        assertTrue(splash.isFinishing());
        assertEquals(app.getString(R.string.crbt_disable_crbt_message), ShadowToast.getTextOfLatestToast());
        Intent report = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // Deactivating schedules the report of the new state to the server.
        assertEquals(AlarmRecieverSetActivation.class.getName(), report.getComponent().getClassName());

        ActivitySplashCRBT again = Robolectric.buildActivity(ActivitySplashCRBT.class).setup().get();
        // A later splash asks for no permissions, so the deactivation is remembered, and its close
        // icon simply finishes it.
        assertNull(shadowOf(again).getLastRequestedPermission());
        click(again.findViewById(R.id.imgview_splash_close));
        assertTrue(again.isFinishing());
    }
}
