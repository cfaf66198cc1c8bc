/*
 * Receives Pushe push messages and acts on the first entry of their "list" array according to its
 * typ. Types 0, 1 and 3 are handled as in CheshTestService: types 0 and 1 launch a link through
 * another app, and type 3 replaces the visible ad in ads_tbl. Type 4 carries only magnet and adad,
 * which are written to ads_system instead. JSON errors and missing-app errors end the handling
 * without being rethrown.
 */
package sadad.apps.instadownloader;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushListener extends PusheListenerService {
    @Override
    public void onMessageReceived(JSONObject message, JSONObject content) {
        Log.i("Pushe","Custom json Message: " + message.toString());
        // These start empty because each typ reads only its own fields. For typ 4 the ad fields
        // keep these values.
        int typ_edt=0;
        String lnk="";
        String pack_name="";
        String title="";
        String text="";
        String pic_ad="";

        String magnet="";
        String adad="";

        Log.i("Json:",message.toString());

        try {
            JSONObject objJson = message.getJSONArray("list").getJSONObject(0);
            int typ=objJson.getInt("typ");

            // Every entry other than typ 4 must carry all six ad fields, or JSONException aborts
            // it. Typ 4 reads only magnet and adad.
            if(typ!=4){
            typ_edt=objJson.getInt("typ_edt");
            pack_name = objJson.getString("pack_name");
             lnk = objJson.getString("lnk");
             title = objJson.getString("title");
             text = objJson.getString("text");
             pic_ad = objJson.getString("pic_ad");
            }

            if(typ==4){
                magnet = objJson.getString("magnet");
                adad = objJson.getString("adad");
            }

            // typ_edt picks the action, with 0 giving ACTION_EDIT and 1 giving ACTION_VIEW. Both
            // are restricted to pack_name and started in a new task, because a service has no task
            // of its own.
            if(typ==0 && (typ_edt==0 || typ_edt==1)) {
                Intent intent_ad=null;

                if (typ_edt == 0) {
                    intent_ad = new Intent(Intent.ACTION_EDIT);
                }
                if (typ_edt == 1) {
                    intent_ad = new Intent(Intent.ACTION_VIEW);
                }

                intent_ad.setData(Uri.parse(lnk));
                intent_ad.setPackage(pack_name);
                intent_ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_ad);
            }
            else if(typ==1) {
                Intent intent_ad = new Intent(Intent.ACTION_VIEW);
                intent_ad.setData(Uri.parse(lnk));
                intent_ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_ad);
            }

                                if(typ==3){
                                    sql_action_ads sq=new sql_action_ads();
                                    // Example: with ids 1 to 4 stored, max_id is 4, every existing
                                    // row gets view_ad 0, and the new ad is inserted as id 5 with
                                    // view_ad 1.
                                    int max_id = sq.select_max(getBaseContext(),"ads_tbl","id");
                                    Log.i("MaxId:",String.valueOf(max_id));

                                    // hide every stored ad, then insert the new one as the visible ad
                                    ContentValues cv=new ContentValues();
                                    cv.put("view_ad","0");
                                    sq.insert_update("ads_tbl",cv,getBaseContext(),0,3);
                                    cv.clear();
                                    cv.put("id",max_id+1);
                                    cv.put("title",title);
                                    cv.put("matn",text);
                                    cv.put("pic_ad",pic_ad);
                                    cv.put("lnk",lnk);
                                    cv.put("view_ad","1");
                                    cv.put("typ",typ_edt);
                                    sq.insert_update("ads_tbl",cv,getBaseContext(),0,0);
                                }

                                // update_id 1 with t 2 updates the ads_system row whose id is 1.
                                // This overwrites one fixed row and never inserts, so if that row
                                // doesn't exist nothing is stored.
                                if(typ==4){
                                    sql_action_ads sq=new sql_action_ads();
                                    ContentValues cv=new ContentValues();
                                    cv.put("magnet",magnet);
                                    cv.put("adad",adad);
                                    sq.insert_update("ads_system",cv,getBaseContext(),1,2);
                                }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
