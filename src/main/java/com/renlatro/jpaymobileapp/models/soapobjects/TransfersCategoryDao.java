/*
 * Maps TransfersCategory objects to the TRANSFERS_CATEGORY table, whose primary key is a
 * caller-supplied primitive long categoryId stored in _id as the third column. Because that key is
 * a primitive, it is always bound and always present. As a result, hasKey cannot answer and
 * throws, while getKey, readKey and updateKeyAfterInsert work with the plain number. Text columns
 * are nullable and bound only when set. facilityId and lastUpdateInMili are NOT NULL integers,
 * bound and read directly.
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
 * DAO for table "TRANSFERS_CATEGORY".
 */
public class TransfersCategoryDao extends AbstractDao<TransfersCategory, Long> {

    public static final String TABLENAME = "TRANSFERS_CATEGORY";

    /**
     * Properties of entity TransfersCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NAMESPACE = new Property(0, String.class, "NAMESPACE", false, "NAMESPACE");
        public final static Property InmateId = new Property(1, String.class, "inmateId", false, "INMATE_ID");
        /**
         * A primitive long key at ordinal 2, stored in the "_id" column; the key helpers below
         * read cursor offset+2 accordingly.
         */
        public final static Property CategoryId = new Property(2, long.class, "categoryId", true, "_id");
        public final static Property CategoryName = new Property(3, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property FacilityId = new Property(4, int.class, "facilityId", false, "FACILITY_ID");
        public final static Property LastUpdateInMili = new Property(5, long.class, "lastUpdateInMili", false, "LAST_UPDATE_IN_MILI");
    }


    public TransfersCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here (NAMESPACE, INMATE_ID, _id, ...) defines the bind indexes 1-6 and the
        // cursor offsets 0-5 used throughout.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSFERS_CATEGORY\" (" +
                "\"NAMESPACE\" TEXT," + // 0: NAMESPACE
                "\"INMATE_ID\" TEXT," + // 1: inmateId
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 3: categoryName
                "\"FACILITY_ID\" INTEGER NOT NULL ," + // 4: facilityId
                "\"LAST_UPDATE_IN_MILI\" INTEGER NOT NULL );"); // 5: lastUpdateInMili
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSFERS_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Entities have setters, so rows can be copied into existing instances by the in-place
        // readEntity overload and by updateKeyAfterInsert.
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransfersCategory entity) {
        // Clearing removes values from the previous use of the statement; otherwise a null
        // namespace or categoryName would reuse the last entity's text.
        stmt.clearBindings();
 
        String namespaceName = entity.getNAMESPACE();
        if (namespaceName != null) {
            stmt.bindString(1, namespaceName);
        }
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(2, inmateId);
        }
        // Always bound, so the id comes from the entity and SQLite never assigns one; a default
        // categoryId of 0 is inserted as row 0, and inserting the same id twice hits the
        // primary-key constraint.
        stmt.bindLong(3, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
        // Bound after categoryName to keep index 5 = facilityId and 6 = lastUpdateInMili, matching
        // the column order, not the getter order.
        stmt.bindLong(5, entity.getFacilityId());
        stmt.bindLong(6, entity.getLastUpdateInMili());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TransfersCategory entity) {
        stmt.clearBindings();
 
        String namespaceName = entity.getNAMESPACE();
        if (namespaceName != null) {
            stmt.bindString(1, namespaceName);
        }
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(2, inmateId);
        }
        // Mirrors the SQLiteStatement overload; any change to one must be copied to the other.
        stmt.bindLong(3, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
        stmt.bindLong(5, entity.getFacilityId());
        stmt.bindLong(6, entity.getLastUpdateInMili());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TransfersCategory entity) {
        if(entity != null) {
            // The primitive categoryId is boxed to Long; only a null entity gives a null key.
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransfersCategory entity) {
        // A primitive key is never null, so there is no "has no key yet" state to report; this
        // throws for every call.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public TransfersCategory readEntity(Cursor cursor, int offset) {
        // Only the text columns 0, 1 and 3 are null-checked; the key and the two integer columns
        // are NOT NULL in the schema.
        TransfersCategory entity = new TransfersCategory(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // NAMESPACE
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inmateId
            cursor.getLong(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryName
            cursor.getInt(offset + 4), // facilityId
            cursor.getLong(offset + 5) // lastUpdateInMili
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransfersCategory entity, int offset) {
        entity.setNAMESPACE(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInmateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Reads offset+2, the _id column, into the key field.
        entity.setCategoryId(cursor.getLong(offset + 2));
        entity.setCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFacilityId(cursor.getInt(offset + 4));
        entity.setLastUpdateInMili(cursor.getLong(offset + 5));
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TransfersCategory entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id equals the bound categoryId, so this writes
        // back the same value the entity already had.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads offset+2 with no null check, since the _id column is declared NOT NULL.
        return cursor.getLong(offset + 2);
    }
    
}
