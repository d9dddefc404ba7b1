/*
 * Maps UserAccountUpdate objects to the USER_ACCOUNT_UPDATE table, converting Java types to SQLite
 * integers on the way in and back on the way out. The userId key is a nullable Long in _id, which
 * SQLite fills in when it is left null. A Date is stored as its getTime() milliseconds, and each
 * boolean is stored as 1 or 0. The same conversions must stay matched between the bindValues
 * overloads and the readEntity overloads.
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
 * DAO for table "USER_ACCOUNT_UPDATE".
 */
public class UserAccountUpdateDao extends AbstractDao<UserAccountUpdate, Long> {

    public static final String TABLENAME = "USER_ACCOUNT_UPDATE";

    /**
     * Properties of entity UserAccountUpdate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Nullable Long key at ordinal 0 in "_id"; a null userId lets SQLite choose the row id on
         * insert.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        /**
         * Declared as Date but stored in an INTEGER column; the conversion happens in bindValues
         * and readEntity, not in SQLite.
         */
        public final static Property LastContactUpdated = new Property(1, java.util.Date.class, "lastContactUpdated", false, "LAST_CONTACT_UPDATED");
        public final static Property NeedToUpdateContact = new Property(2, boolean.class, "needToUpdateContact", false, "NEED_TO_UPDATE_CONTACT");
        public final static Property IsGotContactFromServer = new Property(3, boolean.class, "isGotContactFromServer", false, "IS_GOT_CONTACT_FROM_SERVER");
    }


    public UserAccountUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY without AUTOINCREMENT: on a NULL insert SQLite picks a new row
        // id, normally one more than the current largest, so ids of deleted rows at the top can be
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ACCOUNT_UPDATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"LAST_CONTACT_UPDATED\" INTEGER," + // 1: lastContactUpdated
                "\"NEED_TO_UPDATE_CONTACT\" INTEGER NOT NULL ," + // 2: needToUpdateContact
                "\"IS_GOT_CONTACT_FROM_SERVER\" INTEGER NOT NULL );"); // 3: isGotContactFromServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACCOUNT_UPDATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAccountUpdate entity) {
        // Clearing keeps a null userId or date from inheriting the previous entity's bound value.
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        java.util.Date lastContactUpdated = entity.getLastContactUpdated();
        if (lastContactUpdated != null) {
            // Stores epoch milliseconds; for example, a Date whose getTime() is 1500 is written as
            // 1500 and read back as new Date(1500).
            stmt.bindLong(2, lastContactUpdated.getTime());
        }
        // Booleans become 1L or 0L so the NOT NULL INTEGER columns always receive a value.
        stmt.bindLong(3, entity.getNeedToUpdateContact() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsGotContactFromServer() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAccountUpdate entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        java.util.Date lastContactUpdated = entity.getLastContactUpdated();
        if (lastContactUpdated != null) {
            stmt.bindLong(2, lastContactUpdated.getTime());
        }
        // Same conversions as the SQLiteStatement overload, in the same parameter order.
        stmt.bindLong(3, entity.getNeedToUpdateContact() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsGotContactFromServer() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserAccountUpdate entity) {
        if(entity != null) {
            // Returns the boxed userId, or null for a null entity or one not yet inserted.
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAccountUpdate entity) {
        // Expects a non-null entity; true only after userId is set.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override
    public UserAccountUpdate readEntity(Cursor cursor, int offset) {
        // Only the key and date columns are null-checked; any nonzero stored flag reads as true,
        // so 1 becomes true and 0 becomes false.
        UserAccountUpdate entity = new UserAccountUpdate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // lastContactUpdated
            cursor.getShort(offset + 2) != 0, // needToUpdateContact
            cursor.getShort(offset + 3) != 0 // isGotContactFromServer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAccountUpdate entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL column yields a null Date rather than one at time 0.
        entity.setLastContactUpdated(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setNeedToUpdateContact(cursor.getShort(offset + 2) != 0);
        entity.setIsGotContactFromServer(cursor.getShort(offset + 3) != 0);
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserAccountUpdate entity, long rowId) {
        // rowId is the _id SQLite stored, whether assigned by SQLite or equal to the bound userId;
        // writing it back marks the entity as persisted.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, returning null when the row has none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
