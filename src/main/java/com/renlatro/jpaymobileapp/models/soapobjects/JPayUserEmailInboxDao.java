/*
 * Maps the inbox entity to and from a SQLite table through greenDAO's AbstractDao, which calls the
 * overridden hooks here. bindValues fills an insert or update statement from the entity's getters,
 * and readEntity turns a cursor row back into an entity. readKey, getKey, hasKey and
 * updateKeyAfterInsert handle the "_id" primary key. All of these depend on one fixed column
 * order, set by the Properties positions and the createTable statement, in which "_id" sits at
 * position 20 rather than first. Unset wrapper fields become SQL NULL, Booleans are stored as 0 or
 * 1, and the Date field is stored as epoch milliseconds.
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

/**
 * DAO for table "JPAY_USER_EMAIL_INBOX".
*/
public class JPayUserEmailInboxDao extends AbstractDao<JPayUserEmailInbox, Long> {

    /**
     * Table name without quotes; createTable and dropTable spell the same name out in quoted form,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "JPAY_USER_EMAIL_INBOX";

    /**
     * Properties of entity JPayUserEmailInbox, one per column.
    */
    public static class Properties {
        /**
         * Each property's first argument is its column position. That position plus one is the
         * bind index in both binding methods, and it is the offset added when reading a cursor.
         * Reordering, inserting or removing a property means changing createTable, both binders
         * and readEntity together, or values land in the wrong columns.
         */
        public final static Property CreatedDate = new Property(0, String.class, "createdDate", false, "CREATED_DATE");
        public final static Property CreatedDateSpecified = new Property(1, Boolean.class, "createdDateSpecified", false, "CREATED_DATE_SPECIFIED");
        public final static Property SRecipientName = new Property(2, String.class, "sRecipientName", false, "S_RECIPIENT_NAME");
        /**
         * The column is declared UNIQUE in createTable, so a plain insert of a second row with the
         * same uniqueID fails with a constraint error, while INSERT OR REPLACE removes the older
         * row instead. A null uniqueID does not clash, since SQLite lets several NULLs share a
         * UNIQUE column.
         */
        public final static Property UniqueID = new Property(3, Integer.class, "uniqueID", false, "UNIQUE_ID");
        public final static Property UniqueIDSpecified = new Property(4, Boolean.class, "uniqueIDSpecified", false, "UNIQUE_IDSPECIFIED");
        public final static Property SAccountName = new Property(5, String.class, "sAccountName", false, "S_ACCOUNT_NAME");
        public final static Property SFacilityName = new Property(6, String.class, "sFacilityName", false, "S_FACILITY_NAME");
        public final static Property SStatus = new Property(7, String.class, "sStatus", false, "S_STATUS");
        public final static Property ReadStatus = new Property(8, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property ReadStatusSpecified = new Property(9, Boolean.class, "readStatusSpecified", false, "READ_STATUS_SPECIFIED");
        public final static Property Message = new Property(10, String.class, "message", false, "MESSAGE");
        public final static Property DisplayContent = new Property(11, Boolean.class, "displayContent", false, "DISPLAY_CONTENT");
        public final static Property DisplayContentSpecified = new Property(12, Boolean.class, "displayContentSpecified", false, "DISPLAY_CONTENT_SPECIFIED");
        public final static Property SRecipientPermLoc = new Property(13, String.class, "sRecipientPermLoc", false, "S_RECIPIENT_PERM_LOC");
        public final static Property SInmateID = new Property(14, String.class, "sInmateID", false, "S_INMATE_ID");
        public final static Property IFacilityID = new Property(15, Integer.class, "iFacilityID", false, "I_FACILITY_ID");
        public final static Property IFacilityIDSpecified = new Property(16, Boolean.class, "iFacilityIDSpecified", false, "I_FACILITY_IDSPECIFIED");
        public final static Property EmailHasAttachments = new Property(17, Boolean.class, "emailHasAttachments", false, "EMAIL_HAS_ATTACHMENTS");
        public final static Property IsLastEntry = new Property(18, Boolean.class, "isLastEntry", false, "IS_LAST_ENTRY");
        /**
         * The only property with a primitive type: its column is NOT NULL, it is bound on every
         * write, and it is read back without a null check.
         */
        public final static Property IsArchived = new Property(19, boolean.class, "isArchived", false, "IS_ARCHIVED");
        /**
         * The only property flagged as primary key (fourth argument true). It maps to the "_id"
         * column, and because it sits at position 20 it is bound at index 21 and read by readKey
         * at offset plus 20.
         */
        public final static Property Id = new Property(20, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(21, Integer.class, "userId", false, "USER_ID");
        /**
         * Held as a Date in the entity but stored in an INTEGER column as milliseconds since the
         * epoch, unlike CreatedDate, which is kept as plain text.
         */
        public final static Property DbCreatedDate = new Property(22, java.util.Date.class, "dbCreatedDate", false, "DB_CREATED_DATE");
    };


    /**
     * Hands both arguments to AbstractDao; this class adds no fields of its own, so all of its
     * state lives in the base class.
     */
    public JPayUserEmailInboxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties positions. AUTOINCREMENT on "_id" keeps
        // SQLite from reusing the id of a deleted row, and IS_ARCHIVED is the only column declared
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JPAY_USER_EMAIL_INBOX\" (" + //
                "\"CREATED_DATE\" TEXT," + // 0: createdDate
                "\"CREATED_DATE_SPECIFIED\" INTEGER," + // 1: createdDateSpecified
                "\"S_RECIPIENT_NAME\" TEXT," + // 2: sRecipientName
                "\"UNIQUE_ID\" INTEGER UNIQUE ," + // 3: uniqueID
                "\"UNIQUE_IDSPECIFIED\" INTEGER," + // 4: uniqueIDSpecified
                "\"S_ACCOUNT_NAME\" TEXT," + // 5: sAccountName
                "\"S_FACILITY_NAME\" TEXT," + // 6: sFacilityName
                "\"S_STATUS\" TEXT," + // 7: sStatus
                "\"READ_STATUS\" INTEGER," + // 8: readStatus
                "\"READ_STATUS_SPECIFIED\" INTEGER," + // 9: readStatusSpecified
                "\"MESSAGE\" TEXT," + // 10: message
                "\"DISPLAY_CONTENT\" INTEGER," + // 11: displayContent
                "\"DISPLAY_CONTENT_SPECIFIED\" INTEGER," + // 12: displayContentSpecified
                "\"S_RECIPIENT_PERM_LOC\" TEXT," + // 13: sRecipientPermLoc
                "\"S_INMATE_ID\" TEXT," + // 14: sInmateID
                "\"I_FACILITY_ID\" INTEGER," + // 15: iFacilityID
                "\"I_FACILITY_IDSPECIFIED\" INTEGER," + // 16: iFacilityIDSpecified
                "\"EMAIL_HAS_ATTACHMENTS\" INTEGER," + // 17: emailHasAttachments
                "\"IS_LAST_ENTRY\" INTEGER," + // 18: isLastEntry
                "\"IS_ARCHIVED\" INTEGER NOT NULL ," + // 19: isArchived
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 20: id
                "\"USER_ID\" INTEGER," + // 21: userId
                "\"DB_CREATED_DATE\" INTEGER);"); // 22: dbCreatedDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table discards every stored row; with ifExists false, a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPAY_USER_EMAIL_INBOX\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to a database statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JPayUserEmailInbox entity) {
        // Clearing all bindings first means a field that is null now leaves its column NULL.
        // Otherwise, when the same statement is reused, the column would keep a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        // Each nullable field follows the same pattern: it is bound only when non-null, at its
        // Properties position plus one, so createdDate at position 0 goes to index 1.
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(1, createdDate);
        }
 
        Boolean createdDateSpecified = entity.getCreatedDateSpecified();
        if (createdDateSpecified != null) {
            // Booleans become 1 or 0. For example, a createdDateSpecified of true is stored as 1,
            // and readEntity turns any nonzero value back into true.
            stmt.bindLong(2, createdDateSpecified ? 1L: 0L);
        }
 
        String sRecipientName = entity.getSRecipientName();
        if (sRecipientName != null) {
            stmt.bindString(3, sRecipientName);
        }
 
        Integer uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            // The Integer is unboxed and widened to long for binding; readEntity reads it back
            // with getInt.
            stmt.bindLong(4, uniqueID);
        }
 
        Boolean uniqueIDSpecified = entity.getUniqueIDSpecified();
        if (uniqueIDSpecified != null) {
            stmt.bindLong(5, uniqueIDSpecified ? 1L: 0L);
        }
 
        String sAccountName = entity.getSAccountName();
        if (sAccountName != null) {
            stmt.bindString(6, sAccountName);
        }
 
        String sFacilityName = entity.getSFacilityName();
        if (sFacilityName != null) {
            stmt.bindString(7, sFacilityName);
        }
 
        String sStatus = entity.getSStatus();
        if (sStatus != null) {
            stmt.bindString(8, sStatus);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(9, readStatus);
        }
 
        Boolean readStatusSpecified = entity.getReadStatusSpecified();
        if (readStatusSpecified != null) {
            stmt.bindLong(10, readStatusSpecified ? 1L: 0L);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(11, message);
        }
 
        Boolean displayContent = entity.getDisplayContent();
        if (displayContent != null) {
            stmt.bindLong(12, displayContent ? 1L: 0L);
        }
 
        Boolean displayContentSpecified = entity.getDisplayContentSpecified();
        if (displayContentSpecified != null) {
            stmt.bindLong(13, displayContentSpecified ? 1L: 0L);
        }
 
        String sRecipientPermLoc = entity.getSRecipientPermLoc();
        if (sRecipientPermLoc != null) {
            stmt.bindString(14, sRecipientPermLoc);
        }
 
        String sInmateID = entity.getSInmateID();
        if (sInmateID != null) {
            stmt.bindString(15, sInmateID);
        }
 
        Integer iFacilityID = entity.getIFacilityID();
        if (iFacilityID != null) {
            stmt.bindLong(16, iFacilityID);
        }
 
        Boolean iFacilityIDSpecified = entity.getIFacilityIDSpecified();
        if (iFacilityIDSpecified != null) {
            stmt.bindLong(17, iFacilityIDSpecified ? 1L: 0L);
        }
 
        Boolean emailHasAttachments = entity.getEmailHasAttachments();
        if (emailHasAttachments != null) {
            stmt.bindLong(18, emailHasAttachments ? 1L: 0L);
        }
 
        Boolean isLastEntry = entity.getIsLastEntry();
        if (isLastEntry != null) {
            stmt.bindLong(19, isLastEntry ? 1L: 0L);
        }
        // Bound with no null check because the property is a primitive boolean and its column is
        // NOT NULL.
        stmt.bindLong(20, entity.getIsArchived() ? 1L: 0L);
 
        Long id = entity.getId();
        if (id != null) {
            // An unset id leaves "_id" NULL on insert, so SQLite assigns the next row id, which
            // updateKeyAfterInsert then copies into the entity.
            stmt.bindLong(21, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(22, userId);
        }
 
        java.util.Date dbCreatedDate = entity.getDbCreatedDate();
        if (dbCreatedDate != null) {
            // getTime gives milliseconds since the epoch. For example, a Date 1500 ms after the
            // epoch is stored as 1500 and rebuilt by readEntity as new Date(1500).
            stmt.bindLong(23, dbCreatedDate.getTime());
        }
    }

    /** Binds the entity's values to an SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JPayUserEmailInbox entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement.
        // The two bodies must stay identical in indexes and conversions, or rows written through
        // one path would read back differently from rows written through the other.
        stmt.clearBindings();
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(1, createdDate);
        }
 
        Boolean createdDateSpecified = entity.getCreatedDateSpecified();
        if (createdDateSpecified != null) {
            stmt.bindLong(2, createdDateSpecified ? 1L: 0L);
        }
 
        String sRecipientName = entity.getSRecipientName();
        if (sRecipientName != null) {
            stmt.bindString(3, sRecipientName);
        }
 
        Integer uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindLong(4, uniqueID);
        }
 
        Boolean uniqueIDSpecified = entity.getUniqueIDSpecified();
        if (uniqueIDSpecified != null) {
            stmt.bindLong(5, uniqueIDSpecified ? 1L: 0L);
        }
 
        String sAccountName = entity.getSAccountName();
        if (sAccountName != null) {
            stmt.bindString(6, sAccountName);
        }
 
        String sFacilityName = entity.getSFacilityName();
        if (sFacilityName != null) {
            stmt.bindString(7, sFacilityName);
        }
 
        String sStatus = entity.getSStatus();
        if (sStatus != null) {
            stmt.bindString(8, sStatus);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(9, readStatus);
        }
 
        Boolean readStatusSpecified = entity.getReadStatusSpecified();
        if (readStatusSpecified != null) {
            stmt.bindLong(10, readStatusSpecified ? 1L: 0L);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(11, message);
        }
 
        Boolean displayContent = entity.getDisplayContent();
        if (displayContent != null) {
            stmt.bindLong(12, displayContent ? 1L: 0L);
        }
 
        Boolean displayContentSpecified = entity.getDisplayContentSpecified();
        if (displayContentSpecified != null) {
            stmt.bindLong(13, displayContentSpecified ? 1L: 0L);
        }
 
        String sRecipientPermLoc = entity.getSRecipientPermLoc();
        if (sRecipientPermLoc != null) {
            stmt.bindString(14, sRecipientPermLoc);
        }
 
        String sInmateID = entity.getSInmateID();
        if (sInmateID != null) {
            stmt.bindString(15, sInmateID);
        }
 
        Integer iFacilityID = entity.getIFacilityID();
        if (iFacilityID != null) {
            stmt.bindLong(16, iFacilityID);
        }
 
        Boolean iFacilityIDSpecified = entity.getIFacilityIDSpecified();
        if (iFacilityIDSpecified != null) {
            stmt.bindLong(17, iFacilityIDSpecified ? 1L: 0L);
        }
 
        Boolean emailHasAttachments = entity.getEmailHasAttachments();
        if (emailHasAttachments != null) {
            stmt.bindLong(18, emailHasAttachments ? 1L: 0L);
        }
 
        Boolean isLastEntry = entity.getIsLastEntry();
        if (isLastEntry != null) {
            stmt.bindLong(19, isLastEntry ? 1L: 0L);
        }
        stmt.bindLong(20, entity.getIsArchived() ? 1L: 0L);
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(21, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(22, userId);
        }
 
        java.util.Date dbCreatedDate = entity.getDbCreatedDate();
        if (dbCreatedDate != null) {
            stmt.bindLong(23, dbCreatedDate.getTime());
        }
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Long getKey(JPayUserEmailInbox entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPayUserEmailInbox entity) {
        // Callers must pass a non-null entity, since getId is called on it directly. An entity not
        // yet inserted, whose id is still null, reports false.
        return entity.getId() != null;
    }

    /** Entities of this table may be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Builds an entity from the cursor's columns starting at the given offset. */
    @Override
    public JPayUserEmailInbox readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor parameter order, each read at offset plus its
        // Properties position, and a NULL column becomes null. Boolean columns are read as shorts
        // compared with zero. For example, with offset 0 the "_id" value comes from column 20,
        // while with offset 5 it comes from column 25.
        JPayUserEmailInbox entity = new JPayUserEmailInbox( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // createdDate
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // createdDateSpecified
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sRecipientName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // uniqueID
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // uniqueIDSpecified
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sAccountName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sFacilityName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sStatus
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // readStatus
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // readStatusSpecified
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // message
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // displayContent
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // displayContentSpecified
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sRecipientPermLoc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sInmateID
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // iFacilityID
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // iFacilityIDSpecified
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // emailHasAttachments
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isLastEntry
            cursor.getShort(offset + 19) != 0, // isArchived
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // id
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // userId
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)) // dbCreatedDate
        );
        return entity;
    }

    /** Refills an existing entity from the cursor's columns starting at the given offset. */
    @Override
    public void readEntity(Cursor cursor, JPayUserEmailInbox entity, int offset) {
        // Uses the same per-column reads as the constructing overload, but writes them through
        // setters so an existing instance is overwritten in place. Every field is set, so a NULL
        // column clears any value the entity held before.
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedDateSpecified(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setSRecipientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUniqueID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUniqueIDSpecified(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSAccountName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSFacilityName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReadStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setReadStatusSpecified(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setMessage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDisplayContent(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDisplayContentSpecified(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setSRecipientPermLoc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSInmateID(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIFacilityID(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIFacilityIDSpecified(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setEmailHasAttachments(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsLastEntry(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        // Read without a null check, relying on the NOT NULL constraint on IS_ARCHIVED; any
        // nonzero stored value reads as true.
        entity.setIsArchived(cursor.getShort(offset + 19) != 0);
        entity.setId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // Rebuilds the Date from the stored milliseconds; a NULL column yields null rather than a
        // Date at the epoch.
        entity.setDbCreatedDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
     }

    /** Reads the primary key from the cursor's "_id" column. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset plus 20, the position of "_id" in this table's column order,
        // not from the first column.
        return cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20);
    }
    
    /** Stores the new row id as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(JPayUserEmailInbox entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key. Without
        // this step the entity would keep a null id after insert, and hasKey would report false
        // for it.
        entity.setId(rowId);
        return rowId;
    }
}
