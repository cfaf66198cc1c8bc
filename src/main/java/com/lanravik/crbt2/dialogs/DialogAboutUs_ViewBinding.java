/*
 * Binds the about-us text view and close button of DialogAboutUs from a given root view, and nulls
 * both on unbind. It has only the constructor that takes a root, so the caller supplies the
 * inflated layout. Calling unbind twice throws, because the target is cleared on the first call.
 */
package com.lanravik.crbt2.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class DialogAboutUs_ViewBinding implements Unbinder {
    private DialogAboutUs target;

    @UiThread
    public DialogAboutUs_ViewBinding(DialogAboutUs target, View source) {
        this.target = target;

        target.textviewAboutUs = Utils.findRequiredViewAsType(source, R.id.txtview_about_us, "field 'textviewAboutUs'", TextView.class);
        target.buttonClose = Utils.findRequiredViewAsType(source, R.id.btn_about_us_close, "field 'buttonClose'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogAboutUs target = this.target;
        // This guard makes a repeated unbind an error instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textviewAboutUs = null;
        target.buttonClose = null;
    }
}
