/*
 * Opens or creates instadownloader.db at schema version 1. onCreate runs only when the file is
 * first created, and it builds the tables that sql_action_ads and main_activity read.
 */
package sadad.apps.instadownloader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the pushed ads (ads_tbl), the Magnet zone (ads_system, row 1) and news_tbl.
 */
public class MyDatabase extends SQLiteOpenHelper {

    public MyDatabase(Context context) {
        super(context, "instadownloader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // columns in the order sql_action_ads.select_last_ad reads them
        db.execSQL("CREATE TABLE ads_tbl (id INTEGER, title TEXT, matn TEXT, pic_ad TEXT, lnk TEXT, view_ad TEXT, typ TEXT)");
        db.execSQL("CREATE TABLE ads_system (id INTEGER PRIMARY KEY, magnet TEXT, adad TEXT)");
        // Seeds row 1 so that main_activity's magnet lookup always finds a row; the empty magnet
        // stands for no zone, which main_activity skips.
        db.execSQL("INSERT INTO ads_system (id, magnet, adad) VALUES (1, '', '0')");
        db.execSQL("CREATE TABLE news_tbl (p_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
