// Stand-in for ActiveAndroid's Model (not served): a row of its @Table, saved through the fields
// marked @Column (String, int and long).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private Long id;

    public final Long getId() {
        return id;
    }

    /**
     * ActiveAndroid's save returns the new Id, but this one returns nothing.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getClass().getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                field.setAccessible(true);
                Object value = field.get(this);
                // Values go in as text here, so a boolean is saved as true or false, while
                // ActiveAndroid saves 1 or 0.
                values.put(column.name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, "Id = ?", new String[]{id.toString()});
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> query(Class<? extends Model> type, String where,
                                                  String[] arguments, String orderBy) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase(type).query(ActiveAndroid.tableName(type), null,
                where, arguments, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                Model model = type.newInstance();
                model.id = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : type.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) continue;
                    int index = cursor.getColumnIndex(column.name());
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    if (kind == String.class) field.set(model, cursor.getString(index));
                    else if (kind == int.class) field.setInt(model, cursor.getInt(index));
                    else if (kind == long.class) field.setLong(model, cursor.getLong(index));
                }
                rows.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
