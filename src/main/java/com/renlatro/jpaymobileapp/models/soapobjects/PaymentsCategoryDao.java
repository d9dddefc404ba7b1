/*
 * Maps PaymentsCategory objects to rows of the seven-column PAYMENTS_CATEGORY SQLite table for the
 * greenDAO session that constructs it. Four things follow the same column sequence: the Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in both bindValues overloads
 * and the cursor offsets in readEntity. A column added or moved must therefore change in all four
 * places together. On insert the base class binds the entity's values, SQLite assigns the _id when
 * Id is null, and updateKeyAfterInsert copies the new row id back into the entity. Reads go the
 * other way through readEntity and readKey.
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
 * DAO for table "PAYMENTS_CATEGORY".
 */
public class PaymentsCategoryDao extends AbstractDao<PaymentsCategory, Long> {

    /**
     * Table name as used in the quoted identifiers of createTable and dropTable; the two must stay
     * equal.
     */
    public static final String TABLENAME = "PAYMENTS_CATEGORY";

    /**
     * Properties of entity PaymentsCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark Id as the single key column, stored in SQLite's
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property NAMESPACE = new Property(2, String.class, "NAMESPACE", false, "NAMESPACE");
        public final static Property InmateId = new Property(3, String.class, "inmateId", false, "INMATE_ID");
        public final static Property PymtCategoryId = new Property(4, String.class, "pymtCategoryId", false, "PYMT_CATEGORY_ID");
        public final static Property PymtCategoryName = new Property(5, String.class, "pymtCategoryName", false, "PYMT_CATEGORY_NAME");
        public final static Property PymtCategoryDetail = new Property(6, String.class, "pymtCategoryDetail", false, "PYMT_CATEGORY_DETAIL");
    }


    public PaymentsCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite pick an id larger than any ever used in
        // this table when NULL is inserted; for example, if the largest id ever used is 5, the
        // next one is 6.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENTS_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"EMAIL\" TEXT," + // 1: email
                "\"NAMESPACE\" TEXT," + // 2: NAMESPACE
                "\"INMATE_ID\" TEXT," + // 3: inmateId
                "\"PYMT_CATEGORY_ID\" TEXT," + // 4: pymtCategoryId
                "\"PYMT_CATEGORY_NAME\" TEXT," + // 5: pymtCategoryName
                "\"PYMT_CATEGORY_DETAIL\" TEXT);"); // 6: pymtCategoryDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENTS_CATEGORY\"";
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
    protected final void bindValues(SQLiteStatement stmt, PaymentsCategory entity) {
        // Clearing first matters because the statement is reused, and every null field below is
        // skipped rather than bound; without the clear, a value left from the previous entity
        // would be written instead of NULL.
        stmt.clearBindings();
 
        // Parameter n corresponds to Property ordinal n-1; a null Id leaves parameter 1 as NULL,
        // which is what triggers automatic id assignment.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String namespaceName = entity.getNAMESPACE();
        if (namespaceName != null) {
            stmt.bindString(3, namespaceName);
        }
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(4, inmateId);
        }
 
        String pymtCategoryId = entity.getPymtCategoryId();
        if (pymtCategoryId != null) {
            stmt.bindString(5, pymtCategoryId);
        }
 
        String pymtCategoryName = entity.getPymtCategoryName();
        if (pymtCategoryName != null) {
            stmt.bindString(6, pymtCategoryName);
        }
 
        String pymtCategoryDetail = entity.getPymtCategoryDetail();
        if (pymtCategoryDetail != null) {
            stmt.bindString(7, pymtCategoryDetail);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentsCategory entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's database
        // abstraction; the two overloads must be kept identical.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String namespaceName = entity.getNAMESPACE();
        if (namespaceName != null) {
            stmt.bindString(3, namespaceName);
        }
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(4, inmateId);
        }
 
        String pymtCategoryId = entity.getPymtCategoryId();
        if (pymtCategoryId != null) {
            stmt.bindString(5, pymtCategoryId);
        }
 
        String pymtCategoryName = entity.getPymtCategoryName();
        if (pymtCategoryName != null) {
            stmt.bindString(6, pymtCategoryName);
        }
 
        String pymtCategoryDetail = entity.getPymtCategoryDetail();
        if (pymtCategoryDetail != null) {
            stmt.bindString(7, pymtCategoryDetail);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PaymentsCategory entity) {
        // Null-tolerant: returns null both for a null entity and for an entity that was never
        // inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaymentsCategory entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument; true
        // only once Id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public PaymentsCategory readEntity(Cursor cursor, int offset) {
        // Offset lets the entity's columns start anywhere in a wider cursor, for example after
        // another entity's columns in a joined query; every column is null-checked because all
        // seven are nullable.
        PaymentsCategory entity = new PaymentsCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // NAMESPACE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inmateId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pymtCategoryId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pymtCategoryName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // pymtCategoryDetail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaymentsCategory entity, int offset) {
        // Overwrites every field, including Id, so stale values on the passed instance do not
        // survive a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNAMESPACE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInmateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPymtCategoryId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPymtCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPymtCategoryDetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PaymentsCategory entity, long rowId) {
        // rowId is the value SQLite assigned to _id; storing it makes later getKey and hasKey
        // calls see the entity as persisted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, the _id, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
