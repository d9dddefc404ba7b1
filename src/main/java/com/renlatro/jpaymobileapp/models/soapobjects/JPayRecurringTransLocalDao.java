/*
 * Maps JPayRecurringTransLocal entities to rows of a local SQLite table through greenDAO's
 * AbstractDao, with a long id as the primary key. createTable and dropTable manage the table
 * schema. The two bindValues methods copy an entity's 28 fields into a prepared statement for
 * writes, and the readEntity and readKey methods copy cursor columns back into entities. All of
 * these rely on one shared column order: the ordinal in each Property, the column order in the
 * CREATE TABLE text, the bind index (ordinal plus one) and the cursor offset (ordinal plus
 * offset). Dates are stored as epoch milliseconds in INTEGER columns, and the boolean as 0 or 1.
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
 * DAO for table "JPAY_RECURRING_TRANS_LOCAL".
*/
public class JPayRecurringTransLocalDao extends AbstractDao<JPayRecurringTransLocal, Long> {

    /**
     * createTable and dropTable also write this table name out literally, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "JPAY_RECURRING_TRANS_LOCAL";

    /**
     * Properties of entity JPayRecurringTransLocal.
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and the cursor offset
         * used in readEntity, and the bind index in bindValues is the ordinal plus one. Only Id is
         * flagged as the primary key, and it maps to the _id column rather than to an upper-case
         * name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property InmateName = new Property(1, String.class, "inmateName", false, "INMATE_NAME");
        public final static Property SPermLoc = new Property(2, String.class, "sPermLoc", false, "S_PERM_LOC");
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
        public final static Property InmateId = new Property(4, String.class, "inmateId", false, "INMATE_ID");
        public final static Property InmateUniqueId = new Property(5, int.class, "inmateUniqueId", false, "INMATE_UNIQUE_ID");
        public final static Property FacilityId = new Property(6, int.class, "facilityId", false, "FACILITY_ID");
        /**
         * Amount is a float field kept in a REAL column; it is widened to double when bound and
         * narrowed back with getFloat when read.
         */
        public final static Property Amount = new Property(7, float.class, "amount", false, "AMOUNT");
        public final static Property PaymmentMethod = new Property(8, int.class, "paymmentMethod", false, "PAYMMENT_METHOD");
        public final static Property PaymmentId = new Property(9, long.class, "paymmentId", false, "PAYMMENT_ID");
        public final static Property IntervalType = new Property(10, int.class, "intervalType", false, "INTERVAL_TYPE");
        public final static Property DayToRun = new Property(11, int.class, "dayToRun", false, "DAY_TO_RUN");
        /**
         * LastRun and every other Date property map to INTEGER columns holding Date.getTime()
         * milliseconds, with NULL standing for a null Date.
         */
        public final static Property LastRun = new Property(12, java.util.Date.class, "lastRun", false, "LAST_RUN");
        public final static Property CreatedDate = new Property(13, java.util.Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property NotifyUser = new Property(14, int.class, "notifyUser", false, "NOTIFY_USER");
        public final static Property ActiveStatus = new Property(15, int.class, "activeStatus", false, "ACTIVE_STATUS");
        public final static Property PaymentCategory = new Property(16, int.class, "paymentCategory", false, "PAYMENT_CATEGORY");
        public final static Property ResCaseNumber = new Property(17, String.class, "resCaseNumber", false, "RES_CASE_NUMBER");
        /**
         * IsDeleted is the only boolean property; it is stored as INTEGER 1 or 0, and any nonzero
         * value reads back as true.
         */
        public final static Property IsDeleted = new Property(18, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Reason = new Property(19, int.class, "reason", false, "REASON");
        public final static Property DeletedDate = new Property(20, java.util.Date.class, "deletedDate", false, "DELETED_DATE");
        public final static Property FirstTransferDate = new Property(21, java.util.Date.class, "firstTransferDate", false, "FIRST_TRANSFER_DATE");
        public final static Property Source = new Property(22, int.class, "source", false, "SOURCE");
        public final static Property TransferCategory = new Property(23, int.class, "transferCategory", false, "TRANSFER_CATEGORY");
        public final static Property InmateLastAndFirstNameAfterFilter = new Property(24, String.class, "inmateLastAndFirstNameAfterFilter", false, "INMATE_LAST_AND_FIRST_NAME_AFTER_FILTER");
        public final static Property StartDate = new Property(25, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property CardType = new Property(26, int.class, "cardType", false, "CARD_TYPE");
        /**
         * Last4Number is the last property, ordinal 27, so one entity spans 28 consecutive cursor
         * columns starting at the read offset.
         */
        public final static Property Last4Number = new Property(27, String.class, "last4Number", false, "LAST4_NUMBER");
    }


    /**
     * Hands the config and session to AbstractDao; this class declares no fields of its own, so
     * any state lives in the base class.
     */
    public JPayRecurringTransLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are declared NOT NULL, while String and Date columns
        // allow NULL. This matches the null checks in bindValues and the isNull checks in
        // readEntity, so a change to a column's nullability must be made in all three places.
        db.execSQL("CREATE TABLE " + constraint + "\"JPAY_RECURRING_TRANS_LOCAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"INMATE_NAME\" TEXT," + // 1: inmateName
                "\"S_PERM_LOC\" TEXT," + // 2: sPermLoc
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"INMATE_ID\" TEXT," + // 4: inmateId
                "\"INMATE_UNIQUE_ID\" INTEGER NOT NULL ," + // 5: inmateUniqueId
                "\"FACILITY_ID\" INTEGER NOT NULL ," + // 6: facilityId
                "\"AMOUNT\" REAL NOT NULL ," + // 7: amount
                "\"PAYMMENT_METHOD\" INTEGER NOT NULL ," + // 8: paymmentMethod
                "\"PAYMMENT_ID\" INTEGER NOT NULL ," + // 9: paymmentId
                "\"INTERVAL_TYPE\" INTEGER NOT NULL ," + // 10: intervalType
                "\"DAY_TO_RUN\" INTEGER NOT NULL ," + // 11: dayToRun
                "\"LAST_RUN\" INTEGER," + // 12: lastRun
                "\"CREATED_DATE\" INTEGER," + // 13: createdDate
                "\"NOTIFY_USER\" INTEGER NOT NULL ," + // 14: notifyUser
                "\"ACTIVE_STATUS\" INTEGER NOT NULL ," + // 15: activeStatus
                "\"PAYMENT_CATEGORY\" INTEGER NOT NULL ," + // 16: paymentCategory
                "\"RES_CASE_NUMBER\" TEXT," + // 17: resCaseNumber
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 18: isDeleted
                "\"REASON\" INTEGER NOT NULL ," + // 19: reason
                "\"DELETED_DATE\" INTEGER," + // 20: deletedDate
                "\"FIRST_TRANSFER_DATE\" INTEGER," + // 21: firstTransferDate
                "\"SOURCE\" INTEGER NOT NULL ," + // 22: source
                "\"TRANSFER_CATEGORY\" INTEGER NOT NULL ," + // 23: transferCategory
                "\"INMATE_LAST_AND_FIRST_NAME_AFTER_FILTER\" TEXT," + // 24: inmateLastAndFirstNameAfterFilter
                "\"START_DATE\" INTEGER," + // 25: startDate
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 26: cardType
                "\"LAST4_NUMBER\" TEXT);"); // 27: last4Number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an SQL error; with false,
        // the missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPAY_RECURRING_TRANS_LOCAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JPayRecurringTransLocal entity) {
        // Clearing first matters because the statement may be reused. A nullable field that is
        // null is simply not bound below, and after clearBindings that parameter is NULL rather
        // than a value left over from the previous entity.
        stmt.clearBindings();
        // The id is bound without a check because it is a primitive long. Parameter n holds the
        // property with ordinal n minus one, so _id is parameter 1 and LAST4_NUMBER is parameter
        // 28.
        stmt.bindLong(1, entity.getId());
 
        String inmateName = entity.getInmateName();
        if (inmateName != null) {
            stmt.bindString(2, inmateName);
        }
 
        String sPermLoc = entity.getSPermLoc();
        if (sPermLoc != null) {
            stmt.bindString(3, sPermLoc);
        }
        // Primitive int fields such as userId have no null check and always bind a value, which
        // satisfies the NOT NULL constraint on their columns.
        stmt.bindLong(4, entity.getUserId());
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(5, inmateId);
        }
        stmt.bindLong(6, entity.getInmateUniqueId());
        stmt.bindLong(7, entity.getFacilityId());
        // The float amount is bound as a double; for example, 25.5f binds as 25.5.
        stmt.bindDouble(8, entity.getAmount());
        stmt.bindLong(9, entity.getPaymmentMethod());
        stmt.bindLong(10, entity.getPaymmentId());
        stmt.bindLong(11, entity.getIntervalType());
        stmt.bindLong(12, entity.getDayToRun());
 
        Date lastRun = entity.getLastRun();
        if (lastRun != null) {
            // Dates are written as milliseconds since the epoch, so a Date holding 1000 ms binds
            // 1000; a null lastRun leaves parameter 13 NULL.
            stmt.bindLong(13, lastRun.getTime());
        }
 
        Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(14, createdDate.getTime());
        }
        stmt.bindLong(15, entity.getNotifyUser());
        stmt.bindLong(16, entity.getActiveStatus());
        stmt.bindLong(17, entity.getPaymentCategory());
 
        String resCaseNumber = entity.getResCaseNumber();
        if (resCaseNumber != null) {
            stmt.bindString(18, resCaseNumber);
        }
        // The boolean becomes 1 for true and 0 for false, because the column is a plain INTEGER.
        stmt.bindLong(19, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(20, entity.getReason());
 
        Date deletedDate = entity.getDeletedDate();
        if (deletedDate != null) {
            stmt.bindLong(21, deletedDate.getTime());
        }
 
        Date firstTransferDate = entity.getFirstTransferDate();
        if (firstTransferDate != null) {
            stmt.bindLong(22, firstTransferDate.getTime());
        }
        stmt.bindLong(23, entity.getSource());
        stmt.bindLong(24, entity.getTransferCategory());
 
        String inmateLastAndFirstNameAfterFilter = entity.getInmateLastAndFirstNameAfterFilter();
        if (inmateLastAndFirstNameAfterFilter != null) {
            stmt.bindString(25, inmateLastAndFirstNameAfterFilter);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(26, startDate.getTime());
        }
        stmt.bindLong(27, entity.getCardType());
 
        String last4Number = entity.getLast4Number();
        if (last4Number != null) {
            stmt.bindString(28, last4Number);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JPayRecurringTransLocal entity) {
        // This performs the same binding as the SQLiteStatement overload, but through greenDAO's
        // Database statement abstraction. Both overloads must stay identical field for field and
        // index for index, or the two write paths would store different rows for the same entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String inmateName = entity.getInmateName();
        if (inmateName != null) {
            stmt.bindString(2, inmateName);
        }
 
        String sPermLoc = entity.getSPermLoc();
        if (sPermLoc != null) {
            stmt.bindString(3, sPermLoc);
        }
        stmt.bindLong(4, entity.getUserId());
 
        String inmateId = entity.getInmateId();
        if (inmateId != null) {
            stmt.bindString(5, inmateId);
        }
        stmt.bindLong(6, entity.getInmateUniqueId());
        stmt.bindLong(7, entity.getFacilityId());
        stmt.bindDouble(8, entity.getAmount());
        stmt.bindLong(9, entity.getPaymmentMethod());
        stmt.bindLong(10, entity.getPaymmentId());
        stmt.bindLong(11, entity.getIntervalType());
        stmt.bindLong(12, entity.getDayToRun());
 
        Date lastRun = entity.getLastRun();
        if (lastRun != null) {
            stmt.bindLong(13, lastRun.getTime());
        }
 
        Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(14, createdDate.getTime());
        }
        stmt.bindLong(15, entity.getNotifyUser());
        stmt.bindLong(16, entity.getActiveStatus());
        stmt.bindLong(17, entity.getPaymentCategory());
 
        String resCaseNumber = entity.getResCaseNumber();
        if (resCaseNumber != null) {
            stmt.bindString(18, resCaseNumber);
        }
        // As in the other overload, isDeleted is written as 1 or 0 so that the readEntity check of
        // nonzero means true round-trips it.
        stmt.bindLong(19, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(20, entity.getReason());
 
        Date deletedDate = entity.getDeletedDate();
        if (deletedDate != null) {
            stmt.bindLong(21, deletedDate.getTime());
        }
 
        Date firstTransferDate = entity.getFirstTransferDate();
        if (firstTransferDate != null) {
            stmt.bindLong(22, firstTransferDate.getTime());
        }
        stmt.bindLong(23, entity.getSource());
        stmt.bindLong(24, entity.getTransferCategory());
 
        String inmateLastAndFirstNameAfterFilter = entity.getInmateLastAndFirstNameAfterFilter();
        if (inmateLastAndFirstNameAfterFilter != null) {
            stmt.bindString(25, inmateLastAndFirstNameAfterFilter);
        }
 
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(26, startDate.getTime());
        }
        stmt.bindLong(27, entity.getCardType());
 
        String last4Number = entity.getLast4Number();
        if (last4Number != null) {
            stmt.bindString(28, last4Number);
        }
    }

    @Override
    public Long getKey(JPayRecurringTransLocal entity) {
        // A null entity yields a null key instead of throwing; otherwise the primitive id is boxed
        // into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPayRecurringTransLocal entity) {
        // This throws UnsupportedOperationException on every call, whatever the entity, so code
        // using this DAO cannot rely on hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public JPayRecurringTransLocal readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same mapping can
        // read rows whose columns start later in a wider result. For example, with offset 0 amount
        // comes from column 7, and with offset 5 it comes from column 12. Nullable columns are
        // tested with isNull so that SQL NULL becomes a Java null, while NOT NULL columns are read
        // directly. Constructor arguments must follow the Property ordinals.
        JPayRecurringTransLocal entity = new JPayRecurringTransLocal( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inmateName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sPermLoc
            cursor.getInt(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inmateId
            cursor.getInt(offset + 5), // inmateUniqueId
            cursor.getInt(offset + 6), // facilityId
            cursor.getFloat(offset + 7), // amount
            cursor.getInt(offset + 8), // paymmentMethod
            cursor.getLong(offset + 9), // paymmentId
            cursor.getInt(offset + 10), // intervalType
            cursor.getInt(offset + 11), // dayToRun
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // lastRun
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // createdDate
            cursor.getInt(offset + 14), // notifyUser
            cursor.getInt(offset + 15), // activeStatus
            cursor.getInt(offset + 16), // paymentCategory
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // resCaseNumber
            cursor.getShort(offset + 18) != 0, // isDeleted
            cursor.getInt(offset + 19), // reason
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // deletedDate
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // firstTransferDate
            cursor.getInt(offset + 22), // source
            cursor.getInt(offset + 23), // transferCategory
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // inmateLastAndFirstNameAfterFilter
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // startDate
            cursor.getInt(offset + 26), // cardType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // last4Number
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JPayRecurringTransLocal entity, int offset) {
        // Refreshes an existing entity in place using the same column mapping as the
        // constructor-based readEntity. It overwrites every field, including the id, and a NULL
        // Date or String column sets that field to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setInmateName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSPermLoc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
        entity.setInmateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInmateUniqueId(cursor.getInt(offset + 5));
        entity.setFacilityId(cursor.getInt(offset + 6));
        entity.setAmount(cursor.getFloat(offset + 7));
        entity.setPaymmentMethod(cursor.getInt(offset + 8));
        entity.setPaymmentId(cursor.getLong(offset + 9));
        entity.setIntervalType(cursor.getInt(offset + 10));
        entity.setDayToRun(cursor.getInt(offset + 11));
        entity.setLastRun(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setCreatedDate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setNotifyUser(cursor.getInt(offset + 14));
        entity.setActiveStatus(cursor.getInt(offset + 15));
        entity.setPaymentCategory(cursor.getInt(offset + 16));
        entity.setResCaseNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any nonzero value in IS_DELETED reads as true, which mirrors the 1 or 0 written by
        // bindValues.
        entity.setIsDeleted(cursor.getShort(offset + 18) != 0);
        entity.setReason(cursor.getInt(offset + 19));
        entity.setDeletedDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setFirstTransferDate(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setSource(cursor.getInt(offset + 22));
        entity.setTransferCategory(cursor.getInt(offset + 23));
        entity.setInmateLastAndFirstNameAfterFilter(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStartDate(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setCardType(cursor.getInt(offset + 26));
        entity.setLast4Number(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }
     
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the entity's starting offset, boxing the long into the Long
        // key type.
        return cursor.getLong(offset + 0);
    }
    
    @Override
    protected final Long updateKeyAfterInsert(JPayRecurringTransLocal entity, long rowId) {
        // Copies the row id returned by the insert into the entity and returns it as the key; for
        // example, if an insert reports rowId 42, the entity's id becomes 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type may be updated after they have been
        // stored.
        return true;
    }
    
}
