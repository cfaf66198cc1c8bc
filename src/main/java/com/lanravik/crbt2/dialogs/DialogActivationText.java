/*
 * An activity shown as a dialog asks the user to turn the feature on and displays the activation
 * text from AppOptions. Yes marks the user active, schedules AlarmRecieverSetActivation through
 * AlarmManager, shows a toast, logs the step and closes. No only closes. Back is ignored, so the
 * activity ends only through one of the two buttons.
 */
package com.lanravik.crbt2.dialogs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.BaseActivity;
import com.lanravik.crbt2.broadcastRecievers.AlarmRecieverSetActivation;
import com.lanravik.crbt2.utils.TextLog;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

import venus.app.downloaderinsta.R;

public class DialogActivationText extends BaseActivity {

    @BindView(R.id.txtview_activation_text)
    TextView textviewActivationText;
    @BindView(R.id.btn_activation_yes)
    Button buttonYes;
    @BindView(R.id.btn_activation_no)
    Button buttonNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when content
        // has already been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.lanravik.crbt2.R.layout.dialog_crbt_activation);
        ButterKnife.bind(this);
        Utils.overrideFonts(this, findViewById(android.R.id.content), Typefaces.get(this, "iransans"));
        // AppOptions is initialized before initViews reads the activation text from it.
        AppOptions.init(this);
        initViews();
    }

    private void initViews() {
        textviewActivationText.setText(AppOptions.getActivationText());
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activation runs in full before the activity is asked to finish.
                activeCrbt();
                finish();
            }
        });
    }

    private void activeCrbt() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The active flag is stored before the alarm is set, so it already holds when the receiver
        // fires.
        AppOptions.setUserActive(true);
        Intent intent = new Intent(this, AlarmRecieverSetActivation.class);
        // Request code 0 with no flags returns the existing matching PendingIntent if there is
        // one, and setting an alarm again with it replaces the earlier alarm instead of adding a
        // second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // RTC_WAKEUP at now plus 10 ms fires almost at once and can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10, pendingIntent);

        Toast.makeText(this, com.lanravik.crbt2.R.string.crbt_enable_crbt_message, Toast.LENGTH_SHORT).show();
        TextLog.log("Set " + AlarmRecieverSetActivation.class.getSimpleName() + " at " + Utils.getDateString(10L) + " Activation = " + String.valueOf(AppOptions.isUserActive()));
    }

    @Override
    public void onBackPressed() {
        // back is ignored so the user has to pick an answer
    }
}
