/*
 * Moves RawDataStep objects between rows of t_raw_data_step and Java for greenDAO's AbstractDao,
 * which calls these methods on insert, update, load and delete. The id and the text columns (user,
 * date, remark, device) may be NULL; start time, steps, distance, calories and the synced flag are
 * NOT NULL and always bound. Distance and calories are floats kept in REAL columns, and the flag
 * is written as 1 or 0. Column order is shared by Properties, createTable, the 1-based bind
 * indexes, the cursor offsets and the constructor arguments, so a new column must go into each at
 * the same place. The row id is null until insert, when updateKeyAfterInsert stores it.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.RawDataStep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "t_raw_data_step": one row per raw step sample, columns in the order of the
 * RawDataStep constructor.
*/
public class RawDataStepDao extends AbstractDao<RawDataStep, Long> {

    public static final String TABLENAME = "t_raw_data_step";

    /**
     * Properties of entity RawDataStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property Date = new Property(2, String.class, "date", false, "date");
        /**
         * startTime, steps, distance and calories are primitive types, so their columns are NOT
         * NULL and are bound without null checks.
         */
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "start_time");
        public final static Property Remark = new Property(4, String.class, "remark", false, "remark");
        /**
         * deviceId is nullable text at ordinal 5, bound at index 6 and read at offset + 5.
         */
        public final static Property DeviceId = new Property(5, String.class, "deviceId", false, "device_id");
        public final static Property Steps = new Property(6, int.class, "steps", false, "steps");
        /**
         * Floats go into REAL columns: bindDouble widens them exactly and getFloat narrows them
         * back, so a value such as 1.5f comes back unchanged.
         */
        public final static Property Distance = new Property(7, float.class, "distance", false, "distance");
        public final static Property Calories = new Property(8, float.class, "calories", false, "calories");
        /**
         * The field is named isUpdate and the column is_update; the entity reaches it through
         * isSynced and setSynced.
         */
        public final static Property IsUpdate = new Property(9, boolean.class, "isUpdate", false, "is_update");
    }

    public RawDataStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so repeated creation on an existing schema does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_raw_data_step\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"date\" TEXT," + // 2: date
                "\"start_time\" INTEGER NOT NULL ," + // 3: startTime
                "\"remark\" TEXT," + // 4: remark
                "\"device_id\" TEXT," + // 5: deviceId
                "\"steps\" INTEGER NOT NULL ," + // 6: steps
                "\"distance\" REAL NOT NULL ," + // 7: distance
                "\"calories\" REAL NOT NULL ," + // 8: calories
                "\"is_update\" INTEGER NOT NULL );"); // 9: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_raw_data_step\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RawDataStep entity) {
        // Earlier bindings are cleared, so a null text field goes in as NULL instead of a value
        // left from the previous row.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            // With no row id yet, slot 1 stays NULL and AUTOINCREMENT assigns the next id.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // Bound without a null check because the getter returns a primitive; 0 is written as 0.
        stmt.bindLong(4, entity.getStartTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // A null deviceId leaves slot 6 unbound, so the column is NULL.
            stmt.bindString(6, deviceId);
        }
        // The int step count is bound through bindLong, which widens it without loss; e.g. 12000
        // is stored as 12000.
        stmt.bindLong(7, entity.getSteps());
        stmt.bindDouble(8, entity.getDistance());
        stmt.bindDouble(9, entity.getCalories());
        // The boolean is stored as INTEGER: true as 1, false as 0.
        stmt.bindLong(10, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RawDataStep entity) {
        // Identical to the DatabaseStatement version above; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getStartTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
        stmt.bindLong(7, entity.getSteps());
        stmt.bindDouble(8, entity.getDistance());
        stmt.bindDouble(9, entity.getCalories());
        stmt.bindLong(10, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns from offset on; a NULL there gives null,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RawDataStep readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from offset + 0 to offset + 9; only the id and text
        // columns are checked with isNull, since the rest are NOT NULL.
        RawDataStep entity = new RawDataStep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceId
            cursor.getInt(offset + 6), // steps
            cursor.getFloat(offset + 7), // distance
            cursor.getFloat(offset + 8), // calories
            cursor.getShort(offset + 9) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RawDataStep entity, int offset) {
        // Same reads as the constructor call above, applied to an existing object.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSteps(cursor.getInt(offset + 6));
        entity.setDistance(cursor.getFloat(offset + 7));
        entity.setCalories(cursor.getFloat(offset + 8));
        // Any nonzero stored value reads as true; only 0 gives false.
        entity.setSynced(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(RawDataStep entity, long rowId) {
        // Stores the SQLite-assigned id in the object after insert, so later updates find the row.
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RawDataStep entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RawDataStep entity) {
        // A null id means the object has not been inserted; greenDAO's save() then inserts it
        // instead of updating.
        return entity.getRowId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True allows update() on these rows by their id.
        return true;
    }
    
}
