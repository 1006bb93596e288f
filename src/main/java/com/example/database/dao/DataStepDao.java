/*
 * Stores DataStep objects as rows of t_data_step in the same pattern as the sleep DAO. Properties
 * gives column positions and names, createTable and dropTable manage the table plus a unique index
 * over user_id, date and mac, bindValues fills prepared statements, and the readers rebuild
 * entities from cursor rows. The nullable row id acts as key and is written back by
 * updateKeyAfterInsert after each insert.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataStep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "t_data_step".
*/
public class DataStepDao extends AbstractDao<DataStep, Long> {

    public static final String TABLENAME = "t_data_step";

    /**
     * Properties of entity DataStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 9 match the CREATE TABLE order and readEntity's offsets; the float
         * properties become REAL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "timestamp");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property Items = new Property(5, String.class, "items", false, "items");
        public final static Property TotalStep = new Property(6, int.class, "totalStep", false, "total_step");
        public final static Property Calorie = new Property(7, float.class, "calorie", false, "calorie");
        public final static Property Distance = new Property(8, float.class, "distance", false, "distance");
        public final static Property IsUpdate = new Property(9, boolean.class, "isUpdate", false, "is_update");
    }

    public DataStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag applies to both CREATE statements, making repeated creation with ifNotExists
        // true harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting a second row with the same user_id, date and mac violates the unique index
        // built here; rows where any of the three is null do not collide in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_step\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"timestamp\" TEXT," + // 3: timestamp
                "\"date\" TEXT," + // 4: date
                "\"items\" TEXT," + // 5: items
                "\"total_step\" INTEGER NOT NULL ," + // 6: totalStep
                "\"calorie\" REAL NOT NULL ," + // 7: calorie
                "\"distance\" REAL NOT NULL ," + // 8: distance
                "\"is_update\" INTEGER NOT NULL );"); // 9: isUpdate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_step_user_id_DESC_date_DESC_mac_DESC" +
                " ON \"t_data_step\"" +
                " (\"user_id\" DESC,\"date\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removing the table removes its index with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_step\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataStep entity) {
        // Cleared because a reused statement would otherwise keep a string bound for the previous
        // entity when this one's field is null.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        // A null id is left unbound, so the insert lets SQLite choose the row id.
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
        stmt.bindLong(7, entity.getSteps());
        // Floats are widened to double for binding; SQLite stores them as REAL.
        stmt.bindDouble(8, entity.getDistance());
        stmt.bindDouble(9, entity.getCalories());
        // Booleans go in as 1 or 0.
        stmt.bindLong(10, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DataStep entity) {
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
        stmt.bindLong(7, entity.getSteps());
        stmt.bindDouble(8, entity.getDistance());
        stmt.bindDouble(9, entity.getCalories());
        stmt.bindLong(10, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block in the cursor, null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataStep readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their position, so with offset 0 a total step count of
        // 8000 in column 6 arrives as the seventh constructor argument.
        DataStep entity = new DataStep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // items
            cursor.getInt(offset + 6), // totalStep
            cursor.getFloat(offset + 7), // calorie
            cursor.getFloat(offset + 8), // distance
            cursor.getShort(offset + 9) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataStep entity, int offset) {
        // Overwrites every field of an existing object from the cursor, including the id, using
        // the same offsets as the constructor path.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSteps(cursor.getInt(offset + 6));
        entity.setDistance(cursor.getFloat(offset + 7));
        entity.setCalories(cursor.getFloat(offset + 8));
        // A stored 1 becomes true and 0 becomes false; any other nonzero number also reads as
        // true.
        entity.setSynced(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DataStep entity, long rowId) {
        // Writes the database-assigned id onto the object and also returns it, giving the caller
        // the key under which the entity can be cached.
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataStep entity) {
        // Tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataStep entity) {
        // Expects a non-null entity; a null id means the object has no row yet.
        return entity.getRowId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows greenDAO to modify entities in place, as the setter-based reader and
        // updateKeyAfterInsert do.
        return true;
    }
    
}
