/*
 * Maps Devices objects to rows of t_devices and back for greenDAO's AbstractDao, which calls these
 * methods while it inserts, updates, loads and deletes. createTable and dropTable build and remove
 * the table together with its unique index on (user_id, mac). The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes and the cursor offsets must all agree, so a new
 * column has to go into each at the same place. The row id is the key: it is null until the first
 * insert, when updateKeyAfterInsert writes the assigned value back into the object.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.Devices;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "t_devices".
*/
public class DevicesDao extends AbstractDao<Devices, Long> {

    public static final String TABLENAME = "t_devices";

    /**
     * Properties of entity Devices.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the column's place in createTable and one less than its bind index
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property Mac = new Property(2, String.class, "mac", false, "mac");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
    }

    public DevicesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true both the table and the index statements get IF NOT EXISTS, so calling this
        // again on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // One row per account and MAC, as in the other tables' unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"t_devices\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"mac\" TEXT," + // 2: mac
                "\"name\" TEXT);"); // 3: name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_devices_user_id_DESC_mac_DESC" +
                " ON \"t_devices\"" +
                " (\"user_id\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_devices\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Devices entity) {
        // Earlier bindings are dropped first, so a field that is null in this row cannot keep a
        // value bound for a previous row; an unbound slot goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            // With no row id yet, slot 1 stays NULL and AUTOINCREMENT picks the next id on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Devices entity) {
        // Same bindings as the DatabaseStatement overload above, for the plain Android statement;
        // the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getRowId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them,
        // and a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Devices readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL id reads as null instead of 0.
        Devices entity = new Devices( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Devices entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor call
        // above.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Devices entity, long rowId) {
        // Copies the id SQLite assigned into the object, so later updates and deletes find this
        // row.
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Devices entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Devices entity) {
        // A null row id means the object has not been inserted yet; greenDAO's save() then inserts
        // rather than updates.
        return entity.getRowId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets update() write changed objects back by their id.
        return true;
    }
    
}
