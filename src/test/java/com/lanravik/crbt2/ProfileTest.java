/*
 * Drives the profile screen under Robolectric as a user would: it picks a gender, turns the
 * birth-date wheels, chooses a province from a dialog list, types a phone number and referral
 * code, saves, then opens the screen again to see the stored row come back. Another test saves a
 * non-numeric referral code, and the last checks PersianDate's Gregorian conversion on fixed days.
 * The click helper idles the main looper after each click, so dialogs and other posted work are in
 * place before the next lookup or assertion.
 */
package com.lanravik.crbt2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.activities.ActivityProfileCRBT;
import com.lanravik.crbt2.dbModels.TblProfile;
import com.lanravik.crbt2.utils.calendar.PersianDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static void click(View view) {
        view.performClick();
        // Without this, work the click posts to the main looper, such as showing a dialog, would
        // not yet have run when the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ActivityProfileCRBT profile, int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }

    /**
     * Turns wheel i (year, month, day) as a user would; gives the day wheel's last day.
     */
    private static int turn(Dialog datePicker, int i, int value) {
        ViewGroup wheels = datePicker.findViewById(R.id.datePick);
        // Passing true to setValueInternal fires the value-change listener, as a user scroll does.
        // The public setValue does not notify, so the day wheel would not be recomputed.
        ReflectionHelpers.callInstanceMethod(wheels.getChildAt(i), "setValueInternal",
                from(int.class, value), from(boolean.class, true));
        return ((NumberPicker) wheels.getChildAt(2)).getMaxValue();
    }

    @Test
    public void profileIsShownEditedAndSaved() {
        ActivityProfileCRBT profile = Robolectric.buildActivity(ActivityProfileCRBT.class).setup().get();
        click(profile.findViewById(R.id.layout_profile_female));
        ImageView female = (ImageView) ((android.view.ViewGroup) profile.findViewById(R.id.layout_profile_female)).getChildAt(0);
        // Checks that the icon was swapped to the selected-female resource, not just that some
        // image is shown.
        assertEquals(R.drawable.ic_female_selected, shadowOf(female.getDrawable()).getCreatedFromResId());

        click(profile.findViewById(R.id.edittxt_profile_birth_date));
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // Esfand's 30th is there in leap years alone
        turn(datePicker, 1, 12);
        assertEquals(29, turn(datePicker, 0, 1369));
        assertEquals(30, turn(datePicker, 0, 1370));
        // Day 30 can be chosen only because the year is now 1370.
        turn(datePicker, 2, 30);
        click(datePicker.findViewById(R.id.dialogButton));
        assertEquals("1370/12/30", text(profile, R.id.edittxt_profile_birth_date));

        click(profile.findViewById(R.id.edittxt_profile_province));
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_states);
        // A RecyclerView binds view holders only after measure and layout. With a 2000-pixel
        // height, position 2 is laid out; otherwise the lookup below returns null.
        states.measure(0, 0);
        states.layout(0, 0, 500, 2000);
        click(states.findViewHolderForAdapterPosition(2).itemView);
        String province = profile.getResources().getStringArray(R.array.CRBT_states)[2];
        assertEquals(province, text(profile, R.id.edittxt_profile_province));

        ((EditText) profile.findViewById(R.id.edittxt_profile_phone_number)).setText("09121234567");
        ((EditText) profile.findViewById(R.id.edittxt_profile_referral_code)).setText("42");
        click(profile.findViewById(R.id.txtview_profile_save));
        assertTrue(profile.isFinishing());
        assertTrue(AppOptions.isNeedUpdateProfile());
        TblProfile saved = new Select().from(TblProfile.class).executeSingle();
        assertEquals(0, saved.getGender());
        // The stored state is one past the list position, so picking position 2 saves 3.
        assertEquals(3, saved.getState());
        assertEquals(42, saved.getReferId());

        ActivityProfileCRBT reopened = Robolectric.buildActivity(ActivityProfileCRBT.class).setup().get();
        assertEquals(province, text(reopened, R.id.edittxt_profile_province));
        assertEquals("09121234567", text(reopened, R.id.edittxt_profile_phone_number));
        assertEquals("42", text(reopened, R.id.edittxt_profile_referral_code));
        // A single row shows that opening the screen again added no second row.
        assertEquals(1, new Select().from(TblProfile.class).count());
    }

    @Test
    public void badReferralCodeIsStoredAsZero() {
        ActivityProfileCRBT profile = Robolectric.buildActivity(ActivityProfileCRBT.class).setup().get();
        ((EditText) profile.findViewById(R.id.edittxt_profile_referral_code)).setText("abc");
        click(profile.findViewById(R.id.txtview_profile_save));
        // The explicit type argument is needed because the result is used directly rather than
        // assigned.
        assertEquals(0, new Select().from(TblProfile.class).<TblProfile>executeSingle().getReferId());
    }

    @Test
    public void persianDatesConvert() {
        assertDate(1405, 9, 23, PersianDate.fromGregorian(2026, 12, 14));
        assertDate(1404, 1, 1, PersianDate.fromGregorian(2025, 3, 21));
        // 1403 is a leap year: Esfand has 30 days and Nowruz 1404 follows it
        assertDate(1403, 12, 30, PersianDate.fromGregorian(2025, 3, 20));
        // Nowruz falls on 20 March in 2020 but on 21 March in 2025, so the conversion cannot
        // assume a fixed Gregorian start.
        assertDate(1399, 1, 1, PersianDate.fromGregorian(2020, 3, 20));
        assertDate(1357, 10, 11, PersianDate.fromGregorian(1979, 1, 1));
    }

    private static void assertDate(int year, int month, int day, PersianDate date) {
        // Comparing one joined string makes a failure show the year, month and day together.
        assertEquals(year + "/" + month + "/" + day,
                date.getPersianYear() + "/" + date.getPersianMonth() + "/" + date.getPersianDay());
    }
}
