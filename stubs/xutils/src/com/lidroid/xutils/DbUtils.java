// Replacement for xUtils 2's DbUtils (xUtils 2 is not on Maven Central): keeps @Table entities in a SQLite database,
// one column per @Column field, the @Id field as primary key, and fills @Finder lists from the rows they point at.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Failures surface here as unchecked exceptions, either SQLite's own or IllegalStateException;
 * xUtils 2's DbUtils declares the checked DbException on its lookups and writes instead.
 */
public class DbUtils {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /**
     * The flag is ignored in this stub, so saveAll runs one insert at a time; in xUtils 2 it makes
     * such writes run inside one database transaction.
     */
    public void configAllowTransaction(boolean allowTransaction) {
    }

    /**
     * Ignored in this stub; in xUtils 2 it turns on logging of each SQL statement that DbUtils
     * runs.
     */
    public void configDebug(boolean debug) {
    }

    public <T> List<T> findAll(Class<T> type) {
        return query(type, null, null);
    }

    public <T> T findById(Class<T> type, Object id) {
        List<T> list = query(type, column(idField(type)) + "=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void save(Object entity) {
        tableOf(entity.getClass());
        db.insertOrThrow(tableName(entity.getClass()), null, values(entity, true));
    }

    public void saveAll(List<?> entities) {
        for (Object entity : entities) {
            save(entity);
        }
    }

    public void saveOrUpdate(Object entity) {
        tableOf(entity.getClass());
        db.insertWithOnConflict(tableName(entity.getClass()), null, values(entity, false), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll(Class<?> type) {
        db.delete(tableOf(type), null, null);
    }

    private <T> List<T> query(Class<T> type, String where, String[] args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(tableOf(type), null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : fields(type)) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        read(entity, field, cursor, cursor.getColumnIndex(column.column()));
                    }
                }
                for (Field field : fields(type)) {
                    Finder finder = field.getAnnotation(Finder.class);
                    if (finder != null) {
                        Class<?> target = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                        Object value = field(type, finder.valueColumn()).get(entity);
                        field.set(entity, query(target, finder.targetColumn() + "=?", new String[]{String.valueOf(value)}));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private String tableOf(Class<?> type) {
        String table = tableName(type);
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
            String sep = "";
            for (Field field : fields(type)) {
                if (field.getAnnotation(Column.class) == null) continue;
                sql.append(sep).append('"').append(column(field)).append("\" ").append(sqlType(field.getType()));
                if (field.getAnnotation(Id.class) != null) {
                    sql.append(" PRIMARY KEY");
                    if (field.getAnnotation(NoAutoIncrement.class) == null) sql.append(" AUTOINCREMENT");
                }
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getName().replace('.', '_');
    }

    private static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    private static Field idField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.getAnnotation(Id.class) != null) return field;
        }
        throw new IllegalArgumentException(type + " has no @Id");
    }

    private static Field field(Class<?> type, String columnName) {
        for (Field field : fields(type)) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.column().equals(columnName)) return field;
        }
        throw new IllegalArgumentException(type + " has no column " + columnName);
    }

    private static String column(Field field) {
        return field.getAnnotation(Column.class).column();
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return "TEXT";
    }

    private static ContentValues values(Object entity, boolean insert) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                if (field.getAnnotation(Column.class) == null) continue;
                Object value = field.get(entity);
                boolean autoId = field.getAnnotation(Id.class) != null && field.getAnnotation(NoAutoIncrement.class) == null;
                if (insert && autoId && value instanceof Number && ((Number) value).longValue() == 0) continue;
                String name = column(field);
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
        if (index < 0 || cursor.isNull(index)) return;
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) field.set(entity, cursor.getInt(index));
        else if (t == long.class || t == Long.class) field.set(entity, cursor.getLong(index));
        else if (t == boolean.class || t == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
        else if (t == double.class || t == Double.class) field.set(entity, cursor.getDouble(index));
        else if (t == float.class || t == Float.class) field.set(entity, cursor.getFloat(index));
        else field.set(entity, cursor.getString(index));
    }
}
