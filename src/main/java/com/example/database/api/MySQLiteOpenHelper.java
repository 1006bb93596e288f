/*
 * Opens the app database through greenDAO and, when the stored schema version is lower than the
 * code's, rebuilds the tables while MigrationHelper carries the existing rows of the listed DAOs'
 * tables across. The listener hands table drop and create back to DaoMaster, so a migrated
 * database gets the same schema as a fresh install.
 */
package com.example.database.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.database.dao.DaoMaster;
import com.example.database.dao.DataSleepDao;
import com.example.database.dao.DataStepDao;
import com.example.database.dao.DevicesDao;
import com.example.database.dao.RawDataSleepDao;
import com.example.database.dao.RawDataStepDao;
import com.example.database.dao.UserDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs the migration only on upgrades; an equal or lower version leaves the tables
        // untouched.
        if (oldVersion < newVersion) {
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, UserDao.class, DevicesDao.class, DataStepDao.class, DataSleepDao.class,
                    RawDataStepDao.class, RawDataSleepDao.class);
        }
    }
}
