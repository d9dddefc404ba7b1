/*
 * Maps InmateAvailableProduct objects to and from a twelve-column SQLite table through greenDAO.
 * The _id column is an auto-incrementing primary key: bindValues leaves it unbound when the entity
 * has no id, SQLite picks one on insert, and updateKeyAfterInsert copies it back into the entity
 * so getKey and hasKey see it. Boolean fields are stored as INTEGER 1 or 0, and any nonzero value
 * reads back as true. The three text columns may be null. The bind slots, the Properties ordinals
 * and the readEntity offsets all follow the column order in createTable and must change together.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class InmateAvailableProductDao extends AbstractDao<InmateAvailableProduct, Long> {

    public static final String TABLENAME = "INMATE_AVAILABLE_PRODUCT";

    /**
     * Properties of entity InmateAvailableProduct.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true as the fourth argument makes Id the primary key; its column is named
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property HasInboundMail = new Property(1, boolean.class, "hasInboundMail", false, "HAS_INBOUND_MAIL");
        public final static Property HasOutboundMail = new Property(2, boolean.class, "hasOutboundMail", false, "HAS_OUTBOUND_MAIL");
        public final static Property HasInboundVelmetor = new Property(3, boolean.class, "hasInboundVelmetor", false, "HAS_INBOUND_VELMETOR");
        public final static Property HasOutboundVelmetor = new Property(4, boolean.class, "hasOutboundVelmetor", false, "HAS_OUTBOUND_VELMETOR");
        public final static Property HasMedia = new Property(5, boolean.class, "hasMedia", false, "HAS_MEDIA");
        public final static Property HasMoney = new Property(6, boolean.class, "hasMoney", false, "HAS_MONEY");
        public final static Property HasSnapNSend = new Property(7, boolean.class, "hasSnapNSend", false, "HAS_SNAP_NSEND");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property IsUnity = new Property(9, boolean.class, "isUnity", false, "IS_UNITY");
        public final static Property AppNotification = new Property(10, String.class, "appNotification", false, "APP_NOTIFICATION");
        public final static Property AppNotificationUrl = new Property(11, String.class, "appNotificationUrl", false, "APP_NOTIFICATION_URL");
    }


    public InmateAvailableProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The boolean columns can be NOT NULL because bindValues always binds 1 or 0 for them;
        // only _id and the TEXT columns may be left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"INMATE_AVAILABLE_PRODUCT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"HAS_INBOUND_MAIL\" INTEGER NOT NULL ," + // 1: hasInboundMail
                "\"HAS_OUTBOUND_MAIL\" INTEGER NOT NULL ," + // 2: hasOutboundMail
                "\"HAS_INBOUND_VELMETOR\" INTEGER NOT NULL ," + // 3: hasInboundVelmetor
                "\"HAS_OUTBOUND_VELMETOR\" INTEGER NOT NULL ," + // 4: hasOutboundVelmetor
                "\"HAS_MEDIA\" INTEGER NOT NULL ," + // 5: hasMedia
                "\"HAS_MONEY\" INTEGER NOT NULL ," + // 6: hasMoney
                "\"HAS_SNAP_NSEND\" INTEGER NOT NULL ," + // 7: hasSnapNSend
                "\"EMAIL\" TEXT," + // 8: email
                "\"IS_UNITY\" INTEGER NOT NULL ," + // 9: isUnity
                "\"APP_NOTIFICATION\" TEXT," + // 10: appNotification
                "\"APP_NOTIFICATION_URL\" TEXT);"); // 11: appNotificationUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INMATE_AVAILABLE_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InmateAvailableProduct entity) {
        // Unbound slots read as NULL, so clearing is needed first: without it, a null email would
        // keep the email of the entity bound before.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves slot 1 NULL, which lets SQLite assign the next id for the INTEGER
        // PRIMARY KEY AUTOINCREMENT column.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(2, entity.getHasInboundMail() ? 1L: 0L);
        stmt.bindLong(3, entity.getHasOutboundMail() ? 1L: 0L);
        stmt.bindLong(4, entity.getHasInboundVelmetor() ? 1L: 0L);
        stmt.bindLong(5, entity.getHasOutboundVelmetor() ? 1L: 0L);
        stmt.bindLong(6, entity.getHasMedia() ? 1L: 0L);
        stmt.bindLong(7, entity.getHasMoney() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasSnapNSend() ? 1L: 0L);
 
        String Email = entity.getEmail();
        // Null strings are skipped, so the column stays NULL.
        if (Email != null) {
            stmt.bindString(9, Email);
        }
        stmt.bindLong(10, entity.getIsUnity() ? 1L: 0L);
 
        String AppNotification = entity.getAppNotification();
        if (AppNotification != null) {
            stmt.bindString(11, AppNotification);
        }
 
        String AppNotificationUrl = entity.getAppNotificationUrl();
        if (AppNotificationUrl != null) {
            stmt.bindString(12, AppNotificationUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InmateAvailableProduct entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's own SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getHasInboundMail() ? 1L: 0L);
        stmt.bindLong(3, entity.getHasOutboundMail() ? 1L: 0L);
        stmt.bindLong(4, entity.getHasInboundVelmetor() ? 1L: 0L);
        stmt.bindLong(5, entity.getHasOutboundVelmetor() ? 1L: 0L);
        stmt.bindLong(6, entity.getHasMedia() ? 1L: 0L);
        stmt.bindLong(7, entity.getHasMoney() ? 1L: 0L);
        stmt.bindLong(8, entity.getHasSnapNSend() ? 1L: 0L);
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(9, Email);
        }
        stmt.bindLong(10, entity.getIsUnity() ? 1L: 0L);
 
        String AppNotification = entity.getAppNotification();
        if (AppNotification != null) {
            stmt.bindString(11, AppNotification);
        }
 
        String AppNotificationUrl = entity.getAppNotificationUrl();
        if (AppNotificationUrl != null) {
            stmt.bindString(12, AppNotificationUrl);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(InmateAvailableProduct entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, and storing it makes the entity keyed.
        // E.g. a first insert into an empty table gives 1, and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InmateAvailableProduct entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InmateAvailableProduct entity) {
        // False for an entity whose Id has not been set or assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public InmateAvailableProduct readEntity(Cursor cursor, int offset) {
        // Boolean columns come back through getShort, so a stored 1 reads true and 0 reads false.
        // Nullable columns are tested with isNull first, so a NULL id or string becomes null.
        InmateAvailableProduct entity = new InmateAvailableProduct(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getShort(offset + 1) != 0, // hasInboundMail
            cursor.getShort(offset + 2) != 0, // hasOutboundMail
            cursor.getShort(offset + 3) != 0, // hasInboundVelmetor
            cursor.getShort(offset + 4) != 0, // hasOutboundVelmetor
            cursor.getShort(offset + 5) != 0, // hasMedia
            cursor.getShort(offset + 6) != 0, // hasMoney
            cursor.getShort(offset + 7) != 0, // hasSnapNSend
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.getShort(offset + 9) != 0, // isUnity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appNotification
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // appNotificationUrl
        );
        return entity;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, giving null for a row whose id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
