/*
 * Wires the views of an ActivityAdViewerCRBT layout into the activity's fields and later clears
 * them again. A constructor looks up each view by its id under a source view, casts it to the
 * field's type and stores it straight into the activity's field, so the activity must already have
 * its content view set. unbind reverses this by nulling the same 27 fields. It can run once per
 * binding object, because the held target is dropped first and a second call throws.
 */
package com.lanravik.crbt2.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class ActivityAdViewerCRBT_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; it stays non-null until unbind runs, which is how a
   * repeated unbind is detected.
   */
  private ActivityAdViewerCRBT target;

  /**
   * Uses the window's decor view as the search root, so every id is searched in the whole window,
   * toolbar and drawer included; getWindow must already return the window holding the inflated
   * layout.
   */
  @UiThread
  public ActivityAdViewerCRBT_ViewBinding(ActivityAdViewerCRBT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws with the quoted field
   * description when the id is absent or the view is not of the asked type. A layout lacking any
   * one of these views therefore stops the binding at that line and leaves the later fields unset.
   */
  @UiThread
  public ActivityAdViewerCRBT_ViewBinding(ActivityAdViewerCRBT target, View source) {
    this.target = target;

    target.imageviewBottomSheetSwitch = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_switch, "field 'imageviewBottomSheetSwitch'", ImageView.class);
    target.imageviewCharity1 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity1, "field 'imageviewCharity1'", ImageView.class);
    target.imageviewCharity2 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity2, "field 'imageviewCharity2'", ImageView.class);
    target.imageviewCharity3 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity3, "field 'imageviewCharity3'", ImageView.class);
    target.imageviewCharity4 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity4, "field 'imageviewCharity4'", ImageView.class);
    target.imageviewCharity5 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity5, "field 'imageviewCharity5'", ImageView.class);
    target.imageviewCharity6 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity6, "field 'imageviewCharity6'", ImageView.class);
    target.imageviewCharity7 = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_bts_charity7, "field 'imageviewCharity7'", ImageView.class);
    target.imageviewAd = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_image_ad, "field 'imageviewAd'", ImageView.class);
    target.imageviewToggleDrawer = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_toggle_drawer, "field 'imageviewToggleDrawer'", ImageView.class);
    target.imageviewClose = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_close, "field 'imageviewClose'", ImageView.class);
    target.imageviewFullScreen = Utils.findRequiredViewAsType(source, R.id.imgview_ad_viewer_fullscreen, "field 'imageviewFullScreen'", ImageView.class);
    target.textviewScore = Utils.findRequiredViewAsType(source, R.id.txtview_ad_viewer_score, "field 'textviewScore'", TextView.class);
    target.textviewDisable = Utils.findRequiredViewAsType(source, R.id.txtview_ad_viewer_disable, "field 'textviewDisable'", TextView.class);
    target.videoviewAd = Utils.findRequiredViewAsType(source, R.id.videoview_ad_viewer_video_ad, "field 'videoviewAd'", VideoView.class);
    // The toolbar is bound as the support library Toolbar, so the layout's element with id toolbar
    // must be that class and not the framework one.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fabPlay = Utils.findRequiredViewAsType(source, R.id.fab_ad_viewer_play, "field 'fabPlay'", FloatingActionButton.class);
    target.seekbarVideo = Utils.findRequiredViewAsType(source, R.id.seekbar_ad_viewer_video, "field 'seekbarVideo'", SeekBar.class);
    target.progressbarVideoLoading = Utils.findRequiredViewAsType(source, R.id.prgbar_ad_viewer_video_loading, "field 'progressbarVideoLoading'", ProgressBar.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_viewer_ad_container, "field 'layoutAdContainer'", LinearLayout.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.layout_ad_viewer_bts, "field 'layoutBottomSheet'", LinearLayout.class);
    target.layoutBottomSheetPeek = Utils.findRequiredViewAsType(source, R.id.layout_ad_viewer_bts_peek, "field 'layoutBottomSheetPeek'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_ad_viewer_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutPlayBar = Utils.findRequiredViewAsType(source, R.id.layout_ad_viewer_ad_play_bar, "field 'layoutPlayBar'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerviewNavigationView = Utils.findRequiredViewAsType(source, R.id.recyclerview_activity_ad_viewer_navigation_layout, "field 'recyclerviewNavigationView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout_ad_viewer, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field cleared before the views are nulled; a
    // second call finds the field null and throws IllegalStateException instead of touching the
    // activity again.
    ActivityAdViewerCRBT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so a field added to one
    // list must be added to the other.
    target.imageviewBottomSheetSwitch = null;
    target.imageviewCharity1 = null;
    target.imageviewCharity2 = null;
    target.imageviewCharity3 = null;
    target.imageviewCharity4 = null;
    target.imageviewCharity5 = null;
    target.imageviewCharity6 = null;
    target.imageviewCharity7 = null;
    target.imageviewAd = null;
    target.imageviewToggleDrawer = null;
    target.imageviewClose = null;
    target.imageviewFullScreen = null;
    target.textviewScore = null;
    target.textviewDisable = null;
    target.videoviewAd = null;
    target.toolbar = null;
    target.fabPlay = null;
    target.seekbarVideo = null;
    target.progressbarVideoLoading = null;
    target.layoutAdContainer = null;
    target.layoutBottomSheet = null;
    target.layoutBottomSheetPeek = null;
    target.layoutContent = null;
    target.layoutPlayBar = null;
    target.coordinatorLayout = null;
    target.recyclerviewNavigationView = null;
    target.drawerLayout = null;
  }
}
