/*
 * Binds the email and Telegram rows of DialogContactUs from a given root view, and nulls them on
 * unbind. It has no constructor that finds a root by itself. A repeated unbind throws, because the
 * target is cleared on the first call.
 */
package com.lanravik.crbt2.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class DialogContactUs_ViewBinding implements Unbinder {
    private DialogContactUs target;

    @UiThread
    public DialogContactUs_ViewBinding(DialogContactUs target, View source) {
        this.target = target;

        target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_contact_us_email, "field 'layoutEmail'", LinearLayout.class);
        target.layoutTelegram = Utils.findRequiredViewAsType(source, R.id.layout_contact_us_telegram, "field 'layoutTelegram'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogContactUs target = this.target;
        // This guard turns a second unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEmail = null;
        target.layoutTelegram = null;
    }
}
