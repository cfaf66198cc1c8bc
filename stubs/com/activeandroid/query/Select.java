// Stand-in for ActiveAndroid's Select query (not served): from, where, orderBy, then execute,
// executeSingle or count, run on the real SQLite with the where arguments bound.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class Select {

    private Class<? extends Model> type;
    private String where;
    private String[] arguments;
    private String orderBy;

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) arguments[i] = String.valueOf(args[i]);
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return Model.query(type, where, arguments, orderBy);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        // Counts by loading every matching row through execute, whereas ActiveAndroid's From.count
        // runs a SELECT COUNT query; the resulting number is the same.
        return execute().size();
    }
}
