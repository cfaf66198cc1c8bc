/*
 * Binds seven splash-screen views into the fields of ActivitySplashCRBT and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches a given root. Utils.findRequiredViewAsType looks up each id and fails if the view is
 * absent or has the wrong class; the quoted field name identifies it in the error. unbind first
 * drops the stored target and then nulls every field, so each binding can be cleared only once.
 */
package com.lanravik.crbt2.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;
import com.rd.PageIndicatorView;

public class ActivitySplashCRBT_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; a null value marks the binding as
     * already cleared.
     */
    private ActivitySplashCRBT target;

    @UiThread
    public ActivitySplashCRBT_ViewBinding(ActivitySplashCRBT target) {
        // The decor view is the search root, so the activity's content layout must be set before
        // this runs or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySplashCRBT_ViewBinding(ActivitySplashCRBT target, View source) {
        this.target = target;

        target.textviewAction = Utils.findRequiredViewAsType(source, R.id.txtview_splash_action, "field 'textviewAction'", TextView.class);
        target.imageviewActionButtonDrawable = Utils.findRequiredViewAsType(source, R.id.imgview_splash_action_button_drawable, "field 'imageviewActionButtonDrawable'", ImageView.class);
        target.imageviewClose = Utils.findRequiredViewAsType(source, R.id.imgview_splash_close, "field 'imageviewClose'", ImageView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_splash, "field 'viewpager'", ViewPager.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_splash, "field 'indicatorView'", PageIndicatorView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_splash_action, "field 'btnAction'", LinearLayout.class);
        target.btnDeactive = Utils.findRequiredViewAsType(source, R.id.btn_splash_deactive, "field 'btnDeactive'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySplashCRBT target = this.target;
        // A second unbind throws here rather than passing silently, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textviewAction = null;
        target.imageviewActionButtonDrawable = null;
        target.imageviewClose = null;
        target.viewpager = null;
        target.indicatorView = null;
        target.btnAction = null;
        target.btnDeactive = null;
    }
}
