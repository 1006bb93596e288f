/*
 * Maps User objects to rows of the SQLite table t_user and back for greenDAO's AbstractDao, keyed
 * by the text column user_id. createTable and dropTable manage the schema. bindValues copies an
 * entity's 21 fields into statement parameters, and the readEntity methods and readKey read the
 * same fields back from a cursor. All of these share one fixed column order, recorded by the
 * ordinals in Properties, so the CREATE TABLE text, every bind index and every cursor offset must
 * change together.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, String> {
    /**
     * The SQL strings below repeat this name literally, so renaming the table means editing them
     * too.
     */
    public static final String TABLENAME = "t_user";

    /**
     * Column metadata, one Property per column. The ordinal is the column's position: ordinal n is
     * bound at parameter n + 1 and read at cursor offset + n, so Sex with ordinal 4 goes to
     * parameter 5 and comes from offset + 4.
     */
    public static class Properties {
        public static final Property UserId = new Property(0, String.class, "userId", true, "user_id");
        public static final Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public static final Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public static final Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public static final Property Height = new Property(6, double.class, "height", false, "HEIGHT");
        public static final Property Weight = new Property(7, double.class, "weight", false, "WEIGHT");
        public static final Property DurationTarget = new Property(8, int.class, "durationTarget", false, "duration_target");
        public static final Property DistanceTarget = new Property(9, int.class, "distanceTarget", false, "distance_target");
        public static final Property WeightTarget = new Property(10, double.class, "weightTarget", false, "weight_target");
        public static final Property CaloriesTarget = new Property(11, int.class, "caloriesTarget", false, "calories_target");
        public static final Property StepsTarget = new Property(12, int.class, "stepsTarget", false, "steps_target");
        /**
         * Flag columns 13 to 16 are INTEGER in SQL and boolean in Java. bindValues writes 1 or 0,
         * and readEntity treats any non-zero value as true.
         */
        public static final Property IsUpdateUserInfo = new Property(13, boolean.class, "isUpdateUserInfo", false, "is_update_user_info");
        public static final Property IsUpdateSportInfo = new Property(14, boolean.class, "isUpdateSportInfo", false, "is_update_sport_info");
        public static final Property IsUpdateHealthInfo = new Property(15, boolean.class, "isUpdateHealthInfo", false, "is_update_health_info");
        public static final Property IsSyncWeightInfo = new Property(16, boolean.class, "isSyncWeightInfo", false, "is_sync_weight_info");
        public static final Property CustomerMaxHeartRate = new Property(17, int.class, "customerMaxHeartRate", false, "customer_max_hr");
        public static final Property Platform = new Property(18, int.class, "platform", false, "platform");
        public static final Property MeterUnit = new Property(19, int.class, "meterUnit", false, "meter_unit");
        public static final Property TempUnit = new Property(20, int.class, "tempUnit", false, "temp_unit");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) { super(config, daoSession); }

    /**
     * With ifNotExists true, both statements get IF NOT EXISTS, so calling this again on an
     * existing schema changes nothing. With false, a second call fails because the table already
     * exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the four optional text columns may hold NULL. Every numeric and flag column is NOT
        // NULL, which is why bindValues binds them unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"t_user\" (\"user_id\" TEXT PRIMARY KEY NOT NULL ,\"ACCOUNT\" TEXT,\"NAME\" TEXT,\"AVATAR\" TEXT,\"SEX\" INTEGER NOT NULL ,\"BIRTHDAY\" TEXT,\"HEIGHT\" REAL NOT NULL ,\"WEIGHT\" REAL NOT NULL ,\"duration_target\" INTEGER NOT NULL ,\"distance_target\" INTEGER NOT NULL ,\"weight_target\" REAL NOT NULL ,\"calories_target\" INTEGER NOT NULL ,\"steps_target\" INTEGER NOT NULL ,\"is_update_user_info\" INTEGER NOT NULL ,\"is_update_sport_info\" INTEGER NOT NULL ,\"is_update_health_info\" INTEGER NOT NULL ,\"is_sync_weight_info\" INTEGER NOT NULL ,\"customer_max_hr\" INTEGER NOT NULL ,\"platform\" INTEGER NOT NULL ,\"meter_unit\" INTEGER NOT NULL ,\"temp_unit\" INTEGER NOT NULL );");
        // The index uses the same IF NOT EXISTS switch, so it is created or skipped together with
        // the table.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_user_user_id_DESC ON \"t_user\" (\"user_id\" DESC);");
    }

    /**
     * With ifExists false, dropping an absent table raises an SQL error. SQLite removes the index
     * along with the table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_user\"");
    }

    /**
     * Fills a compiled insert or update statement from entity. The DatabaseStatement overload
     * below must bind exactly the same values at the same indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first resets every parameter to NULL, so a reused statement carries nothing
        // over from the previous entity. The optional strings rely on this when they skip binding.
        stmt.clearBindings();

        // The key is bound without a null check, and its column is NOT NULL, so userId must be set
        // before the entity is stored.
        stmt.bindString(1, entity.getUserId());
 
        String mAccount = entity.getAccount();
        // A null account is left unbound and so stored as NULL. Name, avatar and birthday follow
        // the same rule.
        if (mAccount != null) { stmt.bindString(2, mAccount); }
 
        String mName = entity.getName();
        if (mName != null) { stmt.bindString(3, mName); }
 
        String mAvatar = entity.getAvatar();
        if (mAvatar != null) { stmt.bindString(4, mAvatar); }
        stmt.bindLong(5, entity.getSex());
 
        String mBirthday = entity.getBirthday();
        if (mBirthday != null) { stmt.bindString(6, mBirthday); }
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindLong(9, entity.getDurationTarget());
        stmt.bindLong(10, entity.getDistanceTarget());
        stmt.bindDouble(11, entity.getWeightTarget());
        stmt.bindLong(12, entity.getCaloriesTarget());
        stmt.bindLong(13, entity.getStepsTarget());
        stmt.bindLong(14, entity.isUpdateUserInfo() ? 1L : 0L);
        stmt.bindLong(15, entity.isUpdateSportInfo() ? 1L : 0L);
        stmt.bindLong(16, entity.isUpdateHealthInfo() ? 1L : 0L);
        stmt.bindLong(17, entity.isSyncWeightInfo() ? 1L : 0L);
        stmt.bindLong(18, entity.getCustomerMaxHeartRate());
        stmt.bindLong(19, entity.getPlatform());
        stmt.bindLong(20, entity.getMeterUnit());
        stmt.bindLong(21, entity.getTempUnit());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, User entity) {
        stmt.clearBindings();

        stmt.bindString(1, entity.getUserId());
 
        String mAccount = entity.getAccount();
        if (mAccount != null) { stmt.bindString(2, mAccount); }
 
        String mName = entity.getName();
        if (mName != null) { stmt.bindString(3, mName); }
 
        String mAvatar = entity.getAvatar();
        if (mAvatar != null) { stmt.bindString(4, mAvatar); }
        stmt.bindLong(5, entity.getSex());
 
        String mBirthday = entity.getBirthday();
        if (mBirthday != null) { stmt.bindString(6, mBirthday); }
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindLong(9, entity.getDurationTarget());
        stmt.bindLong(10, entity.getDistanceTarget());
        stmt.bindDouble(11, entity.getWeightTarget());
        stmt.bindLong(12, entity.getCaloriesTarget());
        stmt.bindLong(13, entity.getStepsTarget());
        stmt.bindLong(14, entity.isUpdateUserInfo() ? 1L : 0L);
        stmt.bindLong(15, entity.isUpdateSportInfo() ? 1L : 0L);
        stmt.bindLong(16, entity.isUpdateHealthInfo() ? 1L : 0L);
        stmt.bindLong(17, entity.isSyncWeightInfo() ? 1L : 0L);
        stmt.bindLong(18, entity.getCustomerMaxHeartRate());
        stmt.bindLong(19, entity.getPlatform());
        stmt.bindLong(20, entity.getMeterUnit());
        stmt.bindLong(21, entity.getTempUnit());
    }

    /**
     * Returns the entity's own user id and ignores rowId, because the key is the text column
     * rather than SQLite's row id.
     */
    @Override
    public final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUserId();
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(User entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Every call throws UnsupportedOperationException.
     */
    @Override
    public boolean hasKey(User entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Tells AbstractDao that existing User instances may be refilled in place through the
     * three-argument readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new User from the row, starting at column offset, in createTable's column order.
     * With offset 3, for example, user_id comes from column 3 and temp_unit from column 23. The
     * four optional strings become null for NULL cells, and flags read true for any non-zero
     * value.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User(
            cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.getDouble(offset + 6),
            cursor.getDouble(offset + 7),
            cursor.getInt(offset + 8),
            cursor.getInt(offset + 9),
            cursor.getDouble(offset + 10),
            cursor.getInt(offset + 11),
            cursor.getInt(offset + 12),
            cursor.getShort(offset + 13) != 0,
            cursor.getShort(offset + 14) != 0,
            cursor.getShort(offset + 15) != 0,
            cursor.getShort(offset + 16) != 0,
            cursor.getInt(offset + 17),
            cursor.getInt(offset + 18),
            cursor.getInt(offset + 19),
            cursor.getInt(offset + 20)
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity using the same offsets and null rules as the
     * method above, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.getDouble(offset + 6));
        entity.setWeight(cursor.getDouble(offset + 7));
        entity.setDurationTarget(cursor.getInt(offset + 8));
        entity.setDistanceTarget(cursor.getInt(offset + 9));
        entity.setWeightTarget(cursor.getDouble(offset + 10));
        entity.setCaloriesTarget(cursor.getInt(offset + 11));
        entity.setStepsTarget(cursor.getInt(offset + 12));
        entity.setIsUpdateUserInfo(cursor.getShort(offset + 13) != 0);
        entity.setIsUpdateSportInfo(cursor.getShort(offset + 14) != 0);
        entity.setIsUpdateHealthInfo(cursor.getShort(offset + 15) != 0);
        entity.setIsSyncWeightInfo(cursor.getShort(offset + 16) != 0);
        entity.setCustomerMaxHeartRate(cursor.getInt(offset + 17));
        entity.setPlatform(cursor.getInt(offset + 18));
        entity.setMeterUnit(cursor.getInt(offset + 19));
        entity.setTempUnit(cursor.getInt(offset + 20));
     }

    /**
     * Only the key is read; it sits at offset + 0 because user_id is the first column.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }     
}
