// Stand-in for LitePal (org.litepal, not served by Maven Central): the entity base class. Each subclass is
// a table of the database "litepal.db" (one column per field of a plain type, "id" the key), created when
// first used; where/order/limit/offset queries, updateAll, deleteAll, save and delete work on it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static SQLiteOpenHelper helper;
    private static android.content.Context helperContext;
    private static final Set<Class<?>> created = new HashSet<>();

    long baseObjId;

    public static synchronized SQLiteDatabase database() {
        if (helper == null || helperContext != LitePal.getContext()) {
            // a new application (as each test's) opens its own database
            if (helper != null) {
                helper.close();
            }
            helperContext = LitePal.getContext();
            created.clear();
            // The name and version are fixed and onUpgrade does nothing here, whereas LitePal
            // reads both from litepal.xml and changes the tables when the version goes up.
            helper = new SQLiteOpenHelper(helperContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The table of an entity class, created with its columns when first used. */
    static synchronized String table(Class<?> type) {
        String table = type.getSimpleName().toLowerCase();
        if (created.add(type)) {
            // Because of "if not exists", a field added to an entity after its table was made gets
            // no column, since nothing here alters an existing table.
            StringBuilder sql = new StringBuilder("create table if not exists " + table
                    + " (id integer primary key autoincrement");
            for (Field f : fields(type)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                Column c = f.getAnnotation(Column.class);
                if (c != null && c.unique()) sql.append(" unique");
                if (c != null && !c.nullable()) sql.append(" not null");
                if (c != null && !c.defaultValue().isEmpty()) sql.append(" default '").append(c.defaultValue().replace("'", "''")).append('\'');
            }
            database().execSQL(sql.append(')').toString());
        }
        return table;
    }

    /** The fields kept as columns: of a plain type, neither static, transient nor ignored; "id" is the key. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")
                        || (column != null && column.ignore())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Dates, byte arrays and fields of entity type get no column here, though LitePal stores dates
     * and keeps associations.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == byte.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        return null;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database().update(table(modelClass), values, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database().delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        // Items are saved one by one outside any transaction, and a refused one only returns
        // false, whereas LitePal runs saveAll inside one transaction.
        for (T item : collection) {
            item.save();
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the entity, or updates its row once saved; false when a constraint refuses it. */
    public synchronized boolean save() {
        String table = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                put(values, f.getName(), f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (isSaved()) {
            return database().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = database().insert(table, null, values);
        if (id == -1) {
            return false;
        }
        assignId(id);
        return true;
    }

    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = database().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    private void assignId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == long.class || f.getType() == Long.class) f.set(this, id);
                else if (f.getType() == int.class || f.getType() == Integer.class) f.set(this, (int) id);
                return;
            } catch (NoSuchFieldException ignored) {
                // the key stays in baseObjId only
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Double || value instanceof Float) values.put(key, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(key, ((Number) value).longValue());
        else values.put(key, String.valueOf(value));
    }

    static <T> T read(Cursor cursor, Class<T> type) throws Exception {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T item = constructor.newInstance();
        ((DataSupport) item).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        for (Field f : fields(type)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(item, cursor.getShort(i));
            else if (t == byte.class) f.set(item, (byte) cursor.getInt(i));
            else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(i));
            else if (t == char.class || t == Character.class) f.set(item, cursor.getString(i).charAt(0));
            else f.set(item, cursor.getString(i));
        }
        return item;
    }
}
