/*
 * Wraps the app's SQLite database, opened through MyDatabase, for the ad tables, and also holds
 * the current ad in static fields. Push handlers add ads with select_max and insert_update.
 * select_last_ad then copies the visible row into the static fields that ads_screen reads and
 * marks it as seen, so each ad is loaded once. Every method opens and closes its own database
 * handle, so an instance keeps no lasting connection.
 */
package sadad.apps.instadownloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class sql_action_ads {

    public SQLiteDatabase mydb;
    public MyDatabase MyDataBase;
    /**
     * These are static so ads_screen can read the ad loaded by select_last_ad without a reference
     * to this instance. Their values last until the next load.
     */
    public static String title_ad="";
    public static String text_ad="";
    public static String pic_ad="n";
    public static String lnk_ad="";
    public static String view_ad;
    public static String typ="";

    public static int id_ad=0;

    // t == 0 with update_id == 0 inserts, t == 2 updates the row with id update_id, t == 3 updates all rows
  public void insert_update(String tbl_name,ContentValues cv,Context context,int update_id,int t)
    {
        MyDataBase=new MyDatabase(context);

        mydb = MyDataBase.getReadableDatabase();

        mydb= MyDataBase.getWritableDatabase();

        try
        {
            mydb=MyDataBase.getWritableDatabase();
            // Any t other than 0, 2 or 3, or t 0 with a nonzero update_id, writes nothing.
            if((t==0)&(update_id==0))
            {
                Log.i("Insert Data", "T==========================0");
                mydb.insert(tbl_name, null, cv);
            }
            else if (t==2){
                mydb.update(tbl_name, cv, "id=" + update_id, null);
            }
            else if (t==3){
                Log.i("ClearData", "T==========================3");
                mydb.update(tbl_name, cv, null, null);
            }

            mydb.close();
        }

        catch (Exception e)
        {
        }
    }

    public int select_max(Context context,String tbl_name,String col)
    {
        MyDataBase =new MyDatabase(context);
        mydb = MyDataBase.getReadableDatabase();
        // MAX over an empty table yields one row holding NULL, which getInt reads as 0, so callers
        // then get 0.
        String selectQuery = "SELECT MAX("+col+") FROM "+tbl_name;
        Cursor allrows = mydb.rawQuery(selectQuery,null);
        int m=0;

        // The aggregate returns exactly one row, so the loop body runs once.
        if(allrows.moveToFirst())
        {
            do
            {

                m=allrows.getInt(0);

            }while (allrows.moveToNext());

        }

        allrows.close();
        mydb.close();
        return m;
    }

    public int select_min(Context context)
    {
        MyDataBase =new MyDatabase(context);
        mydb = MyDataBase.getReadableDatabase();
            // Unlike select_max, this method fixes the table and the column.
            String selectQuery = "SELECT Min(p_id) FROM news_tbl";
        Cursor allrows = mydb.rawQuery(selectQuery,null);
        int m=0;

        if(allrows.moveToFirst())
        {
            do
            {
                m=allrows.getInt(0);

            }while (allrows.moveToNext());

        }

        allrows.close();
        mydb.close();
        return m;
    }

    // loads the ad marked as visible into the static fields, then marks it as seen
    public void select_last_ad(Context context,String tbl_name)
    {
        MyDataBase =new MyDatabase(context);
        mydb = MyDataBase.getReadableDatabase();
        String view_ads="1";
        String selectQuery = "SELECT * FROM ads_tbl WHERE view_ad="+view_ads;
        Cursor allrows = mydb.rawQuery(selectQuery,null);
        // With several visible rows the loop leaves the last row read in the fields. With none,
        // the fields keep their earlier values.
        if(allrows.getCount()>0) {
            if (allrows.moveToFirst()) {
                do {
                    id_ad =allrows.getInt(0) ;
                    title_ad = allrows.getString(1);
                    text_ad = allrows.getString(2);
                    pic_ad = allrows.getString(3);
                    lnk_ad = allrows.getString(4);
                    view_ad = allrows.getString(5);
                    typ = allrows.getString(6);

                } while (allrows.moveToNext());

            }
        }
        allrows.close();
        mydb.close();
        ContentValues cv=new ContentValues();

        Log.i("My_ad",title_ad+" "+text_ad+" "+pic_ad+" "+lnk_ad+" "+view_ad);

        // Only a found row is marked seen, by setting view_ad to 0 for id_ad through
        // insert_update's t 2 path. The next call then finds no visible ad until a push inserts a
        // new one.
        if(allrows.getCount()>0)
        {
            Log.i("id_ad"+id_ad,view_ad);
            cv.put("view_ad","0");
            insert_update("ads_tbl",cv,context,id_ad,2);
        }
    }

}
