/*
 * Maps JPayNotification objects to and from a ten-column SQLite table through greenDAO. bindValues
 * writes an entity's fields into statement slots 1 to 10 in the order createTable declares the
 * columns. readEntity reads them back from a cursor in that order, either into a new object or
 * into an existing one. The _id primary key auto-increments: an entity inserted without an id gets
 * the row id SQLite assigns, written back by updateKeyAfterInsert. Only notificationId and
 * category are required; every other column may be NULL, and the created date is stored as a
 * millisecond count.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class JPayNotificationDao extends AbstractDao<JPayNotification, Long> {

    public static final String TABLENAME = "JPAY_NOTIFICATION";

    /**
     * Properties of entity JPayNotification.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This Date.class property is stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property CreatedDate = new Property(1, Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property FullContent = new Property(3, String.class, "fullContent", false, "FULL_CONTENT");
        public final static Property Facilities = new Property(4, String.class, "facilities", false, "FACILITIES");
        /**
         * Integer rather than int, so product and readStatus can be absent and are stored as NULL.
         */
        public final static Property Product = new Property(5, Integer.class, "product", false, "PRODUCT");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property ReadStatus = new Property(7, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property NotificationId = new Property(8, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Category = new Property(9, int.class, "category", false, "CATEGORY");
    }


    public JPayNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NOTIFICATION_ID and CATEGORY are NOT NULL, matching the int fields that bindValues
        // binds on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"JPAY_NOTIFICATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATED_DATE\" INTEGER," + // 1: createdDate
                "\"CONTENT\" TEXT," + // 2: content
                "\"FULL_CONTENT\" TEXT," + // 3: fullContent
                "\"FACILITIES\" TEXT," + // 4: facilities
                "\"PRODUCT\" INTEGER," + // 5: product
                "\"EMAIL\" TEXT," + // 6: email
                "\"READ_STATUS\" INTEGER," + // 7: readStatus
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 8: notificationId
                "\"CATEGORY\" INTEGER NOT NULL );"); // 9: category
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPAY_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JPayNotification entity) {
        // Clearing first makes each skipped null field land as NULL, rather than keep the value
        // left by the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 unbound when id is null lets SQLite pick the id for the autoincrement
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            // Stores the instant as milliseconds; e.g. a Date 1000 ms after the epoch binds 1000,
            // and readEntity rebuilds the same Date from it.
            stmt.bindLong(2, CreatedDate.getTime());
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }
 
        String FullContent = entity.getFullContent();
        if (FullContent != null) {
            stmt.bindString(4, FullContent);
        }
 
        String Facilities = entity.getFacilities();
        if (Facilities != null) {
            stmt.bindString(5, Facilities);
        }
 
        Integer Product = entity.getProduct();
        if (Product != null) {
            // Auto-unboxed to int and widened to long for binding.
            stmt.bindLong(6, Product);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        Integer ReadStatus = entity.getReadStatus();
        if (ReadStatus != null) {
            stmt.bindLong(8, ReadStatus);
        }
        // These are primitive ints, so both are always bound and satisfy NOT NULL.
        stmt.bindLong(9, entity.getNotificationId());
        stmt.bindLong(10, entity.getCategory());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JPayNotification entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindLong(2, CreatedDate.getTime());
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }
 
        String FullContent = entity.getFullContent();
        if (FullContent != null) {
            stmt.bindString(4, FullContent);
        }
 
        String Facilities = entity.getFacilities();
        if (Facilities != null) {
            stmt.bindString(5, Facilities);
        }
 
        Integer Product = entity.getProduct();
        if (Product != null) {
            stmt.bindLong(6, Product);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        Integer ReadStatus = entity.getReadStatus();
        if (ReadStatus != null) {
            stmt.bindLong(8, ReadStatus);
        }
        stmt.bindLong(9, entity.getNotificationId());
        stmt.bindLong(10, entity.getCategory());
    }

    @Override
    protected final Long updateKeyAfterInsert(JPayNotification entity, long rowId) {
        // Writes the row id from the insert back into the entity, so later calls that go by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JPayNotification entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPayNotification entity) {
        // True once the entity has an id, either from loading or from updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public JPayNotification readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading, so NULL becomes null rather
        // than 0 or a Date at the epoch. offset shifts all ten reads; e.g. offset 2 reads the id
        // from column 2 and category from column 11.
        JPayNotification entity = new JPayNotification(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createdDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // facilities
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // product
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // readStatus
            cursor.getInt(offset + 8), // notificationId
            cursor.getInt(offset + 9) // category
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JPayNotification entity, int offset) {
        // Refreshes an existing object in place with the same reads as the constructor form, so a
        // column that is now NULL clears its field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFullContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFacilities(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProduct(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNotificationId(cursor.getInt(offset + 8));
        entity.setCategory(cursor.getInt(offset + 9));
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id at offset, giving null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
