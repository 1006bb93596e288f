/*
 * Defines the database schema at version 1. createAllTables and dropAllTables run each entity
 * DAO's static create or drop statement, and the open helpers call them when Android creates or
 * upgrades the file. The constructor registers every DAO class so that newSession can hand their
 * configurations to a DaoSession. A new DAO must be added to the create, drop and register lists
 * together, or sessions and tables fall out of step.
 */
package com.example.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and the base class; raising it makes the open helper's onUpgrade
     * run on existing files.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DataSleepDao.createTable(db, ifNotExists);
        DataStepDao.createTable(db, ifNotExists);
        DevicesDao.createTable(db, ifNotExists);
        RawDataSleepDao.createTable(db, ifNotExists);
        RawDataStepDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DataSleepDao.dropTable(db, ifExists);
        DataStepDao.dropTable(db, ifExists);
        DevicesDao.dropTable(db, ifExists);
        RawDataSleepDao.dropTable(db, ifExists);
        RawDataStepDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls onCreate when the file is first created, so the tables cannot already
            // exist and false is used.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        protected DevOpenHelper() {
            super(null, null, null);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even if some table was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig keyed by DAO class in daoConfigMap, which
        // DaoSession later reads.
        registerDaoClass(DataSleepDao.class);
        registerDaoClass(DataStepDao.class);
        registerDaoClass(DevicesDao.class);
        registerDaoClass(RawDataSleepDao.class);
        registerDaoClass(RawDataStepDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
