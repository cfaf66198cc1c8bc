/*
 * Looks up FragmentWinnersList's list, error text and progress bar by id in its layout and assigns
 * them to its fields, throwing if any is missing or of another type. unbind clears them once and
 * throws on a second call.
 */
package com.lanravik.crbt2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class FragmentWinnersList_ViewBinding implements Unbinder {
  private FragmentWinnersList target;
  @UiThread
  public FragmentWinnersList_ViewBinding(FragmentWinnersList target, View source) {
    this.target = target;
    target.recyclerviewWinners = Utils.findRequiredViewAsType(source, R.id.recyclerview_winners_list, "field 'recyclerviewWinners'", RecyclerView.class);
    target.textviewError = Utils.findRequiredViewAsType(source, R.id.txtview_winners_list_error, "field 'textviewError'", TextView.class);
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.prgbar_winners_loading, "field 'progressbarLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the target field itself is nulled.
    FragmentWinnersList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewWinners = null;
    target.textviewError = null;
    target.progressbarLoading = null;
  }
}
