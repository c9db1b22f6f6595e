/*
 * Stores UserInfoModel objects in the SQLite table USER_INFO_MODEL through greenDAO. Properties
 * gives the five columns in order, and createTable creates them. bindValues writes an entity into
 * statement parameters 1 to 5, and readEntity reads the same five columns back from a cursor,
 * starting at a given offset. The column order in Properties, the CREATE statement, the bind
 * indexes and the cursor offsets must all agree, so adding or moving a column means changing each
 * of them. The _id column is the key: a null id is left unbound for SQLite to assign, and
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.qualavik.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_MODEL".
 */
public class UserInfoModelDao extends AbstractDao<UserInfoModel, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name as literals instead of using
     * the constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER_INFO_MODEL";

    /**
     * Properties of entity UserInfoModel.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position relative to the cursor offset and is one less than
         * its bind index; for example, Phone has ordinal 1, binds at index 2 and is read at offset
         * + 1. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property ImgPath = new Property(2, String.class, "imgPath", false, "IMG_PATH");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        /**
         * This is the only property declared as a primitive long, so it can never be null, which
         * matches the NOT NULL column and the unconditional bind and read below.
         */
        public final static Property AddTime = new Property(4, long.class, "addTime", false, "ADD_TIME");
    }

    public UserInfoModelDao(DaoConfig config) {
        super(config);
    }

    public UserInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so a row inserted with _id
        // unbound gets the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PHONE\" TEXT," +
                "\"IMG_PATH\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"ADD_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoModel entity) {
        // Statements are reused, so bindings must be cleared first; otherwise a field skipped
        // below because it is null would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving index 1 unbound inserts NULL, which lets SQLite assign the key.
            stmt.bindLong(1, id);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(3, imgPath);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        // addTime is bound unconditionally because it is a primitive and the column is NOT NULL.
        stmt.bindLong(5, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(3, imgPath);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        stmt.bindLong(5, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the offset and returns null when the row has no id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfoModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id, phone, imgPath, nickName and addTime at offsets 0 to
        // 4. A NULL text column becomes a Java null rather than an empty string.
        return new UserInfoModel(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoModel entity, int offset) {
        // Overwrites an existing entity in place, field by field, in the same column order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoModel entity, long rowId) {
        // rowId is what SQLite returned for the insert; because _id aliases the rowid, it equals
        // the stored key, and setting it makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoModel entity) {
        // Returns null for a null entity as well as for an entity whose id is not set.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(UserInfoModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
