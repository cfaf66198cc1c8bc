/*
 * Sends pushes to MyPushListener through the Pushe service's json extra, and to CheshTestService
 * through me.cheshmak.data, then checks the started activities and the ads_tbl and ads_system
 * rows. A push of typ 0 or 1 opens the link, typ 3 stores an ad and typ 4 stores the magnet zone.
 * Malformed or incomplete pushes change nothing.
 */
package sadad.apps.instadownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Ends at the typ key, so appending a digit completes one list item.
     */
    private static final String AD = "\"typ_edt\": 1, \"pack_name\": \"org.telegram.messenger\", \"lnk\": \"https://t.me/x\", "
            + "\"title\": \"Gift\", \"text\": \"Free\", \"pic_ad\": \"n\", \"typ\": ";
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent pushe(String item) {
        Robolectric.buildService(MyPushListener.class, new Intent().putExtra("json", "{\"list\": [{" + item + "}]}"))
                .create().startCommand(0, 1);
        // Gives null when the push started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private void cheshmak(String data) {
        Robolectric.buildService(CheshTestService.class, new Intent().putExtra("me.cheshmak.data", data)).create().startCommand(0, 1);
    }

    private String stored(String sql) {
        Cursor cursor = new MyDatabase(app).getReadableDatabase().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) rows.append(cursor.getString(0)).append(';');
        cursor.close();
        return rows.toString();
    }

    @Test
    public void pusheOpensLinksAndStoresAdsAndTheMagnetZone() {
        // A typ 0 push with typ_edt 0 gives an edit intent for the package, and a typ 1 push with
        // typ_edt 1 gives a view intent for the link.
        Intent edit = pushe(AD.replace("\"typ_edt\": 1", "\"typ_edt\": 0") + "0");
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("org.telegram.messenger", edit.getPackage());
        Intent view = pushe(AD + "1");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/x", view.getDataString());

        assertNull(pushe(AD + "3"));
        pushe(AD.replace("Gift", "Second") + "3");
        // The first stored ad gets id 1 and view_ad 0, and the second gets id 2 and view_ad 1.
        assertEquals("1,Gift,0;2,Second,1;", stored("SELECT id || ',' || title || ',' || view_ad FROM ads_tbl"));
        pushe("\"typ\": 4, \"magnet\": \"zone-9\", \"adad\": \"3\"");
        assertEquals("zone-9,3;", stored("SELECT magnet || ',' || adad FROM ads_system WHERE id = 1"));
    }

    @Test
    public void aBadPushChangesNothing() {
        shadowOf(app).checkActivities(true);
        pushe(AD + "0");
        cheshmak("{\"list\": [{" + AD + "1}]}");
        cheshmak("{list");
        pushe(AD.replace("\"title\": \"Gift\", ", "") + "3");
        pushe("\"typ\": 4, \"magnet\": \"zone-9\"");
        assertEquals("", stored("SELECT title FROM ads_tbl"));
        // ';' is the one ads_system row holding an empty magnet, since a NULL would read null.
        assertEquals(";", stored("SELECT magnet FROM ads_system"));
    }

    @Test
    public void cheshmakOpensLinksAndStoresAds() {
        // Unlike Pushe, a typ 0 Cheshmak push gives a view intent aimed at the package.
        cheshmak("{\"list\": [{" + AD + "0}]}");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("org.telegram.messenger", view.getPackage());
        cheshmak("{\"list\": [{" + AD + "3}]}");
        assertEquals("Gift;", stored("SELECT title FROM ads_tbl WHERE view_ad = '1'"));
    }
}
