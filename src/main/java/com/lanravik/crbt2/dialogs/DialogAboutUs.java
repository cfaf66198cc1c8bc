/*
 * Shows an about-us dialog fragment with text from AppOptions and a close button. onCreate sets
 * the dialog theme before any view is built. onCreateView inflates the layout only once and keeps
 * it in a field, so later calls return the same view with its bindings, fonts and listener already
 * in place.
 */
package com.lanravik.crbt2.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import venus.app.downloaderinsta.R;

public class DialogAboutUs extends DialogFragment {

    /**
     * Cached root view; a non-null value means inflation, binding and setup are already done.
     */
    View view;
    @BindView(R.id.txtview_about_us)
    TextView textviewAboutUs;
    @BindView(R.id.btn_about_us_close)
    Button buttonClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.lanravik.crbt2.R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(com.lanravik.crbt2.R.layout.dialog_crbt_about_us, container, false);
            ButterKnife.bind(this, view);
            // AppOptions is initialized before initViews, which reads the about-us text from it.
            AppOptions.init(getContext());
            Utils.overrideFonts(getContext(), view, Typefaces.get(getContext(), "iransans"));
            initViews();
        }
        return view;
    }

    private void initViews() {
        // When the stored text is null or empty, the text from the layout stays as it is.
        if(AppOptions.getAboutUsText() != null && !AppOptions.getAboutUsText().isEmpty())
            textviewAboutUs.setText(AppOptions.getAboutUsText());

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes the fragment; the cached view is reused if the same instance
                // creates its view again.
                dismiss();
            }
        });
    }
}
