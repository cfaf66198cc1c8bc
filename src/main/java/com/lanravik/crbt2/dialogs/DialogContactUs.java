/*
 * A bottom sheet fragment offers two contact actions. Tapping email opens a chooser for an
 * ACTION_SEND intent, and tapping Telegram opens a VIEW intent for a link from AppOptions. As in
 * the about-us dialog, the view is inflated once and cached, so the listeners are attached only on
 * the first onCreateView.
 */
package com.lanravik.crbt2.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import venus.app.downloaderinsta.R;

public class DialogContactUs extends BottomSheetDialogFragment {

    /**
     * Cached root view; a non-null value skips inflation, binding and listener setup.
     */
    View view;
    @BindView(R.id.layout_contact_us_telegram)
    LinearLayout layoutTelegram;
    @BindView(R.id.layout_contact_us_email)
    LinearLayout layoutEmail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(com.lanravik.crbt2.R.layout.dialog_crbt_contant_us, container, false);
            ButterKnife.bind(this, view);
            Utils.overrideFonts(getContext(), view, Typefaces.get(getContext(), "iransans"));
            // AppOptions is initialized here, but the links are read only when a tap happens, so
            // any value stored later is picked up.
            AppOptions.init(getContext());
            initViews();
        }
        return view;
    }

    private void initViews() {
        layoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        layoutTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTelegram();
            }
        });
    }

    private void sendEmail() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");
        email.putExtra(Intent.EXTRA_EMAIL, AppOptions.getEmailLink());
        // The chooser titled "Send Email" lets the user pick an app every time instead of going
        // straight to a default one.
        startActivity(Intent.createChooser(email, "Send Email"));
    }

    private void openTelegram() {
        // The stored link is parsed as given; startActivity throws ActivityNotFoundException if no
        // installed app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppOptions.getTelegramLink()));
        startActivity(intent);
    }
}
