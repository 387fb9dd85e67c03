/*
 * Builds the greenDAO database layer for the single LocalMedicalRecordBean table. The open helpers
 * create the table on a fresh database; the development helper also drops and recreates it
 * whenever the stored schema version differs from SCHEMA_VERSION. A DaoMaster wraps an open
 * database, registers the entity DAO class in its config map and hands that map to each DaoSession
 * it creates.
 */
package com.garlevel.app.healthmanage.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    // 数据库表以及数据库内容发生变更时，就修改此处的值
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // This schema has only one entity, so creating every table means creating this one. Any
        // new DAO would need its own call here and in dropAllTables.
        LocalMedicalRecordBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        LocalMedicalRecordBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is passed to the platform helper, which compares it with the version
            // stored in the file to decide whether onCreate or onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // It passes false for ifNotExists because onCreate runs only on a database file that
            // has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is the step that can fire onCreate or onUpgrade, so an
        // older schema is wiped here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The tables are dropped before onCreate rebuilds them, so every stored row is lost on
            // any version change. Passing true for ifExists avoids an error when a table is
            // already missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // This registration fills daoConfigMap; DaoSession later looks this class up in that map,
        // so it must happen before newSession.
        registerDaoClass(LocalMedicalRecordBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses a per-session identity scope, so entities loaded through one
        // session are cached only within it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Adapts a raw Android SQLiteDatabase into greenDAO's Database wrapper and then runs the
        // main constructor.
        this(new StandardDatabase(db));
    }
}
