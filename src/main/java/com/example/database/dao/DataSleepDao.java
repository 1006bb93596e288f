/*
 * Maps DataSleep objects to rows of the t_data_sleep table for greenDAO. Properties names each
 * column with its position, createTable and dropTable manage the table and its unique index,
 * bindValues writes an entity into a prepared insert or update statement, and the read methods
 * turn a cursor row back into an entity. The row id is the key, so updateKeyAfterInsert, getKey
 * and hasKey tell whether an object is already stored. The positions in Properties, the CREATE
 * TABLE column order and the cursor offsets must stay in step.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataSleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "t_data_sleep".
*/
public class DataSleepDao extends AbstractDao<DataSleep, Long> {

    public static final String TABLENAME = "t_data_sleep";

    /**
     * Properties of entity DataSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position in the table and in readEntity's cursor
         * offsets; true marks this as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "timestamp");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property Items = new Property(5, String.class, "items", false, "items");
        /**
         * Primitive long, int and boolean properties map to NOT NULL columns, so readEntity reads
         * them without a null check.
         */
        public final static Property TotalSleepTime = new Property(6, long.class, "totalSleepTime", false, "total_sleep_time");
        public final static Property SleepDeepTime = new Property(7, long.class, "sleepDeepTime", false, "sleep_deep_time");
        public final static Property SleepLightTime = new Property(8, long.class, "sleepLightTime", false, "sleep_light_time");
        public final static Property WakeupCount = new Property(9, int.class, "wakeupCount", false, "wake_up_count");
        public final static Property AsleepTime = new Property(10, long.class, "asleepTime", false, "asleep_time");
        public final static Property WakeupTime = new Property(11, long.class, "wakeupTime", false, "wakeup_time");
        public final static Property IsUpdate = new Property(12, boolean.class, "isUpdate", false, "is_update");
    }

    public DataSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One flag feeds both the table and the index statement, so a repeated call with
        // ifNotExists true does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; the unique index created
        // next rejects a second row with the same user_id, date and mac, though SQLite treats rows
        // with a null in any of them as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_sleep\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"timestamp\" TEXT," + // 3: timestamp
                "\"date\" TEXT," + // 4: date
                "\"items\" TEXT," + // 5: items
                "\"total_sleep_time\" INTEGER NOT NULL ," + // 6: totalSleepTime
                "\"sleep_deep_time\" INTEGER NOT NULL ," + // 7: sleepDeepTime
                "\"sleep_light_time\" INTEGER NOT NULL ," + // 8: sleepLightTime
                "\"wake_up_count\" INTEGER NOT NULL ," + // 9: wakeupCount
                "\"asleep_time\" INTEGER NOT NULL ," + // 10: asleepTime
                "\"wakeup_time\" INTEGER NOT NULL ," + // 11: wakeupTime
                "\"is_update\" INTEGER NOT NULL );"); // 12: isUpdate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_sleep_user_id_DESC_date_DESC_mac_DESC" +
                " ON \"t_data_sleep\"" +
                " (\"user_id\" DESC,\"date\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_sleep\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataSleep entity) {
        // Statements are reused across entities, so bindings are cleared first; a null field then
        // leaves its parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        // With no row id, parameter 1 stays NULL and SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getUserId();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String userId = entity.getDate();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String timestamp = entity.getDeviceId();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
 
        String date = entity.getRemark();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String items = entity.getNote();
        if (items != null) {
            stmt.bindString(6, items);
        }
        // Primitive values are bound unconditionally, so these columns meet their NOT NULL
        // constraints.
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getSampleTime());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getAwakeTime());
        // The boolean is stored as 1 or 0, the form readEntity turns back with getShort != 0.
        stmt.bindLong(13, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DataSleep entity) {
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getUserId();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String userId = entity.getDate();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String timestamp = entity.getDeviceId();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
 
        String date = entity.getRemark();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String items = entity.getNote();
        if (items != null) {
            stmt.bindString(6, items);
        }
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getSampleTime());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getAwakeTime());
        stmt.bindLong(13, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, offset + 0, and is null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataSleep readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a query
        // that places other columns before them passes a larger value so the same reader still
        // works.
        DataSleep entity = new DataSleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // items
            cursor.getLong(offset + 6), // totalSleepTime
            cursor.getLong(offset + 7), // sleepDeepTime
            cursor.getLong(offset + 8), // sleepLightTime
            cursor.getInt(offset + 9), // wakeupCount
            cursor.getLong(offset + 10), // asleepTime
            cursor.getLong(offset + 11), // wakeupTime
            cursor.getShort(offset + 12) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataSleep entity, int offset) {
        // Refreshes an existing object in place with the same column reads as the constructor
        // path, so both readers must change together.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setSampleTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setDuration(cursor.getLong(offset + 10));
        entity.setAwakeTime(cursor.getLong(offset + 11));
        entity.setSynced(cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DataSleep entity, long rowId) {
        // Stores the row id SQLite assigned back on the object and returns it as the key, so later
        // update or delete calls on the same object find its row.
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataSleep entity) {
        // Null-safe, unlike hasKey, which dereferences the entity and so needs a non-null
        // argument.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataSleep entity) {
        // false means the object has not been inserted yet or was given no id.
        return entity.getRowId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true because entities have setters, which the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
