/*
 * Wires FragmentProfile's annotated view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each id in source and casts it, throwing when a view is missing
 * or of another type; the quoted string names the field in that error. unbind nulls the same
 * fields and may be called only once.
 */
package com.lanravik.crbt2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class FragmentProfile_ViewBinding implements Unbinder {
  private FragmentProfile target;
  @UiThread
  public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
    this.target = target;
    target.edittextBirthDate = Utils.findRequiredViewAsType(source, R.id.edittxt_profile_birth_date, "field 'edittextBirthDate'", AppCompatEditText.class);
    target.edittextCountry = Utils.findRequiredViewAsType(source, R.id.edittxt_profile_country, "field 'edittextCountry'", AppCompatEditText.class);
    target.edittextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edittxt_profile_phone_number, "field 'edittextPhoneNumber'", AppCompatEditText.class);
    target.edittextProvince = Utils.findRequiredViewAsType(source, R.id.edittxt_profile_province, "field 'edittextProvince'", AppCompatEditText.class);
    target.edittextReferralCode = Utils.findRequiredViewAsType(source, R.id.edittxt_profile_referral_code, "field 'edittextReferralCode'", AppCompatEditText.class);
    target.layoutMale = Utils.findRequiredViewAsType(source, R.id.layout_profile_male, "field 'layoutMale'", LinearLayout.class);
    target.layoutFemale = Utils.findRequiredViewAsType(source, R.id.layout_profile_female, "field 'layoutFemale'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProfile target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.edittextBirthDate = null;
    target.edittextCountry = null;
    target.edittextPhoneNumber = null;
    target.edittextProvince = null;
    target.edittextReferralCode = null;
    target.layoutMale = null;
    target.layoutFemale = null;
  }
}
