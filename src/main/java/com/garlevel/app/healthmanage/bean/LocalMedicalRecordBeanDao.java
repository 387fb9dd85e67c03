/*
 * Maps LocalMedicalRecordBean to the SQLite table LOCAL_MEDICAL_RECORD_BEAN for greenDAO's
 * AbstractDao. It creates and drops the table, binds entity fields into statements, and builds or
 * refills entities from cursor rows. Column order is shared by four places: the Properties
 * ordinals, the CREATE TABLE list, the bind positions (ordinal + 1) and the cursor reads (offset +
 * ordinal). Adding or moving a column therefore means changing all four together. The primary key
 * is the nullable _id, which is filled in from the row id after each insert.
 */
package com.garlevel.app.healthmanage.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type Long matches the nullable _id field, which lets a null key mean "not yet inserted".
 */
public class LocalMedicalRecordBeanDao extends AbstractDao<LocalMedicalRecordBean, Long> {

    public static final String TABLENAME = "LOCAL_MEDICAL_RECORD_BEAN";

    /**
     * Properties of entity LocalMedicalRecordBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, used as the cursor offset and, plus one, as the bind
         * position. true marks the primary key, and the last argument is the column name used in
         * SQL.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property StationName = new Property(2, String.class, "stationName", false, "STATION_NAME");
        public final static Property Department = new Property(3, String.class, "department", false, "DEPARTMENT");
        public final static Property TreatmentTime = new Property(4, String.class, "treatmentTime", false, "TREATMENT_TIME");
        public final static Property Ctime = new Property(5, long.class, "ctime", false, "CTIME");
        public final static Property ImageFolder = new Property(6, String.class, "imageFolder", false, "IMAGE_FOLDER");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property CallbackParam = new Property(8, String.class, "callbackParam", false, "CALLBACK_PARAM");
        public final static Property RetryNum = new Property(9, int.class, "retryNum", false, "RETRY_NUM");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    }


    public LocalMedicalRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalMedicalRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on an existing table. With false, SQLite
        // rejects a second CREATE for the same table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with _id left unbound receives a
        // fresh row id. Primitive fields map to NOT NULL columns, while String fields map to
        // nullable TEXT, which matches the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MEDICAL_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"STATION_NAME\" TEXT," + // 2: stationName
                "\"DEPARTMENT\" TEXT," + // 3: department
                "\"TREATMENT_TIME\" TEXT," + // 4: treatmentTime
                "\"CTIME\" INTEGER NOT NULL ," + // 5: ctime
                "\"IMAGE_FOLDER\" TEXT," + // 6: imageFolder
                "\"USER_ID\" TEXT," + // 7: userId
                "\"CALLBACK_PARAM\" TEXT," + // 8: callbackParam
                "\"RETRY_NUM\" INTEGER NOT NULL ," + // 9: retryNum
                "\"STATUS\" INTEGER NOT NULL );"); // 10: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same quoted table name as createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MEDICAL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds by 1-based position, equal to the Property ordinal plus one. clearBindings runs first
     * so that a null field leaves its parameter NULL instead of keeping a value bound for a
     * previous entity when the statement is reused.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMedicalRecordBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id stays unbound, so the column gets NULL and SQLite assigns the row id on
        // insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound without checks because their columns are NOT NULL.
        stmt.bindLong(2, entity.getId());

        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(3, stationName);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(4, department);
        }

        String treatmentTime = entity.getTreatmentTime();
        if (treatmentTime != null) {
            stmt.bindString(5, treatmentTime);
        }
        stmt.bindLong(6, entity.getCtime());

        String imageFolder = entity.getImageFolder();
        if (imageFolder != null) {
            stmt.bindString(7, imageFolder);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String callbackParam = entity.getCallbackParam();
        if (callbackParam != null) {
            stmt.bindString(9, callbackParam);
        }
        // The int fields are widened to long for binding.
        stmt.bindLong(10, entity.getRetryNum());
        stmt.bindLong(11, entity.getStatus());
    }

    /**
     * Performs the same binding through greenDAO's Database statement type. The positions and null
     * checks must stay identical to the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMedicalRecordBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());

        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(3, stationName);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(4, department);
        }

        String treatmentTime = entity.getTreatmentTime();
        if (treatmentTime != null) {
            stmt.bindString(5, treatmentTime);
        }
        stmt.bindLong(6, entity.getCtime());

        String imageFolder = entity.getImageFolder();
        if (imageFolder != null) {
            stmt.bindString(7, imageFolder);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String callbackParam = entity.getCallbackParam();
        if (callbackParam != null) {
            stmt.bindString(9, callbackParam);
        }
        stmt.bindLong(10, entity.getRetryNum());
        stmt.bindLong(11, entity.getStatus());
    }

    /**
     * Reads the key from the first column of this entity's block; a NULL column gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns start in the row, so each field is read at offset +
     * ordinal; with offset 0, status comes from column 10. Only nullable TEXT columns and _id are
     * tested with isNull.
     */
    @Override
    public LocalMedicalRecordBean readEntity(Cursor cursor, int offset) {
        LocalMedicalRecordBean entity = new LocalMedicalRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stationName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // department
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // treatmentTime
                cursor.getLong(offset + 5), // ctime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageFolder
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // callbackParam
                cursor.getInt(offset + 9), // retryNum
                cursor.getInt(offset + 10) // status
        );
        return entity;
    }

    /**
     * Uses the same mapping as the constructing readEntity, but overwrites every field of an
     * existing instance instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, LocalMedicalRecordBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setStationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepartment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTreatmentTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCtime(cursor.getLong(offset + 5));
        entity.setImageFolder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCallbackParam(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRetryNum(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
    }

    /**
     * Writes the SQLite row id back into the entity, so that hasKey, getKey and equals see it
     * after insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(LocalMedicalRecordBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key here instead of failing.
     */
    @Override
    public Long getKey(LocalMedicalRecordBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null here, unlike in getKey.
     */
    @Override
    public boolean hasKey(LocalMedicalRecordBean entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true lets the base class update rows by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
