/*
 * Binds the state list RecyclerView of DialogGetState and nulls it on unbind. The one-argument
 * constructor searches the dialog window's decor view, and the other searches a given root. A
 * repeated unbind throws, because the target is cleared on the first call.
 */
package com.lanravik.crbt2.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanravik.crbt2.R;

public class DialogGetState_ViewBinding implements Unbinder {
    private DialogGetState target;

    @UiThread
    public DialogGetState_ViewBinding(DialogGetState target) {
        // The dialog's content must be set first, or the RecyclerView lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogGetState_ViewBinding(DialogGetState target, View source) {
        this.target = target;

        target.recyclerviewStates = Utils.findRequiredViewAsType(source, R.id.recyclerview_states, "field 'recyclerviewStates'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogGetState target = this.target;
        // This guard stops a second unbind with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerviewStates = null;
    }
}
