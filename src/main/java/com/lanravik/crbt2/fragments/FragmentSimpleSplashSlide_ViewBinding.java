/*
 * Fills FragmentSimpleSplashSlide's image and text view fields from the inflated layout by id,
 * throwing if one is missing or of another type, and nulls them again in unbind.
 */
package com.lanravik.crbt2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class FragmentSimpleSplashSlide_ViewBinding implements Unbinder {
  private FragmentSimpleSplashSlide target;
  @UiThread
  public FragmentSimpleSplashSlide_ViewBinding(FragmentSimpleSplashSlide target, View source) {
    this.target = target;
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imgview_simple_splash_slide, "field 'imageview'", ImageView.class);
    target.textviewText = Utils.findRequiredViewAsType(source, R.id.txtview_simple_splash_slide_text, "field 'textviewText'", TextView.class);
    target.textviewTitle = Utils.findRequiredViewAsType(source, R.id.txtview_simple_splash_slide_title, "field 'textviewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSimpleSplashSlide target = this.target;
    // Unbinding twice throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.textviewText = null;
    target.textviewTitle = null;
  }
}
