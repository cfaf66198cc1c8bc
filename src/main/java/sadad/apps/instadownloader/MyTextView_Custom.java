/*
 * Applies the iransans font from the shared Typefaces cache whenever the view is inflated from
 * XML, so all instances use one loaded Typeface.
 */
package sadad.apps.instadownloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanravik.crbt2.utils.Typefaces;

/**
 * A TextView in the app's font.
 */
public class MyTextView_Custom extends TextView {

    public MyTextView_Custom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typefaces.get(context, "iransans"));
    }
}
