/*
 * Maps JPayUserEmailSentMail objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, which calls the overridden methods here. createTable and dropTable manage the table
 * itself. On write, bindValues copies the entity's 29 fields into statement parameters 1 to 29 in
 * column order. On read, the readEntity overloads and readKey take them back from a cursor,
 * starting at a given column offset. The _id column is the key: getKey and hasKey read it from the
 * entity, updateKeyAfterInsert stores the id SQLite assigned, and Property ordinals, CREATE TABLE
 * column order, bind positions and cursor offsets must all agree.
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
 * DAO for table "JPAY_USER_EMAIL_SENT_MAIL".
*/
public class JPayUserEmailSentMailDao extends AbstractDao<JPayUserEmailSentMail, Long> {

    /**
     * createTable and dropTable write the table name out as literals instead of using this
     * constant, so renaming the table means changing those SQL strings as well.
     */
    public static final String TABLENAME = "JPAY_USER_EMAIL_SENT_MAIL";

    /**
     * Properties of entity JPayUserEmailSentMail.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position: it equals the cursor offset
         * readEntity adds to its base offset and is one less than the bind position in bindValues.
         * The last argument is the SQL column name, quoted the same way in createTable.
         */
        public final static Property CreatedDate = new Property(0, String.class, "createdDate", false, "CREATED_DATE");
        public final static Property CreatedDateSpecified = new Property(1, boolean.class, "createdDateSpecified", false, "CREATED_DATE_SPECIFIED");
        public final static Property SRecipientName = new Property(2, String.class, "sRecipientName", false, "S_RECIPIENT_NAME");
        /**
         * Boxed Integer, so null is allowed and the column is nullable; the UNIQUE constraint on
         * it rejects a second row with the same non-null value, while SQLite lets many rows hold
         * NULL here.
         */
        public final static Property UniqueID = new Property(3, Integer.class, "uniqueID", false, "UNIQUE_ID");
        public final static Property UniqueIDSpecified = new Property(4, boolean.class, "uniqueIDSpecified", false, "UNIQUE_IDSPECIFIED");
        public final static Property SAccountName = new Property(5, String.class, "sAccountName", false, "S_ACCOUNT_NAME");
        public final static Property SFacilityName = new Property(6, String.class, "sFacilityName", false, "S_FACILITY_NAME");
        public final static Property SStatus = new Property(7, String.class, "sStatus", false, "S_STATUS");
        /**
         * Primitive int maps to a NOT NULL column and is always bound, unlike the boxed fields,
         * which may be left NULL.
         */
        public final static Property IStatus = new Property(8, int.class, "iStatus", false, "I_STATUS");
        public final static Property IStatusSpecified = new Property(9, boolean.class, "iStatusSpecified", false, "I_STATUS_SPECIFIED");
        public final static Property SRecipientPermLoc = new Property(10, String.class, "sRecipientPermLoc", false, "S_RECIPIENT_PERM_LOC");
        public final static Property IFacilityID = new Property(11, int.class, "iFacilityID", false, "I_FACILITY_ID");
        public final static Property IFacilityIDSpecified = new Property(12, boolean.class, "iFacilityIDSpecified", false, "I_FACILITY_IDSPECIFIED");
        public final static Property SInmateID = new Property(13, String.class, "sInmateID", false, "S_INMATE_ID");
        public final static Property IPrintStatus = new Property(14, int.class, "iPrintStatus", false, "I_PRINT_STATUS");
        public final static Property IPrintStatusSpecified = new Property(15, boolean.class, "iPrintStatusSpecified", false, "I_PRINT_STATUS_SPECIFIED");
        public final static Property NonContractLetterID = new Property(16, int.class, "nonContractLetterID", false, "NON_CONTRACT_LETTER_ID");
        public final static Property NonContractLetterIDSpecified = new Property(17, boolean.class, "nonContractLetterIDSpecified", false, "NON_CONTRACT_LETTER_IDSPECIFIED");
        public final static Property NonContractMailEnabled = new Property(18, boolean.class, "nonContractMailEnabled", false, "NON_CONTRACT_MAIL_ENABLED");
        public final static Property NonContractMailEnabledSpecified = new Property(19, boolean.class, "nonContractMailEnabledSpecified", false, "NON_CONTRACT_MAIL_ENABLED_SPECIFIED");
        public final static Property MailType = new Property(20, int.class, "mailType", false, "MAIL_TYPE");
        public final static Property MailTypeSpecified = new Property(21, boolean.class, "mailTypeSpecified", false, "MAIL_TYPE_SPECIFIED");
        public final static Property Message = new Property(22, String.class, "message", false, "MESSAGE");
        public final static Property EmailHasAttachments = new Property(23, boolean.class, "emailHasAttachments", false, "EMAIL_HAS_ATTACHMENTS");
        public final static Property IsLastEntry = new Property(24, boolean.class, "isLastEntry", false, "IS_LAST_ENTRY");
        public final static Property IsArchived = new Property(25, boolean.class, "isArchived", false, "IS_ARCHIVED");
        /**
         * The only property flagged as primary key; it sits at position 26, not 0, so readKey and
         * bindValues use 26 and 27 rather than the first slot.
         */
        public final static Property Id = new Property(26, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(27, Integer.class, "userId", false, "USER_ID");
        /**
         * Stored as an INTEGER of epoch milliseconds, not as text; bindValues writes getTime() and
         * readEntity rebuilds a Date from the long.
         */
        public final static Property DbCreatedDate = new Property(28, java.util.Date.class, "dbCreatedDate", false, "DB_CREATED_DATE");
    }

    /**
     * Both arguments go straight to AbstractDao, which keeps the configuration and session used by
     * the inherited query, insert and update methods.
     */
    public JPayUserEmailSentMailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "JPAY_USER_EMAIL_SENT_MAIL", so calling it on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Boolean and primitive int columns are NOT NULL, while String, Integer, Long and Date
        // columns accept NULL. AUTOINCREMENT on _id makes SQLite hand out ids that are never
        // reused after a row is deleted, and the column order here must match the Properties
        // ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"JPAY_USER_EMAIL_SENT_MAIL\" (" +
                "\"CREATED_DATE\" TEXT," + // 0: createdDate
                "\"CREATED_DATE_SPECIFIED\" INTEGER NOT NULL ," + // 1: createdDateSpecified
                "\"S_RECIPIENT_NAME\" TEXT," + // 2: sRecipientName
                "\"UNIQUE_ID\" INTEGER UNIQUE ," + // 3: uniqueID
                "\"UNIQUE_IDSPECIFIED\" INTEGER NOT NULL ," + // 4: uniqueIDSpecified
                "\"S_ACCOUNT_NAME\" TEXT," + // 5: sAccountName
                "\"S_FACILITY_NAME\" TEXT," + // 6: sFacilityName
                "\"S_STATUS\" TEXT," + // 7: sStatus
                "\"I_STATUS\" INTEGER NOT NULL ," + // 8: iStatus
                "\"I_STATUS_SPECIFIED\" INTEGER NOT NULL ," + // 9: iStatusSpecified
                "\"S_RECIPIENT_PERM_LOC\" TEXT," + // 10: sRecipientPermLoc
                "\"I_FACILITY_ID\" INTEGER NOT NULL ," + // 11: iFacilityID
                "\"I_FACILITY_IDSPECIFIED\" INTEGER NOT NULL ," + // 12: iFacilityIDSpecified
                "\"S_INMATE_ID\" TEXT," + // 13: sInmateID
                "\"I_PRINT_STATUS\" INTEGER NOT NULL ," + // 14: iPrintStatus
                "\"I_PRINT_STATUS_SPECIFIED\" INTEGER NOT NULL ," + // 15: iPrintStatusSpecified
                "\"NON_CONTRACT_LETTER_ID\" INTEGER NOT NULL ," + // 16: nonContractLetterID
                "\"NON_CONTRACT_LETTER_IDSPECIFIED\" INTEGER NOT NULL ," + // 17: nonContractLetterIDSpecified
                "\"NON_CONTRACT_MAIL_ENABLED\" INTEGER NOT NULL ," + // 18: nonContractMailEnabled
                "\"NON_CONTRACT_MAIL_ENABLED_SPECIFIED\" INTEGER NOT NULL ," + // 19: nonContractMailEnabledSpecified
                "\"MAIL_TYPE\" INTEGER NOT NULL ," + // 20: mailType
                "\"MAIL_TYPE_SPECIFIED\" INTEGER NOT NULL ," + // 21: mailTypeSpecified
                "\"MESSAGE\" TEXT," + // 22: message
                "\"EMAIL_HAS_ATTACHMENTS\" INTEGER NOT NULL ," + // 23: emailHasAttachments
                "\"IS_LAST_ENTRY\" INTEGER NOT NULL ," + // 24: isLastEntry
                "\"IS_ARCHIVED\" INTEGER NOT NULL ," + // 25: isArchived
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 26: id
                "\"USER_ID\" INTEGER," + // 27: userId
                "\"DB_CREATED_DATE\" INTEGER);"); // 28: dbCreatedDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this builds DROP TABLE IF EXISTS "JPAY_USER_EMAIL_SENT_MAIL", which
        // does not fail when the table is absent; all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPAY_USER_EMAIL_SENT_MAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh an already loaded instance in place, which goes
        // through the three-argument readEntity and relies on the entity's setters.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JPayUserEmailSentMail entity) {
        // The statement is reused across entities and null fields skip their bind, so without this
        // clear a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        java.lang.String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(1, createdDate);
        }
        // Booleans are written as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(2, entity.getCreatedDateSpecified() ? 1L: 0L);
 
        java.lang.String sRecipientName = entity.getSRecipientName();
        if (sRecipientName != null) {
            stmt.bindString(3, sRecipientName);
        }
 
        // A null uniqueID leaves position 4 unbound and so NULL, which the UNIQUE constraint
        // allows any number of times.
        java.lang.Integer uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindLong(4, uniqueID);
        }
        stmt.bindLong(5, entity.getUniqueIDSpecified() ? 1L: 0L);
 
        java.lang.String sAccountName = entity.getSAccountName();
        if (sAccountName != null) {
            stmt.bindString(6, sAccountName);
        }
 
        java.lang.String sFacilityName = entity.getSFacilityName();
        if (sFacilityName != null) {
            stmt.bindString(7, sFacilityName);
        }
 
        java.lang.String sStatus = entity.getSStatus();
        if (sStatus != null) {
            stmt.bindString(8, sStatus);
        }
        // Primitive ints are bound unconditionally, matching their NOT NULL columns; a value of 0
        // is stored as 0, not as NULL.
        stmt.bindLong(9, entity.getIStatus());
        stmt.bindLong(10, entity.getIStatusSpecified() ? 1L: 0L);
 
        java.lang.String sRecipientPermLoc = entity.getSRecipientPermLoc();
        if (sRecipientPermLoc != null) {
            stmt.bindString(11, sRecipientPermLoc);
        }
        stmt.bindLong(12, entity.getIFacilityID());
        stmt.bindLong(13, entity.getIFacilityIDSpecified() ? 1L: 0L);
 
        java.lang.String sInmateID = entity.getSInmateID();
        if (sInmateID != null) {
            stmt.bindString(14, sInmateID);
        }
        stmt.bindLong(15, entity.getIPrintStatus());
        stmt.bindLong(16, entity.getIPrintStatusSpecified() ? 1L: 0L);
        stmt.bindLong(17, entity.getNonContractLetterID());
        stmt.bindLong(18, entity.getNonContractLetterIDSpecified() ? 1L: 0L);
        stmt.bindLong(19, entity.getNonContractMailEnabled() ? 1L: 0L);
        stmt.bindLong(20, entity.getNonContractMailEnabledSpecified() ? 1L: 0L);
        stmt.bindLong(21, entity.getMailType());
        stmt.bindLong(22, entity.getMailTypeSpecified() ? 1L: 0L);
 
        java.lang.String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(23, message);
        }
        stmt.bindLong(24, entity.getEmailHasAttachments() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsLastEntry() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsArchived() ? 1L: 0L);
 
        // A null id leaves position 27 NULL, so on insert SQLite picks the next _id itself; a
        // non-null id writes that exact key.
        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(27, id);
        }
 
        java.lang.Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(28, userId);
        }
 
        // Example: a Date of 1500 ms after the epoch is stored as 1500 and read back as new
        // Date(1500).
        java.util.Date dbCreatedDate = entity.getDbCreatedDate();
        if (dbCreatedDate != null) {
            stmt.bindLong(29, dbCreatedDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JPayUserEmailSentMail entity) {
        // Same bindings as the SQLiteStatement overload, for statements that come through
        // greenDAO's Database abstraction; positions and null handling in the two overloads must
        // stay identical.
        stmt.clearBindings();
 
        java.lang.String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(1, createdDate);
        }
        stmt.bindLong(2, entity.getCreatedDateSpecified() ? 1L: 0L);
 
        java.lang.String sRecipientName = entity.getSRecipientName();
        if (sRecipientName != null) {
            stmt.bindString(3, sRecipientName);
        }
 
        java.lang.Integer uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindLong(4, uniqueID);
        }
        stmt.bindLong(5, entity.getUniqueIDSpecified() ? 1L: 0L);
 
        java.lang.String sAccountName = entity.getSAccountName();
        if (sAccountName != null) {
            stmt.bindString(6, sAccountName);
        }
 
        java.lang.String sFacilityName = entity.getSFacilityName();
        if (sFacilityName != null) {
            stmt.bindString(7, sFacilityName);
        }
 
        java.lang.String sStatus = entity.getSStatus();
        if (sStatus != null) {
            stmt.bindString(8, sStatus);
        }
        stmt.bindLong(9, entity.getIStatus());
        stmt.bindLong(10, entity.getIStatusSpecified() ? 1L: 0L);
 
        java.lang.String sRecipientPermLoc = entity.getSRecipientPermLoc();
        if (sRecipientPermLoc != null) {
            stmt.bindString(11, sRecipientPermLoc);
        }
        stmt.bindLong(12, entity.getIFacilityID());
        stmt.bindLong(13, entity.getIFacilityIDSpecified() ? 1L: 0L);
 
        java.lang.String sInmateID = entity.getSInmateID();
        if (sInmateID != null) {
            stmt.bindString(14, sInmateID);
        }
        stmt.bindLong(15, entity.getIPrintStatus());
        stmt.bindLong(16, entity.getIPrintStatusSpecified() ? 1L: 0L);
        stmt.bindLong(17, entity.getNonContractLetterID());
        stmt.bindLong(18, entity.getNonContractLetterIDSpecified() ? 1L: 0L);
        stmt.bindLong(19, entity.getNonContractMailEnabled() ? 1L: 0L);
        stmt.bindLong(20, entity.getNonContractMailEnabledSpecified() ? 1L: 0L);
        stmt.bindLong(21, entity.getMailType());
        stmt.bindLong(22, entity.getMailTypeSpecified() ? 1L: 0L);
 
        java.lang.String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(23, message);
        }
        stmt.bindLong(24, entity.getEmailHasAttachments() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsLastEntry() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsArchived() ? 1L: 0L);
 
        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(27, id);
        }
 
        java.lang.Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(28, userId);
        }
 
        java.util.Date dbCreatedDate = entity.getDbCreatedDate();
        if (dbCreatedDate != null) {
            stmt.bindLong(29, dbCreatedDate.getTime());
        }
    }

    @Override
    public Long getKey(JPayUserEmailSentMail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPayUserEmailSentMail entity) {
        // Needs a non-null entity. It is true once an id has been set, for example by
        // updateKeyAfterInsert or by loading the row; a new, unsaved entity with a null id gives
        // false.
        return entity.getId() != null;
    }
    
    /** @inheritdoc */
    @Override    
    public JPayUserEmailSentMail readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, so one cursor can hold other columns
        // first. With offset 0, id is at column 26; with offset 3 it is at 29. The isNull checks
        // turn SQL NULL into Java null for boxed and String fields, and arguments follow the
        // constructor's parameter order.
        JPayUserEmailSentMail entity = new JPayUserEmailSentMail(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // createdDate
            cursor.getShort(offset + 1) != 0, // createdDateSpecified
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sRecipientName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // uniqueID
            cursor.getShort(offset + 4) != 0, // uniqueIDSpecified
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sAccountName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sFacilityName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sStatus
            cursor.getInt(offset + 8), // iStatus
            cursor.getShort(offset + 9) != 0, // iStatusSpecified
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sRecipientPermLoc
            cursor.getInt(offset + 11), // iFacilityID
            cursor.getShort(offset + 12) != 0, // iFacilityIDSpecified
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sInmateID
            cursor.getInt(offset + 14), // iPrintStatus
            cursor.getShort(offset + 15) != 0, // iPrintStatusSpecified
            cursor.getInt(offset + 16), // nonContractLetterID
            cursor.getShort(offset + 17) != 0, // nonContractLetterIDSpecified
            cursor.getShort(offset + 18) != 0, // nonContractMailEnabled
            cursor.getShort(offset + 19) != 0, // nonContractMailEnabledSpecified
            cursor.getInt(offset + 20), // mailType
            cursor.getShort(offset + 21) != 0, // mailTypeSpecified
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // message
            cursor.getShort(offset + 23) != 0, // emailHasAttachments
            cursor.getShort(offset + 24) != 0, // isLastEntry
            cursor.getShort(offset + 25) != 0, // isArchived
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // id
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // userId
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)) // dbCreatedDate
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset + 26, so a key is available without building the
        // whole entity; this must move with the Id ordinal if columns are reordered.
        return cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JPayUserEmailSentMail entity, int offset) {
        // Overwrites every field of an existing instance, including nulls, using the same offsets
        // and conversions as the constructor-based readEntity.
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedDateSpecified(cursor.getShort(offset + 1) != 0);
        entity.setSRecipientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUniqueID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUniqueIDSpecified(cursor.getShort(offset + 4) != 0);
        entity.setSAccountName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSFacilityName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIStatus(cursor.getInt(offset + 8));
        entity.setIStatusSpecified(cursor.getShort(offset + 9) != 0);
        entity.setSRecipientPermLoc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIFacilityID(cursor.getInt(offset + 11));
        entity.setIFacilityIDSpecified(cursor.getShort(offset + 12) != 0);
        entity.setSInmateID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIPrintStatus(cursor.getInt(offset + 14));
        entity.setIPrintStatusSpecified(cursor.getShort(offset + 15) != 0);
        entity.setNonContractLetterID(cursor.getInt(offset + 16));
        entity.setNonContractLetterIDSpecified(cursor.getShort(offset + 17) != 0);
        entity.setNonContractMailEnabled(cursor.getShort(offset + 18) != 0);
        entity.setNonContractMailEnabledSpecified(cursor.getShort(offset + 19) != 0);
        entity.setMailType(cursor.getInt(offset + 20));
        entity.setMailTypeSpecified(cursor.getShort(offset + 21) != 0);
        entity.setMessage(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEmailHasAttachments(cursor.getShort(offset + 23) != 0);
        entity.setIsLastEntry(cursor.getShort(offset + 24) != 0);
        entity.setIsArchived(cursor.getShort(offset + 25) != 0);
        // The key is also replaced, so the instance takes the id of whatever row the cursor holds.
        entity.setId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setUserId(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setDbCreatedDate(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JPayUserEmailSentMail entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the insert's row id is the _id value. Example:
        // inserting with a null id where SQLite assigns 7 sets the entity id to 7 and returns 7,
        // so hasKey becomes true and later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
}
