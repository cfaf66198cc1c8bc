/*
 * Binds the save text view of ActivityProfileCRBT by id from the window's decor view, and clears
 * it again in unbind, which may run only once.
 */
package com.lanravik.crbt2.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class ActivityProfileCRBT_ViewBinding implements Unbinder {
  private ActivityProfileCRBT target;

  @UiThread
  public ActivityProfileCRBT_ViewBinding(ActivityProfileCRBT target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityProfileCRBT_ViewBinding(ActivityProfileCRBT target, View source) {
    this.target = target;

    // A missing txtview_profile_save id, or a view there that is not a TextView, makes this lookup
    // throw with a message naming textviewSave.
    target.textviewSave = Utils.findRequiredViewAsType(source, R.id.txtview_profile_save, "field 'textviewSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityProfileCRBT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewSave = null;
  }
}
