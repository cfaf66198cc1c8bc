/*
 * Shows the ad that sql_action_ads last loaded into its static fields, as either a picture layout
 * or a text layout, and turns a tap into an intent chosen by that ad's typ. The static fields and
 * ads_bitmap must be filled before this activity starts, since onCreate reads them directly. A tap
 * on the picture, the button, the text layout or the close icon always ends by closing the
 * activity.
 */
package sadad.apps.instadownloader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ads_screen extends Activity {
    /**
     * The image for the picture layout, set by a caller before start. A null bitmap leaves the
     * image view empty.
     */
    public static Bitmap ads_bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_dialog);
        ImageView close_ad_img = findViewById(R.id.close_ad_img);
        Button ads_btn = findViewById(R.id.ads_btn);
        TextView title_txt = findViewById(R.id.title_txt);
        TextView text_txt = findViewById(R.id.text_txt);

        LinearLayout img_lni = findViewById(R.id.pic_lni);
        LinearLayout text_lni = findViewById(R.id.text_lni);

        ImageView ads_img = findViewById(R.id.ads_img);
        // Both layouts start visible and one is then hidden, so exactly one of them shows.
        img_lni.setVisibility(View.VISIBLE);
        text_lni.setVisibility(View.VISIBLE);

        // "n" means the ad has no picture, so only the text layout is shown
        if (sql_action_ads.pic_ad.equalsIgnoreCase("n")) {
            img_lni.setVisibility(View.GONE);
        } else {
            text_lni.setVisibility(View.GONE);
        }
        ads_img.setImageBitmap(ads_bitmap);

        // This empty listener is replaced further down when ads_img gets its ad_click listener,
        // since a view holds only one click listener.
        ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        title_txt.setText(sql_action_ads.title_ad);
        text_txt.setText(sql_action_ads.text_ad);

        img_lni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The text layout repeats ad_click's choice of intent by typ instead of calling ad_click.
        text_lni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sql_action_ads.typ.equalsIgnoreCase("0")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sql_action_ads.title_ad));
                    intent.setPackage(sql_action_ads.lnk_ad);
                    startActivity(intent);
                }

                if (sql_action_ads.typ.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse(sql_action_ads.title_ad));
                    intent.setPackage(sql_action_ads.lnk_ad);
                    startActivity(intent);
                }
                if (sql_action_ads.typ.equalsIgnoreCase("2")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sql_action_ads.lnk_ad));
                    startActivity(intent);
                }
                finish();
            }
        });

        close_ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_click();
            }
        });
        ads_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_click();
            }
        });
    }

    /**
     * Chooses the intent by typ. "0" views and "1" edits, both with title_ad parsed as the data
     * and lnk_ad as the package, while "2" opens lnk_ad in any app that can view it. Any other typ
     * starts nothing, and the activity closes in every case.
     */
    void ad_click() {

        if (sql_action_ads.typ.equalsIgnoreCase("0")) {
            Log.i("title_ad:"+sql_action_ads.title_ad,"lnk_ad:"+sql_action_ads.lnk_ad);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sql_action_ads.title_ad));
            intent.setPackage(sql_action_ads.lnk_ad);
            startActivity(intent);
        }

        if (sql_action_ads.typ.equalsIgnoreCase("1")) {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse(sql_action_ads.title_ad));
            intent.setPackage(sql_action_ads.lnk_ad);
            startActivity(intent);
        }
        if (sql_action_ads.typ.equalsIgnoreCase("2")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sql_action_ads.lnk_ad));
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Every launch above goes through this override, so ad_click and the text layout listener both
     * reach finish() even when the launch fails.
     */
    @Override
    public void startActivity(Intent intent) {
        // An ad may name an app that isn't installed; its click then only closes the ad.
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
