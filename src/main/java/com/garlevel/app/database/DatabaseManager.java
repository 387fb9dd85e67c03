package com.garlevel.app.database;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Table access shared by the download and video managers over the one MelriTix.db helper. A
 * subclass names its table by its DAO. In queries each column is matched to its value (an array
 * value matches any of its items), all conditions together.
 */
public abstract class DatabaseManager {

    private static DatabaseHelper databaseHelper;

    public static synchronized DatabaseHelper getDatabaseHelper(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context.getApplicationContext());
        }
        return databaseHelper;
    }

    protected abstract Dao getDao(Context context) throws SQLException;

    @SuppressWarnings("unchecked")
    protected void create(Context context, Object data) throws SQLException {
        getDao(context).create(data);
    }

    @SuppressWarnings("unchecked")
    protected void update(Context context, Object data) throws SQLException {
        getDao(context).update(data);
    }

    @SuppressWarnings("unchecked")
    protected void delete(Context context, Object data) throws SQLException {
        getDao(context).delete(data);
    }

    @SuppressWarnings("unchecked")
    protected void delete(Context context, List<?> datas) throws SQLException {
        getDao(context).delete(datas);
    }

    protected List<?> query(Context context, String[] columns, Object[] values) throws SQLException {
        return query(context, columns, values, null, null);
    }

    protected List<?> query(Context context, String[] columns, Object[] values, String[] orderByColumns,
                            Boolean[] ascending) throws SQLException {
        QueryBuilder builder = getDao(context).queryBuilder();
        Where where = null;
        for (int i = 0; columns != null && i < columns.length; i++) {
            if (values[i] == null) { // a null value adds no condition for its column
                continue;
            }
            if (where == null) {
                where = builder.where();
            } else {
                where.and();
            }
            if (values[i] instanceof Object[]) {
                where.in(columns[i], (Object[]) values[i]);
            } else {
                where.eq(columns[i], values[i]);
            }
        }
        for (int i = 0; orderByColumns != null && i < orderByColumns.length; i++) {
            builder.orderBy(orderByColumns[i], ascending == null || ascending[i] == null || ascending[i]);
        }
        return builder.query();
    }

    /** Rows start to start + length - 1 in table order. */
    protected List<?> query(Context context, int start, int length) throws SQLException {
        return getDao(context).queryBuilder().offset((long) start).limit((long) length).query();
    }

    /** A query given as SQL text, read directly from the database. */
    protected Cursor query(Context context, String sql) throws SQLException {
        return getDatabaseHelper(context).getReadableDatabase().rawQuery(sql, null);
    }
}
