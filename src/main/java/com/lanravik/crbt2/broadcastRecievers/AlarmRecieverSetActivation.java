/*
 * Reads the stored active flag, marks the report pending and sends it to the server
 * asynchronously. Only a response that succeeds at both the HTTP level and the server level clears
 * the pending flag. An active report that succeeds then triggers a full ad fetch.
 */
package com.lanravik.crbt2.broadcastRecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanravik.crbt2.AppOptions;
import com.lanravik.crbt2.models.ResponseTo;
import com.lanravik.crbt2.retrofitManager.RestManager;
import com.lanravik.crbt2.utils.TextLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells the CRBT server whether the user is active. A report that fails stays pending for
 * AlarmRecieverUpdateAll; a successful activation asks it for a full update.
 */
public class AlarmRecieverSetActivation extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        AppOptions.init(context);
        // Captured once as a final value, so the callback logs and acts on the value that was
        // sent, even if the stored flag changes meanwhile.
        final boolean active = AppOptions.isUserActive();
        // Set before the request, so a lost callback or a killed process leaves the report pending
        // for the next update run.
        AppOptions.setActivationPending(true);
        new RestManager(context).setActivation(active).enqueue(new Callback<ResponseTo<Object>>() {
            @Override
            public void onResponse(Call<ResponseTo<Object>> call, Response<ResponseTo<Object>> response) {
                if (response.isSuccessful() && response.body().isSuccessful()) {
                    AppOptions.setActivationPending(false);
                    TextLog.log("Activation = " + active + " sent");
                    if (active) {
                        context.sendBroadcast(new Intent(context, AlarmRecieverUpdateAll.class)
                                .putExtra("justFailedRequests", false));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseTo<Object>> call, Throwable t) {
                // A network failure leaves the pending flag set; no retry happens here.
                TextLog.log("Activation report failed: " + t);
            }
        });
    }
}
