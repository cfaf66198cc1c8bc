// Stand-in for ActiveAndroid (not served): opens the app's SQLite database and makes each Model's
// table from its @Table and @Column annotations on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static Context application;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null && application == context.getApplicationContext()) return;
        if (helper != null) helper.close();
        application = context.getApplicationContext();
        tables.clear();
        // The name and version are fixed here, while ActiveAndroid reads them from the AA_DB_NAME
        // and AA_DB_VERSION manifest metadata.
        helper = new SQLiteOpenHelper(application, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(type)
                    + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : type.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Every non-String field becomes INTEGER here, while ActiveAndroid maps float and
                // double to REAL.
                if (column != null) sql.append(", ").append(column.name())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
