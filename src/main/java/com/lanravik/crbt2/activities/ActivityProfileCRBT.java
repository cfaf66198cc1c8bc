/*
 * Shows the profile fragment declared in the activity's layout with a save label; tapping save
 * writes the fragment's profile, flags the profile as needing an update in AppOptions, and closes
 * the screen.
 */
package com.lanravik.crbt2.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.BaseActivity;
import com.lanravik.crbt2.fragments.FragmentProfile;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import venus.app.downloaderinsta.R;

public class ActivityProfileCRBT extends BaseActivity {

    @BindView(R.id.txtview_profile_save)
    TextView textviewSave;

    FragmentProfile fragmentProfile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppOptions.init(this);
        setContentView(com.lanravik.crbt2.R.layout.activity_crbt_profile);
        // Binding has to follow setContentView, since textviewSave is looked up in the layout just
        // set.
        ButterKnife.bind(this);
        Utils.overrideFonts(this,findViewById(android.R.id.content), Typefaces.get(this, "iransans"));

        // The fragment is taken from the layout by id, so this lookup also depends on
        // setContentView having run.
        fragmentProfile = (FragmentProfile) getSupportFragmentManager()
                .findFragmentById(com.lanravik.crbt2.R.id.fragment_profile);

        textviewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentProfile.saveProfileToDb();

                AppOptions.setNeedUpdateProfile(true);

                finish();
            }
        });
    }
}
