/*
 * Shows and edits the one stored profile row. On first view creation it loads the first TblProfile
 * through ActiveAndroid, creating and saving an empty one when the table has none, and fills the
 * form from it. Birth date and province are picked in dialogs and gender by tapping one of two
 * layouts. Each choice is kept in the fields gender and state until saveProfileToDb copies them
 * and the text fields back into the row and saves it. saveProfileToDb needs onCreateView to have
 * run, since it reads profile and the bound views.
 */
package com.lanravik.crbt2.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanravik.crbt2.BaseFragment;
import com.lanravik.crbt2.R;
import com.lanravik.crbt2.adapters.AdapterSimpleList;
import com.lanravik.crbt2.dbModels.TblProfile;
import com.lanravik.crbt2.dialogs.DialogGetState;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;
import com.lanravik.crbt2.utils.calendar.PersianDatePicker;

public class FragmentProfile extends BaseFragment {

    /**
     * Stored gender codes; 2 stays the value while neither layout has been selected.
     */
    private static final int GENDER_FEMALE = 0;
    private static final int GENDER_MALE = 1;
    private static final int GENDER_UNDETERMINED = 2;
    private View view;
    @BindView(R.id.edittxt_profile_birth_date)
    AppCompatEditText edittextBirthDate;
    @BindView(R.id.edittxt_profile_country)
    AppCompatEditText edittextCountry;
    @BindView(R.id.edittxt_profile_phone_number)
    AppCompatEditText edittextPhoneNumber;
    @BindView(R.id.edittxt_profile_province)
    AppCompatEditText edittextProvince;
    @BindView(R.id.edittxt_profile_referral_code)
    AppCompatEditText edittextReferralCode;
    @BindView(R.id.layout_profile_male)
    LinearLayout layoutMale;
    @BindView(R.id.layout_profile_female)
    LinearLayout layoutFemale;
    TblProfile profile;
    /**
     * Written as is by saveProfileToDb. Only a stored 0 or 1 or a tap changes it, so any other
     * stored gender is saved back as 2.
     */
    int gender = GENDER_UNDETERMINED;
    /**
     * A 1-based index into R.array.CRBT_states, where 0 means no province has been chosen.
     */
    int state = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused, so coming back to this fragment keeps unsaved
        // edits and does not reload the row.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_crbt_profile, container, false);
            ButterKnife.bind(this, view);
            Utils.overrideFonts(getActivity(), view, Typefaces.get(getActivity(), "iransans"));
            // Data must come first, because initViews reads profile and state.
            initDatas();
            initViews();
        }
        return view;
    }

    private void initViews() {
        setupGenderSelect();
        // The birth date text is kept in the profile's age range field, which is where
        // saveProfileToDb writes it back.
        edittextBirthDate.setText(profile.getAgeRange());
        edittextPhoneNumber.setText(profile.getPhoneNumber());
        // A stored referral id is shown so that saving keeps it; 0 means none and leaves it empty.
        if (profile.getReferId() != 0)
            edittextReferralCode.setText(String.valueOf(profile.getReferId()));
        // For example, state 3 shows the third array entry, at index 2.
        if (state > 0)
            edittextProvince.setText(getResources().getStringArray(R.array.CRBT_states)[state - 1]);
        edittextBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate((EditText) v);
            }
        });
        edittextProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getState();
            }
        });
        // Marks the stored gender on screen and copies it into gender. Any other value leaves both
        // layouts unselected.
        if (profile.getGender() == GENDER_MALE) {
            selectGenderMale();
        } else if (profile.getGender() == GENDER_FEMALE) {
            selectGenderFemale();
        }
    }

    private void initDatas() {
        // Readies the database before the count query below.
        ActiveAndroid.initialize(getActivity());
        if (new Select().from(TblProfile.class).count() == 0) {
            initProfile();
        } else {
            getProfile();
        }
        // Copied so that a later province pick can change it without touching the row until save.
        this.state = profile.getState();
    }

    private void initProfile() {
        profile = new TblProfile();
        profile.save();
    }

    private void getProfile() {
        // Only the first row is used; the table is expected to hold a single profile.
        profile = (TblProfile) new Select().from(TblProfile.class).execute().get(0);
    }

    /**
     * Shows a Persian date picker in a bottom sheet and writes the chosen date into editText when
     * its button is tapped.
     */
    private void getDate(final EditText editText) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_crbt_date_picker);

        Button dialogButton = dialog.findViewById(R.id.dialogButton);
        final PersianDatePicker datePick = dialog.findViewById(R.id.datePick);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int year = datePick.getDisplayPersianDate().getPersianYear();
                int mon = datePick.getDisplayPersianDate().getPersianMonth();
                int day = datePick.getDisplayPersianDate().getPersianDay();
                // Year, month and day are zero-padded; for example, year 1370, month 5 and day 3
                // give "1370/05/03".
                editText.setText(String.format("%1$04d/%2$02d/%3$02d", year, mon, day));
            }
        });
        dialog.show();
    }

    private void getState() {
        final DialogGetState dialogGetState = new DialogGetState(getActivity());
        dialogGetState.setOnItemClickListener(new AdapterSimpleList.OnItemClickListener() {
            @Override
            public void onClick(int position, String text) {
                // Position 0 is the first list entry and is stored as 1, so that 0 can keep
                // meaning none.
                FragmentProfile.this.state = position + 1;
                edittextProvince.setText(text);
                dialogGetState.dismiss();
            }
        });
        dialogGetState.show();
    }

    private void setupGenderSelect() {
        layoutFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGenderFemale();
            }
        });
        layoutMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGenderMale();
            }
        });
    }

    /**
     * Each gender layout must hold an ImageView as child 0 and a TextView as child 1, or these
     * casts throw. This method highlights male and resets female.
     */
    private void selectGenderMale() {
        ((ImageView) layoutMale.getChildAt(0)).setImageResource(R.drawable.ic_male_selected);
        ((TextView) layoutMale.getChildAt(1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.CRBTtextColorAction));
        ((ImageView) layoutFemale.getChildAt(0)).setImageResource(R.drawable.ic_female);
        ((TextView) layoutFemale.getChildAt(1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.CRBTtextColorPrimary));
        gender = GENDER_MALE;
    }

    /**
     * Mirrors selectGenderMale, with the roles of the two layouts swapped.
     */
    private void selectGenderFemale() {
        ((ImageView) layoutFemale.getChildAt(0)).setImageResource(R.drawable.ic_female_selected);
        ((TextView) layoutFemale.getChildAt(1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.CRBTtextColorAction));
        ((ImageView) layoutMale.getChildAt(0)).setImageResource(R.drawable.ic_male);
        ((TextView) layoutMale.getChildAt(1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.CRBTtextColorPrimary));
        gender = GENDER_FEMALE;
    }

    public void saveProfileToDb() {
        profile.setGender(gender);
        profile.setAgeRange(edittextBirthDate.getText().toString());
        profile.setState(state);
        // Empty or non-numeric referral text, or a number beyond int range, fails to parse and is
        // saved as 0. That is the "no referral" value initViews leaves blank.
        try {
            profile.setReferId(Integer.parseInt(edittextReferralCode.getText().toString()));
        } catch (Exception e) {
            profile.setReferId(0);
        }
        profile.setPhoneNumber(edittextPhoneNumber.getText().toString());
        // Updates the existing row, since profile was either loaded from or already saved to the
        // table.
        profile.save();
    }
}
