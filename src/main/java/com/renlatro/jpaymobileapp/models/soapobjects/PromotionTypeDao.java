/*
 * Maps PromotionType objects to the PROMOTION_TYPE table, keyed by the text promotionId rather
 * than by a numeric row id. The key sits in the second column, so the key helpers read cursor
 * offset+1 instead of the first column. Nullable text fields are bound only when present. The two
 * primitive fields, lastUpdateInMili and facilityId, are always bound and read without null
 * checks, matching their NOT NULL columns.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROMOTION_TYPE".
 */
public class PromotionTypeDao extends AbstractDao<PromotionType, String> {

    public static final String TABLENAME = "PROMOTION_TYPE";

    /**
     * Properties of entity PromotionType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property InmateId = new Property(0, String.class, "inmateId", false, "INMATE_ID");
        /**
         * The primary-key flag sits on ordinal 1, not 0; readKey and the column layout depend on
         * this position.
         */
        public final static Property PromotionId = new Property(1, String.class, "promotionId", true, "PROMOTION_ID");
        public final static Property PromotionName = new Property(2, String.class, "promotionName", false, "PROMOTION_NAME");
        public final static Property LastUpdateInMili = new Property(3, long.class, "lastUpdateInMili", false, "LAST_UPDATE_IN_MILI");
        public final static Property FacilityId = new Property(4, int.class, "facilityId", false, "FACILITY_ID");
    }


    public PromotionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROMOTION_ID is TEXT PRIMARY KEY NOT NULL, so an entity must have promotionId set before
        // insert; a null value left unbound after clearBindings becomes NULL and the constraint
        // rejects it.
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTION_TYPE\" (" +
                "\"INMATE_ID\" TEXT," + // 0: inmateId
                "\"PROMOTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: promotionId
                "\"PROMOTION_NAME\" TEXT," + // 2: promotionName
                "\"LAST_UPDATE_IN_MILI\" INTEGER NOT NULL ," + // 3: lastUpdateInMili
                "\"FACILITY_ID\" INTEGER NOT NULL );"); // 4: facilityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTION_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionType entity) {
        stmt.clearBindings();
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(1, inmateId);
        }
 
        String promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindString(2, promotionId);
        }
 
        String promotionName = entity.getPromotionName();
        if (promotionName != null) {
            stmt.bindString(3, promotionName);
        }
        // Primitive getters cannot return null, so parameters 4 and 5 are bound unconditionally,
        // as the NOT NULL columns require.
        stmt.bindLong(4, entity.getLastUpdateInMili());
        stmt.bindLong(5, entity.getFacilityId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionType entity) {
        stmt.clearBindings();
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(1, inmateId);
        }
 
        String promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindString(2, promotionId);
        }
 
        String promotionName = entity.getPromotionName();
        if (promotionName != null) {
            stmt.bindString(3, promotionName);
        }
        // Kept identical to the SQLiteStatement overload's parameter order: 4 is lastUpdateInMili,
        // 5 is facilityId.
        stmt.bindLong(4, entity.getLastUpdateInMili());
        stmt.bindLong(5, entity.getFacilityId());
    }

    /** @inheritdoc */
    @Override
    public String getKey(PromotionType entity) {
        if(entity != null) {
            // Returns the text key directly; a null entity yields null instead of an exception.
            return entity.getPromotionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PromotionType entity) {
        // Expects a non-null entity; true only when promotionId is set.
        return entity.getPromotionId() != null;
    }

    /** @inheritdoc */
    @Override
    public PromotionType readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are read without isNull checks because the schema forbids NULL there.
        PromotionType entity = new PromotionType(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // inmateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // promotionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // promotionName
            cursor.getLong(offset + 3), // lastUpdateInMili
            cursor.getInt(offset + 4) // facilityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PromotionType entity, int offset) {
        entity.setInmateId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPromotionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPromotionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive setters receive cursor values directly, mirroring the constructor path in the
        // other readEntity.
        entity.setLastUpdateInMili(cursor.getLong(offset + 3));
        entity.setFacilityId(cursor.getInt(offset + 4));
    }
     
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PromotionType entity, long rowId) {
        // The text key is supplied by the caller, so the SQLite rowId is ignored and the existing
        // promotionId is returned unchanged.
        return entity.getPromotionId();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset+1 is the PROMOTION_ID column, matching Property ordinal 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }
    
}
