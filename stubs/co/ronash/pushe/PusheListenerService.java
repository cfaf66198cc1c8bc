// Stand-in for the Pushe SDK's listener service (not served): the host starts it with the push's
// JSON in the extra "json" and it hands that to onMessageReceived, with its "content" object.
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    public abstract void onMessageReceived(JSONObject message, JSONObject content);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONObject message = new JSONObject(intent.getStringExtra("json"));
            onMessageReceived(message, message.optJSONObject("content"));
        } catch (JSONException e) {
            Log.w("Pushe", "not a JSON push", e);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
