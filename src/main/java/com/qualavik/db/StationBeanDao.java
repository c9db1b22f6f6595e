/*
 * Maps StationBean objects to the STATION_BEAN table for greenDAO. createTable and dropTable
 * manage the schema. The bindValues pair writes a bean's seven fields into a prepared statement,
 * and the readEntity pair rebuilds a bean from a cursor row. The Properties ordinals, the
 * statement indexes and the cursor offsets all follow one column order, so adding or moving a
 * column means changing every one of them together. The table has no key: the key type is Void,
 * and every key hook returns null or false.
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
 * DAO for table "STATION_BEAN".
*/
public class StationBeanDao extends AbstractDao<StationBean, Void> {

    public static final String TABLENAME = "STATION_BEAN";

    /**
     * Properties of entity StationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give each column's position. The statement index is the ordinal plus
         * one, and the cursor index is the offset plus the ordinal.
         */
        public final static Property PinYin = new Property(0, String.class, "PinYin", false, "PIN_YIN");
        public final static Property FirstPinYin = new Property(1, String.class, "FirstPinYin", false, "FIRST_PIN_YIN");
        public final static Property TelArea = new Property(2, int.class, "telArea", false, "TEL_AREA");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Brief = new Property(4, String.class, "brief", false, "BRIEF");
        public final static Property Start_station_telecode = new Property(5, String.class, "start_station_telecode", false, "START_STATION_TELECODE");
        public final static Property IsCheck = new Property(6, boolean.class, "isCheck", false, "IS_CHECK");
    }


    public StationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating the table does not fail when it already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TEL_AREA and IS_CHECK are NOT NULL, matching their primitive int and boolean
        // fields. No primary key column is declared.
        db.execSQL("CREATE TABLE " + constraint + "\"STATION_BEAN\" (" + //
                "\"PIN_YIN\" TEXT," + // 0: PinYin
                "\"FIRST_PIN_YIN\" TEXT," + // 1: FirstPinYin
                "\"TEL_AREA\" INTEGER NOT NULL ," + // 2: telArea
                "\"COUNTRY\" TEXT," + // 3: country
                "\"BRIEF\" TEXT," + // 4: brief
                "\"START_STATION_TELECODE\" TEXT," + // 5: start_station_telecode
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 6: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StationBean entity) {
        // Statements are reused across entities. Clearing first stops a value bound for the
        // previous bean from staying in an index this bean skips.
        stmt.clearBindings();

        String PinYin = entity.getPinYin();
        // StationBean getters turn null into "", so this test always passes and empty text is
        // stored instead of NULL.
        if (PinYin != null) {
            stmt.bindString(1, PinYin);
        }
 
        String FirstPinYin = entity.getFirstPinYin();
        if (FirstPinYin != null) {
            stmt.bindString(2, FirstPinYin);
        }
        stmt.bindLong(3, entity.getTelArea());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(5, brief);
        }
 
        String start_station_telecode = entity.getStart_station_telecode();
        if (start_station_telecode != null) {
            stmt.bindString(6, start_station_telecode);
        }
        // The boolean is stored as 1 or 0 in the INTEGER column.
        stmt.bindLong(7, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StationBean entity) {
        // Same bindings as the DatabaseStatement version, for the platform SQLiteStatement type;
        // both must change together.
        stmt.clearBindings();
 
        String PinYin = entity.getPinYin();
        if (PinYin != null) {
            stmt.bindString(1, PinYin);
        }
 
        String FirstPinYin = entity.getFirstPinYin();
        if (FirstPinYin != null) {
            stmt.bindString(2, FirstPinYin);
        }
        stmt.bindLong(3, entity.getTelArea());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(5, brief);
        }
 
        String start_station_telecode = entity.getStart_station_telecode();
        if (start_station_telecode != null) {
            stmt.bindString(6, start_station_telecode);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public StationBean readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor. With offset 0, PIN_YIN is
        // read at 0 and IS_CHECK at 6. NULL text columns become null fields.
        StationBean entity = new StationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // PinYin
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FirstPinYin
            cursor.getInt(offset + 2), // telArea
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brief
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // start_station_telecode
            cursor.getShort(offset + 6) != 0 // isCheck
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StationBean entity, int offset) {
        // Overwrites every field of an existing bean from the row, using the same offsets as the
        // constructor form.
        entity.setPinYin(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstPinYin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTelArea(cursor.getInt(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrief(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStart_station_telecode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads back as true.
        entity.setIsCheck(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(StationBean entity, long rowId) {
        // The new rowId is ignored, since the entity has no key field to update.
        return null;
    }
    
    @Override
    public Void getKey(StationBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(StationBean entity) {
        // No bean ever has a key, whatever its contents.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
