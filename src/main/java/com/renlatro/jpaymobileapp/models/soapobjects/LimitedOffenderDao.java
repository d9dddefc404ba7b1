/*
 * Maps LimitedOffender objects to rows of a 33-column SQLite table through greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads and queries. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields into
 * statement parameters, and the readEntity and readKey methods rebuild entities or keys from
 * cursor rows. updateKeyAfterInsert copies the generated row id back into the entity. Every method
 * relies on one fixed column order, shared by the CREATE TABLE text, the 1-based bind indexes, the
 * 0-based cursor offsets and the Properties ordinals. The account-status enum goes through a
 * converter held by this DAO in both directions.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import com.renlatro.jpaymobileapp.models.converter.OffenderAccountStatusConverter;

/**
 * The Long key type is the entity's Id, which stays null until the row is inserted; getKey,
 * readKey and updateKeyAfterInsert all deal only in that value.
 */
public class LimitedOffenderDao extends AbstractDao<LimitedOffender, Long> {

    /**
     * Matches the quoted table name that createTable and dropTable spell out literally, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "LIMITED_OFFENDER";
    /**
     * One converter per DAO instance. Both bindValues overloads use it to turn
     * eOffenderAccountStatus into the stored string, and both readEntity forms use it to turn that
     * string back; a null field or a NULL column skips it in both directions.
     */
    private final OffenderAccountStatusConverter statusConverter = new OffenderAccountStatusConverter();

    /**
     * Hands the configuration and the owning session to AbstractDao, which runs all the SQL; this
     * class supplies only the mapping between entity fields and columns.
     */
    public LimitedOffenderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order here is a positional contract: the column at position k is bound at
     * parameter k+1 and read at cursor offset+k. For example, INMATE_ACCOUNT_STATUS is at position
     * 23, bound at parameter 24 and read at offset+23, so inserting a column in the middle shifts
     * every later index in all the methods below.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string gives a plain CREATE TABLE, which makes SQLite fail if the table already
        // exists; "IF NOT EXISTS " turns that case into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite assign a new, never-reused row id whenever the bound
        // id is NULL. The NOT NULL columns are exactly the eight backed by Java int or boolean
        // fields, which bindValues always binds, and booleans are stored as INTEGER 0 or 1. The
        // last column, I_D, is a separate text column and not the _id key.
        db.execSQL("CREATE TABLE " + constraint + "\"LIMITED_OFFENDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"EMAIL\" TEXT," + // 1: email
                "\"NAMESPACE\" TEXT," + // 2: NAMESPACE
                "\"MAXIMUM_NUMBER_OF_ATTACHMENTS\" INTEGER NOT NULL ," + // 3: maximumNumberOfAttachments
                "\"AGENCY_ID\" INTEGER NOT NULL ," + // 4: agencyID
                "\"FIRST_NAME\" TEXT," + // 5: firstName
                "\"LAST_NAME\" TEXT," + // 6: lastName
                "\"TRANSFER_CATEGORY_ENABLED\" TEXT," + // 7: transferCategoryEnabled
                "\"PYMT_CATEGORY_ENABLED\" TEXT," + // 8: pymtCategoryEnabled
                "\"BLOCKED_FOR_MONEY\" TEXT," + // 9: blockedForMoney
                "\"AGENCY_BLOCKED_FOR_MONEY\" TEXT," + // 10: agencyBlockedForMoney
                "\"INMATE_UNIQUE_ID\" INTEGER NOT NULL ," + // 11: inmateUniqueID
                "\"PERM_LOC_RED_WING_READY\" TEXT," + // 12: permLocRedWingReady
                "\"INMATE_RED_WING_READY\" TEXT," + // 13: inmateRedWingReady
                "\"INMATE_HAS_JP4\" TEXT," + // 14: inmateHasJp4
                "\"RED_WING_LAST_ACTIVITY\" TEXT," + // 15: redWingLastActivity
                "\"MESSAGING_INMATE_ID\" TEXT," + // 16: messagingInmateId
                "\"MESSAGING_CUSTOMER_ID\" TEXT," + // 17: messagingCustomerId
                "\"CONVERSATION_ID\" TEXT," + // 18: conversationId
                "\"SUBSCRIPTION_ID\" TEXT," + // 19: subscriptionId
                "\"SUPPORT_SELF_ADDRESSED_LETTERS\" INTEGER NOT NULL ," + // 20: supportSelfAddressedLetters
                "\"CONVERSATION_STOPPED\" TEXT," + // 21: conversationStopped
                "\"TRANSFER_STAMPS_ENABLED\" INTEGER NOT NULL ," + // 22: TransferStampsEnabled
                "\"INMATE_ACCOUNT_STATUS\" TEXT," + // 23: inmateAccountStatus
                "\"IS_ENABLE_JPAY_DOLLARS\" INTEGER NOT NULL ," + // 24: isEnableJPayDollars
                "\"AGENCY_NAME\" TEXT," + // 25: agencyName
                "\"PERM_LOC_ID\" INTEGER NOT NULL ," + // 26: permLocId
                "\"PERMLOC\" TEXT," + // 27: permloc
                "\"BLOCKED_FOR_CREDIT_CARD_PAYMENT\" TEXT," + // 28: blockedForCreditCardPayment
                "\"APP_NOTIFICATION\" TEXT," + // 29: appNotification
                "\"APP_NOTIFICATION_URL\" TEXT," + // 30: appNotificationUrl
                "\"UN_READ_VIDEO_COUNT\" INTEGER NOT NULL ," + // 31: unReadVideoCount
                "\"I_D\" TEXT);"); // 32: iD
    }

    /**
     * With ifExists false, dropping a table that is absent raises an SQLite error; with true it
     * does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted exactly as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIMITED_OFFENDER\"";
        db.execSQL(sql);
    }

    /**
     * Returning true tells AbstractDao that rows of this entity may be changed through its update
     * methods and not only inserted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Fills an insert or update statement from the entity, using parameter indexes one above each
     * column's position in createTable. clearBindings runs first and resets every parameter to
     * NULL, so each nullable field skipped below is stored as NULL instead of keeping a value
     * bound earlier on the same statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LimitedOffender entity) {
        stmt.clearBindings();

        // A null Id leaves parameter 1 NULL so SQLite picks the row id on insert; a non-null Id is
        // written as given.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Every String field follows this pattern: it is bound only when non-null, and otherwise
        // the NULL left by clearBindings goes into its column.
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String NAMESPACE = entity.getNamespace();
        if (NAMESPACE != null) {
            stmt.bindString(3, NAMESPACE);
        }
        // Primitive int fields cannot be null, so they are bound unconditionally, which the NOT
        // NULL constraints on these columns require.
        stmt.bindLong(4, entity.getMaximumNumberOfAttachments());
        stmt.bindLong(5, entity.getAgencyID());

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(7, lastName);
        }

        String transferCategoryEnabled = entity.getTransferCategoryEnabled();
        if (transferCategoryEnabled != null) {
            stmt.bindString(8, transferCategoryEnabled);
        }

        String pymtCategoryEnabled = entity.getPymtCategoryEnabled();
        if (pymtCategoryEnabled != null) {
            stmt.bindString(9, pymtCategoryEnabled);
        }

        String blockedForMoney = entity.getBlockedForMoney();
        if (blockedForMoney != null) {
            stmt.bindString(10, blockedForMoney);
        }

        String agencyBlockedForMoney = entity.getAgencyBlockedForMoney();
        if (agencyBlockedForMoney != null) {
            stmt.bindString(11, agencyBlockedForMoney);
        }
        // inmateUniqueID is an int bound at 12 and read back with getInt at offset+11, so values
        // beyond int range cannot round-trip.
        stmt.bindLong(12, entity.getInmateUniqueID());

        String permLocRedWingReady = entity.getPermLocRedWingReady();
        if (permLocRedWingReady != null) {
            stmt.bindString(13, permLocRedWingReady);
        }

        String inmateRedWingReady = entity.getInmateRedWingReady();
        if (inmateRedWingReady != null) {
            stmt.bindString(14, inmateRedWingReady);
        }

        String inmateHasJp4 = entity.getInmateHasJp4();
        if (inmateHasJp4 != null) {
            stmt.bindString(15, inmateHasJp4);
        }

        String redWingLastActivity = entity.getRedWingLastActivity();
        if (redWingLastActivity != null) {
            stmt.bindString(16, redWingLastActivity);
        }

        String messagingInmateId = entity.getMessagingInmateId();
        if (messagingInmateId != null) {
            stmt.bindString(17, messagingInmateId);
        }

        String messagingCustomerId = entity.getMessagingCustomerId();
        if (messagingCustomerId != null) {
            stmt.bindString(18, messagingCustomerId);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(19, conversationId);
        }

        String subscriptionId = entity.getSubscriptionId();
        if (subscriptionId != null) {
            stmt.bindString(20, subscriptionId);
        }
        // Booleans become 1 or 0; readEntity turns any nonzero stored value back into true.
        stmt.bindLong(21, entity.getSupportSelfAddressedLetters() ? 1L : 0L);

        String conversationStopped = entity.getConversationStopped();
        if (conversationStopped != null) {
            stmt.bindString(22, conversationStopped);
        }
        stmt.bindLong(23, entity.getTransferStampsEnabled() ? 1L : 0L);

        // A null status leaves parameter 24 NULL. Otherwise the converter's string form is stored,
        // and readEntity passes the same string back through convertToEntityProperty.
        WS_Enums.eOffenderAccountStatus inmateAccountStatus = entity.getInmateAccountStatus();
        if (inmateAccountStatus != null) {
            stmt.bindString(24, statusConverter.convertToDatabaseValue(inmateAccountStatus));
        }
        stmt.bindLong(25, entity.getIsEnableJPayDollars() ? 1L : 0L);

        String agencyName = entity.getAgencyName();
        if (agencyName != null) {
            stmt.bindString(26, agencyName);
        }
        // permLocId and unReadVideoCount are ints like the earlier counters and are always bound,
        // matching their NOT NULL columns.
        stmt.bindLong(27, entity.getPermLocId());

        String permloc = entity.getPermloc();
        if (permloc != null) {
            stmt.bindString(28, permloc);
        }

        String blockedForCreditCardPayment = entity.getBlockedForCreditCardPayment();
        if (blockedForCreditCardPayment != null) {
            stmt.bindString(29, blockedForCreditCardPayment);
        }

        String appNotification = entity.getAppNotification();
        if (appNotification != null) {
            stmt.bindString(30, appNotification);
        }

        String appNotificationUrl = entity.getAppNotificationUrl();
        if (appNotificationUrl != null) {
            stmt.bindString(31, appNotificationUrl);
        }
        stmt.bindLong(32, entity.getUnReadVideoCount());

        // getIdString feeds the I_D text column at parameter 33, not the _id key bound at
        // parameter 1.
        String iD = entity.getIdString();
        if (iD != null) {
            stmt.bindString(33, iD);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, but for greenDAO's Database abstraction. The
     * base class uses whichever overload matches the open database, so both must keep identical
     * indexes, null checks and conversions, or rows would differ depending on the database
     * wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LimitedOffender entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String NAMESPACE = entity.getNamespace();
        if (NAMESPACE != null) {
            stmt.bindString(3, NAMESPACE);
        }
        // Same unconditional binding of the int columns as in the other overload.
        stmt.bindLong(4, entity.getMaximumNumberOfAttachments());
        stmt.bindLong(5, entity.getAgencyID());

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(7, lastName);
        }

        String transferCategoryEnabled = entity.getTransferCategoryEnabled();
        if (transferCategoryEnabled != null) {
            stmt.bindString(8, transferCategoryEnabled);
        }

        String pymtCategoryEnabled = entity.getPymtCategoryEnabled();
        if (pymtCategoryEnabled != null) {
            stmt.bindString(9, pymtCategoryEnabled);
        }

        String blockedForMoney = entity.getBlockedForMoney();
        if (blockedForMoney != null) {
            stmt.bindString(10, blockedForMoney);
        }

        String agencyBlockedForMoney = entity.getAgencyBlockedForMoney();
        if (agencyBlockedForMoney != null) {
            stmt.bindString(11, agencyBlockedForMoney);
        }
        stmt.bindLong(12, entity.getInmateUniqueID());

        String permLocRedWingReady = entity.getPermLocRedWingReady();
        if (permLocRedWingReady != null) {
            stmt.bindString(13, permLocRedWingReady);
        }

        String inmateRedWingReady = entity.getInmateRedWingReady();
        if (inmateRedWingReady != null) {
            stmt.bindString(14, inmateRedWingReady);
        }

        String inmateHasJp4 = entity.getInmateHasJp4();
        if (inmateHasJp4 != null) {
            stmt.bindString(15, inmateHasJp4);
        }

        String redWingLastActivity = entity.getRedWingLastActivity();
        if (redWingLastActivity != null) {
            stmt.bindString(16, redWingLastActivity);
        }

        String messagingInmateId = entity.getMessagingInmateId();
        if (messagingInmateId != null) {
            stmt.bindString(17, messagingInmateId);
        }

        String messagingCustomerId = entity.getMessagingCustomerId();
        if (messagingCustomerId != null) {
            stmt.bindString(18, messagingCustomerId);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(19, conversationId);
        }

        String subscriptionId = entity.getSubscriptionId();
        if (subscriptionId != null) {
            stmt.bindString(20, subscriptionId);
        }
        // The boolean columns are stored as 1 or 0 here too.
        stmt.bindLong(21, entity.getSupportSelfAddressedLetters() ? 1L : 0L);

        String conversationStopped = entity.getConversationStopped();
        if (conversationStopped != null) {
            stmt.bindString(22, conversationStopped);
        }
        stmt.bindLong(23, entity.getTransferStampsEnabled() ? 1L : 0L);

        // The status is converted with the same statusConverter instance as in the other overload.
        WS_Enums.eOffenderAccountStatus inmateAccountStatus = entity.getInmateAccountStatus();
        if (inmateAccountStatus != null) {
            stmt.bindString(24, statusConverter.convertToDatabaseValue(inmateAccountStatus));
        }
        stmt.bindLong(25, entity.getIsEnableJPayDollars() ? 1L : 0L);

        String agencyName = entity.getAgencyName();
        if (agencyName != null) {
            stmt.bindString(26, agencyName);
        }
        stmt.bindLong(27, entity.getPermLocId());

        String permloc = entity.getPermloc();
        if (permloc != null) {
            stmt.bindString(28, permloc);
        }

        String blockedForCreditCardPayment = entity.getBlockedForCreditCardPayment();
        if (blockedForCreditCardPayment != null) {
            stmt.bindString(29, blockedForCreditCardPayment);
        }

        String appNotification = entity.getAppNotification();
        if (appNotification != null) {
            stmt.bindString(30, appNotification);
        }

        String appNotificationUrl = entity.getAppNotificationUrl();
        if (appNotificationUrl != null) {
            stmt.bindString(31, appNotificationUrl);
        }
        // The unread count is bound at parameter 32, matching column position 31.
        stmt.bindLong(32, entity.getUnReadVideoCount());

        String iD = entity.getIdString();
        if (iD != null) {
            stmt.bindString(33, iD);
        }
    }

    /**
     * Returns null both for a null entity and for an entity not yet inserted; once
     * updateKeyAfterInsert has run, it returns the row id.
     */
    @Override
    public Long getKey(LimitedOffender entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity directly, so the caller must pass a non-null entity; true
     * means the entity already carries a row id.
     */
    @Override
    public boolean hasKey(LimitedOffender entity) {
        return entity.getId() != null;
    }

    /**
     * Builds a new entity from the current cursor row, where offset is the index of this table's
     * first column in that row. It is 0 for a plain select and larger when these columns follow
     * others in a joined query; with offset 4, for example, Id comes from column 4 and
     * inmateAccountStatus from column 27.
     */
    @Override
    public LimitedOffender readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column order.
        // Nullable columns are checked with isNull so that SQL NULL becomes Java null, while int
        // and boolean columns are read directly because the schema makes them NOT NULL; a boolean
        // is true when getShort is nonzero.
        LimitedOffender entity = new LimitedOffender(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // NAMESPACE
                cursor.getInt(offset + 3), // maximumNumberOfAttachments
                cursor.getInt(offset + 4), // agencyID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // transferCategoryEnabled
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pymtCategoryEnabled
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // blockedForMoney
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // agencyBlockedForMoney
                cursor.getInt(offset + 11), // inmateUniqueID
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // permLocRedWingReady
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inmateRedWingReady
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // inmateHasJp4
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // redWingLastActivity
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // messagingInmateId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // messagingCustomerId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // conversationId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // subscriptionId
                cursor.getShort(offset + 20) != 0, // supportSelfAddressedLetters
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // conversationStopped
                cursor.getShort(offset + 22) != 0, // TransferStampsEnabled
                cursor.isNull(offset + 23) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 23)), // inmateAccountStatus
                cursor.getShort(offset + 24) != 0, // isEnableJPayDollars
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // agencyName
                cursor.getInt(offset + 26), // permLocId
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // permloc
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // blockedForCreditCardPayment
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // appNotification
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // appNotificationUrl
                cursor.getInt(offset + 31), // unReadVideoCount
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // iD
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, Id included, using the same column layout as
     * the other readEntity; this lets an already-held object be reloaded in place instead of being
     * replaced.
     */
    @Override
    public void readEntity(Cursor cursor, LimitedOffender entity, int offset) {
        // The same offset rule applies: field k comes from cursor column offset+k.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNamespace(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The int columns are read without a NULL check because NOT NULL guarantees a value.
        entity.setMaximumNumberOfAttachments(cursor.getInt(offset + 3));
        entity.setAgencyID(cursor.getInt(offset + 4));
        entity.setFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTransferCategoryEnabled(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPymtCategoryEnabled(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBlockedForMoney(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAgencyBlockedForMoney(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInmateUniqueID(cursor.getInt(offset + 11));
        entity.setPermLocRedWingReady(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInmateRedWingReady(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInmateHasJp4(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRedWingLastActivity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMessagingInmateId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMessagingCustomerId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setConversationId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubscriptionId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // A stored 0 gives false and any other value gives true.
        entity.setSupportSelfAddressedLetters(cursor.getShort(offset + 20) != 0);
        entity.setConversationStopped(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTransferStampsEnabled(cursor.getShort(offset + 22) != 0);
        // The converter runs only for a non-NULL column; a NULL column sets the status field to
        // null.
        entity.setInmateAccountStatus(cursor.isNull(offset + 23) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setIsEnableJPayDollars(cursor.getShort(offset + 24) != 0);
        entity.setAgencyName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPermLocId(cursor.getInt(offset + 26));
        entity.setPermloc(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBlockedForCreditCardPayment(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAppNotification(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAppNotificationUrl(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUnReadVideoCount(cursor.getInt(offset + 31));
        // The I_D string goes to setIdString, while setId above takes the _id key.
        entity.setIdString(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    /**
     * Reads only the key column, at the same position readEntity uses for Id; a NULL column gives
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * AbstractDao calls this after an insert with the row id SQLite assigned. Storing that id in
     * the entity makes getKey and hasKey see it, so later updates and deletes reach the same row;
     * the returned value is that key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LimitedOffender entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Query metadata: each Property holds an ordinal, a Java type, a field name, a primary-key
     * flag and a column name, and is used in query conditions such as Properties.Email.eq(value).
     * Each ordinal must equal the column's position in createTable and its cursor offset in
     * readEntity.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property NAMESPACE = new Property(2, String.class, "NAMESPACE", false, "NAMESPACE");
        public final static Property MaximumNumberOfAttachments = new Property(3, int.class, "maximumNumberOfAttachments", false, "MAXIMUM_NUMBER_OF_ATTACHMENTS");
        public final static Property AgencyID = new Property(4, int.class, "agencyID", false, "AGENCY_ID");
        public final static Property FirstName = new Property(5, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(6, String.class, "lastName", false, "LAST_NAME");
        public final static Property TransferCategoryEnabled = new Property(7, String.class, "transferCategoryEnabled", false, "TRANSFER_CATEGORY_ENABLED");
        public final static Property PymtCategoryEnabled = new Property(8, String.class, "pymtCategoryEnabled", false, "PYMT_CATEGORY_ENABLED");
        public final static Property BlockedForMoney = new Property(9, String.class, "blockedForMoney", false, "BLOCKED_FOR_MONEY");
        public final static Property AgencyBlockedForMoney = new Property(10, String.class, "agencyBlockedForMoney", false, "AGENCY_BLOCKED_FOR_MONEY");
        public final static Property InmateUniqueID = new Property(11, int.class, "inmateUniqueID", false, "INMATE_UNIQUE_ID");
        public final static Property PermLocRedWingReady = new Property(12, String.class, "permLocRedWingReady", false, "PERM_LOC_RED_WING_READY");
        public final static Property InmateRedWingReady = new Property(13, String.class, "inmateRedWingReady", false, "INMATE_RED_WING_READY");
        public final static Property InmateHasJp4 = new Property(14, String.class, "inmateHasJp4", false, "INMATE_HAS_JP4");
        public final static Property RedWingLastActivity = new Property(15, String.class, "redWingLastActivity", false, "RED_WING_LAST_ACTIVITY");
        public final static Property MessagingInmateId = new Property(16, String.class, "messagingInmateId", false, "MESSAGING_INMATE_ID");
        public final static Property MessagingCustomerId = new Property(17, String.class, "messagingCustomerId", false, "MESSAGING_CUSTOMER_ID");
        public final static Property ConversationId = new Property(18, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property SubscriptionId = new Property(19, String.class, "subscriptionId", false, "SUBSCRIPTION_ID");
        public final static Property SupportSelfAddressedLetters = new Property(20, boolean.class, "supportSelfAddressedLetters", false, "SUPPORT_SELF_ADDRESSED_LETTERS");
        public final static Property ConversationStopped = new Property(21, String.class, "conversationStopped", false, "CONVERSATION_STOPPED");
        public final static Property TransferStampsEnabled = new Property(22, boolean.class, "TransferStampsEnabled", false, "TRANSFER_STAMPS_ENABLED");
        /**
         * Typed String rather than the enum because the column holds the converter's string form,
         * so query conditions on it must compare against those stored strings.
         */
        public final static Property InmateAccountStatus = new Property(23, String.class, "inmateAccountStatus", false, "INMATE_ACCOUNT_STATUS");
        public final static Property IsEnableJPayDollars = new Property(24, boolean.class, "isEnableJPayDollars", false, "IS_ENABLE_JPAY_DOLLARS");
        public final static Property AgencyName = new Property(25, String.class, "agencyName", false, "AGENCY_NAME");
        public final static Property PermLocId = new Property(26, int.class, "permLocId", false, "PERM_LOC_ID");
        public final static Property Permloc = new Property(27, String.class, "permloc", false, "PERMLOC");
        public final static Property BlockedForCreditCardPayment = new Property(28, String.class, "blockedForCreditCardPayment", false, "BLOCKED_FOR_CREDIT_CARD_PAYMENT");
        public final static Property AppNotification = new Property(29, String.class, "appNotification", false, "APP_NOTIFICATION");
        public final static Property AppNotificationUrl = new Property(30, String.class, "appNotificationUrl", false, "APP_NOTIFICATION_URL");
        public final static Property UnReadVideoCount = new Property(31, int.class, "unReadVideoCount", false, "UN_READ_VIDEO_COUNT");
        /**
         * Maps field iD to the I_D text column at ordinal 32, which is distinct from Id, the _id
         * primary key at ordinal 0.
         */
        public final static Property ID = new Property(32, String.class, "iD", false, "I_D");
    }

}
