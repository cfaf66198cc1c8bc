/*
 * Shows a static screen with two text links. One opens a channel link in the messaging app named
 * by its package, and the other opens a website in whatever app can view it.
 */
package sadad.apps.instadownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class hediae_activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganjineh);

        MyTextView_Custom tel_ch_txt=findViewById(R.id.tel_ch_txt);
        MyTextView_Custom site_txt=findViewById(R.id.site_txt);

        tel_ch_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/sample_channel"));
                    // Pinning the package makes the launch fail when that app isn't installed. The
                    // catch then drops the tap, with no fallback to another app.
                    i.setPackage("org.telegram.messenger");
                    startActivity(i);
                } catch (Exception e) {

                }
            }
        });
        site_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example"));

                    startActivity(i);
                } catch (Exception e) {

                }
            }
        });
    }

}
