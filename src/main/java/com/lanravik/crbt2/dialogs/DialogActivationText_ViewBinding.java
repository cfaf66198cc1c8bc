/*
 * Binds the activation text and the yes and no buttons of DialogActivationText, and nulls them on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches a given root. A missing view or one of the wrong class makes the
 * lookup fail with the quoted field name in the message.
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

public class DialogActivationText_ViewBinding implements Unbinder {
    private DialogActivationText target;

    @UiThread
    public DialogActivationText_ViewBinding(DialogActivationText target) {
        // The content view must already be set, because every lookup searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogActivationText_ViewBinding(DialogActivationText target, View source) {
        this.target = target;

        target.textviewActivationText = Utils.findRequiredViewAsType(source, R.id.txtview_activation_text, "field 'textviewActivationText'", TextView.class);
        target.buttonYes = Utils.findRequiredViewAsType(source, R.id.btn_activation_yes, "field 'buttonYes'", Button.class);
        target.buttonNo = Utils.findRequiredViewAsType(source, R.id.btn_activation_no, "field 'buttonNo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogActivationText target = this.target;
        // unbind works once per binding; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textviewActivationText = null;
        target.buttonYes = null;
        target.buttonNo = null;
    }
}
