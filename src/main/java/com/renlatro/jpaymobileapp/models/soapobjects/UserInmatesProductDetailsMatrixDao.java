/*
 * Maps one row of the USER_INMATES_PRODUCT_DETAILS_MATRIX table to and from a
 * UserInmatesProductDetailsMatrix entity for greenDAO's AbstractDao, which calls these hooks when
 * it inserts, loads and refreshes rows. The table has a numeric key column plus twenty-one text
 * columns. Email is stored as given, while each of the twenty list-valued fields is turned into
 * one string by its own ListConverter on write and read back through the same converter. The
 * static createTable and dropTable build and remove the table, the two bindValues overloads fill
 * statements from an entity, and readKey and the two readEntity overloads rebuild keys and
 * entities from cursor rows. Column order is the shared contract: Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind positions and the 0-based cursor columns must all line up,
 * so adding or moving a field means changing every one of them together.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import com.renlatro.jpaymobileapp.models.converter.ListConverter;

/**
 * The key type is Long, so an entity whose id is null has not been stored yet; see hasKey and
 * updateKeyAfterInsert.
 */
public class UserInmatesProductDetailsMatrixDao extends AbstractDao<UserInmatesProductDetailsMatrix, Long> {

    /**
     * The SQL in createTable and dropTable repeats this table name by hand, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "USER_INMATES_PRODUCT_DETAILS_MATRIX";

    /**
     * Properties of entity UserInmatesProductDetailsMatrix and their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to the _id column and is the only property flagged as primary key;
         * queries built on these Property objects use the column name, not the Java field name.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Each ordinal equals the cursor column read in readEntity and is one less than the bind
         * position in bindValues, e.g. Email is ordinal 1, read at offset + 1 and bound at
         * position 2.
         */
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        /**
         * This and the properties after it are declared with String.class, matching the TEXT
         * columns, while the entity getters and setters use List<String>; the converters carry
         * values between the two forms.
         */
        public final static Property EnableJPayDollars = new Property(2, String.class, "enableJPayDollars", false, "ENABLE_JPAY_DOLLARS");
        public final static Property EnablePrepaidPhoneTime = new Property(3, String.class, "enablePrepaidPhoneTime", false, "ENABLE_PREPAID_PHONE_TIME");
        public final static Property EnableJP3Purchase = new Property(4, String.class, "enableJP3Purchase", false, "ENABLE_JP3_PURCHASE");
        public final static Property EnableMediaAtKiosk = new Property(5, String.class, "enableMediaAtKiosk", false, "ENABLE_MEDIA_AT_KIOSK");
        public final static Property EnableMail = new Property(6, String.class, "enableMail", false, "ENABLE_MAIL");
        public final static Property EmailSupportsAttachment = new Property(7, String.class, "emailSupportsAttachment", false, "EMAIL_SUPPORTS_ATTACHMENT");
        public final static Property EnableJP3PurchaseByFriendsAndFamily = new Property(8, String.class, "enableJP3PurchaseByFriendsAndFamily", false, "ENABLE_JP3_PURCHASE_BY_FRIENDS_AND_FAMILY");
        public final static Property EnablePostalMail = new Property(9, String.class, "enablePostalMail", false, "ENABLE_POSTAL_MAIL");
        public final static Property EnableVisitation = new Property(10, String.class, "enableVisitation", false, "ENABLE_VISITATION");
        public final static Property EnableMoney = new Property(11, String.class, "enableMoney", false, "ENABLE_MONEY");
        public final static Property EnableMoneyPromotion = new Property(12, String.class, "enableMoneyPromotion", false, "ENABLE_MONEY_PROMOTION");
        public final static Property EnableTransferCategory = new Property(13, String.class, "enableTransferCategory", false, "ENABLE_TRANSFER_CATEGORY");
        public final static Property AllowToBuyJP3Player = new Property(14, String.class, "allowToBuyJP3Player", false, "ALLOW_TO_BUY_JP3_PLAYER");
        public final static Property AllowRecurringPayments = new Property(15, String.class, "allowRecurringPayments", false, "ALLOW_RECURRING_PAYMENTS");
        public final static Property EnableVelmetor = new Property(16, String.class, "enableVelmetor", false, "ENABLE_VELMETOR");
        public final static Property EnableEcard = new Property(17, String.class, "enableEcard", false, "ENABLE_ECARD");
        public final static Property EnablePrepaidVideograms = new Property(18, String.class, "enablePrepaidVideograms", false, "ENABLE_PREPAID_VIDEOGRAMS");
        public final static Property KioskAvailable = new Property(19, String.class, "kioskAvailable", false, "KIOSK_AVAILABLE");
        public final static Property SnapNSendEnable = new Property(20, String.class, "snapNSendEnable", false, "SNAP_NSEND_ENABLE");
        /**
         * Highest ordinal, 21; it is read at offset + 21 and bound at position 22, the last one in
         * both bindValues overloads.
         */
        public final static Property IsUnity = new Property(21, String.class, "isUnity", false, "IS_UNITY");
    }

    /**
     * One converter per list column, numbered by bind position: listConverter3 serves position 3
     * (cursor column 2), up to listConverter22 for position 22 (cursor column 21). A column's
     * write path and read path use the same instance.
     */
    private final ListConverter listConverter3 = new ListConverter();
    private final ListConverter listConverter4 = new ListConverter();
    private final ListConverter listConverter5 = new ListConverter();
    private final ListConverter listConverter6 = new ListConverter();
    private final ListConverter listConverter7 = new ListConverter();
    private final ListConverter listConverter8 = new ListConverter();
    private final ListConverter listConverter9 = new ListConverter();
    private final ListConverter listConverter10 = new ListConverter();
    private final ListConverter listConverter11 = new ListConverter();
    private final ListConverter listConverter12 = new ListConverter();
    private final ListConverter listConverter13 = new ListConverter();
    private final ListConverter listConverter14 = new ListConverter();
    private final ListConverter listConverter15 = new ListConverter();
    private final ListConverter listConverter16 = new ListConverter();
    private final ListConverter listConverter17 = new ListConverter();
    private final ListConverter listConverter18 = new ListConverter();
    private final ListConverter listConverter19 = new ListConverter();
    private final ListConverter listConverter20 = new ListConverter();
    private final ListConverter listConverter21 = new ListConverter();
    private final ListConverter listConverter22 = new ListConverter();

    /**
     * The config carries the table and column metadata and the session ties this DAO to the app's
     * other DAOs; both are passed straight to AbstractDao.
     */
    public UserInmatesProductDetailsMatrixDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false, execSQL fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a type other than TEXT and no column is NOT NULL, so any field may be left
        // unbound and stored as NULL; AUTOINCREMENT makes SQLite hand out row ids that are not
        // reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INMATES_PRODUCT_DETAILS_MATRIX\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"EMAIL\" TEXT," + // 1: email
                "\"ENABLE_JPAY_DOLLARS\" TEXT," + // 2: enableJPayDollars
                "\"ENABLE_PREPAID_PHONE_TIME\" TEXT," + // 3: enablePrepaidPhoneTime
                "\"ENABLE_JP3_PURCHASE\" TEXT," + // 4: enableJP3Purchase
                "\"ENABLE_MEDIA_AT_KIOSK\" TEXT," + // 5: enableMediaAtKiosk
                "\"ENABLE_MAIL\" TEXT," + // 6: enableMail
                "\"EMAIL_SUPPORTS_ATTACHMENT\" TEXT," + // 7: emailSupportsAttachment
                "\"ENABLE_JP3_PURCHASE_BY_FRIENDS_AND_FAMILY\" TEXT," + // 8: enableJP3PurchaseByFriendsAndFamily
                "\"ENABLE_POSTAL_MAIL\" TEXT," + // 9: enablePostalMail
                "\"ENABLE_VISITATION\" TEXT," + // 10: enableVisitation
                "\"ENABLE_MONEY\" TEXT," + // 11: enableMoney
                "\"ENABLE_MONEY_PROMOTION\" TEXT," + // 12: enableMoneyPromotion
                "\"ENABLE_TRANSFER_CATEGORY\" TEXT," + // 13: enableTransferCategory
                "\"ALLOW_TO_BUY_JP3_PLAYER\" TEXT," + // 14: allowToBuyJP3Player
                "\"ALLOW_RECURRING_PAYMENTS\" TEXT," + // 15: allowRecurringPayments
                "\"ENABLE_VELMETOR\" TEXT," + // 16: enableVelmetor
                "\"ENABLE_ECARD\" TEXT," + // 17: enableEcard
                "\"ENABLE_PREPAID_VIDEOGRAMS\" TEXT," + // 18: enablePrepaidVideograms
                "\"KIOSK_AVAILABLE\" TEXT," + // 19: kioskAvailable
                "\"SNAP_NSEND_ENABLE\" TEXT," + // 20: snapNSendEnable
                "\"IS_UNITY\" TEXT);"); // 21: isUnity
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; the name
        // is quoted the same way as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INMATES_PRODUCT_DETAILS_MATRIX\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a prepared statement through greenDAO's Database wrapper; the
     * SQLiteStatement overload below does the same work on a raw Android statement, so the two
     * must stay identical field for field.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInmatesProductDetailsMatrix entity) {
        // Statements are reused, so clearing first ensures that a field skipped below becomes NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so _id gets NULL and SQLite assigns the next row id; a set id
        // is bound at position 1 and keeps that row's key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // The only plain text field; it is bound as is at position 2, with no converter.
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        // A null list is skipped and stored as NULL, while a non-null list, even an empty one, is
        // stored as whatever string listConverter3 returns for it; readEntity relies on that split
        // to give back null for NULL columns and a converted list otherwise.
        List<String> enableJPayDollars = entity.getEnableJPayDollars();
        if (enableJPayDollars != null) {
            stmt.bindString(3, listConverter3.convertToDatabaseValue(enableJPayDollars));
        }

        // Each remaining field repeats this pattern, with converter number equal to bind position:
        // enablePrepaidPhoneTime uses listConverter4 at position 4, enableMail listConverter7 at
        // position 7, and so on.
        List<String> enablePrepaidPhoneTime = entity.getEnablePrepaidPhoneTime();
        if (enablePrepaidPhoneTime != null) {
            stmt.bindString(4, listConverter4.convertToDatabaseValue(enablePrepaidPhoneTime));
        }

        List<String> enableJP3Purchase = entity.getEnableJP3Purchase();
        if (enableJP3Purchase != null) {
            stmt.bindString(5, listConverter5.convertToDatabaseValue(enableJP3Purchase));
        }

        List<String> enableMediaAtKiosk = entity.getEnableMediaAtKiosk();
        if (enableMediaAtKiosk != null) {
            stmt.bindString(6, listConverter6.convertToDatabaseValue(enableMediaAtKiosk));
        }

        List<String> enableMail = entity.getEnableMail();
        if (enableMail != null) {
            stmt.bindString(7, listConverter7.convertToDatabaseValue(enableMail));
        }

        List<String> emailSupportsAttachment = entity.getEmailSupportsAttachment();
        if (emailSupportsAttachment != null) {
            stmt.bindString(8, listConverter8.convertToDatabaseValue(emailSupportsAttachment));
        }

        List<String> enableJP3PurchaseByFriendsAndFamily = entity.getEnableJP3PurchaseByFriendsAndFamily();
        if (enableJP3PurchaseByFriendsAndFamily != null) {
            stmt.bindString(9, listConverter9.convertToDatabaseValue(enableJP3PurchaseByFriendsAndFamily));
        }

        List<String> enablePostalMail = entity.getEnablePostalMail();
        if (enablePostalMail != null) {
            stmt.bindString(10, listConverter10.convertToDatabaseValue(enablePostalMail));
        }

        List<String> enableVisitation = entity.getEnableVisitation();
        if (enableVisitation != null) {
            stmt.bindString(11, listConverter11.convertToDatabaseValue(enableVisitation));
        }

        List<String> enableMoney = entity.getEnableMoney();
        if (enableMoney != null) {
            stmt.bindString(12, listConverter12.convertToDatabaseValue(enableMoney));
        }

        List<String> enableMoneyPromotion = entity.getEnableMoneyPromotion();
        if (enableMoneyPromotion != null) {
            stmt.bindString(13, listConverter13.convertToDatabaseValue(enableMoneyPromotion));
        }

        List<String> enableTransferCategory = entity.getEnableTransferCategory();
        if (enableTransferCategory != null) {
            stmt.bindString(14, listConverter14.convertToDatabaseValue(enableTransferCategory));
        }

        List<String> allowToBuyJP3Player = entity.getAllowToBuyJP3Player();
        if (allowToBuyJP3Player != null) {
            stmt.bindString(15, listConverter15.convertToDatabaseValue(allowToBuyJP3Player));
        }

        List<String> allowRecurringPayments = entity.getAllowRecurringPayments();
        if (allowRecurringPayments != null) {
            stmt.bindString(16, listConverter16.convertToDatabaseValue(allowRecurringPayments));
        }

        List<String> enableVelmetor = entity.getEnableVelmetor();
        if (enableVelmetor != null) {
            stmt.bindString(17, listConverter17.convertToDatabaseValue(enableVelmetor));
        }

        List<String> enableEcard = entity.getEnableEcard();
        if (enableEcard != null) {
            stmt.bindString(18, listConverter18.convertToDatabaseValue(enableEcard));
        }

        List<String> enablePrepaidVideograms = entity.getEnablePrepaidVideograms();
        if (enablePrepaidVideograms != null) {
            stmt.bindString(19, listConverter19.convertToDatabaseValue(enablePrepaidVideograms));
        }

        List<String> kioskAvailable = entity.getKioskAvailable();
        if (kioskAvailable != null) {
            stmt.bindString(20, listConverter20.convertToDatabaseValue(kioskAvailable));
        }

        List<String> snapNSendEnable = entity.getSnapNSendEnable();
        if (snapNSendEnable != null) {
            stmt.bindString(21, listConverter21.convertToDatabaseValue(snapNSendEnable));
        }

        // Last field, at position 22; a new field needs a column in createTable, a Property with
        // ordinal 22, a converter and matching reads in both readEntity overloads.
        List<String> isUnity = entity.getIsUnity();
        if (isUnity != null) {
            stmt.bindString(22, listConverter22.convertToDatabaseValue(isUnity));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for an Android SQLiteStatement; positions
     * and converters must match it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInmatesProductDetailsMatrix entity) {
        // Cleared for the same reason as above, so a null field never inherits the last bound
        // value.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        List<String> enableJPayDollars = entity.getEnableJPayDollars();
        if (enableJPayDollars != null) {
            stmt.bindString(3, listConverter3.convertToDatabaseValue(enableJPayDollars));
        }

        List<String> enablePrepaidPhoneTime = entity.getEnablePrepaidPhoneTime();
        if (enablePrepaidPhoneTime != null) {
            stmt.bindString(4, listConverter4.convertToDatabaseValue(enablePrepaidPhoneTime));
        }

        List<String> enableJP3Purchase = entity.getEnableJP3Purchase();
        if (enableJP3Purchase != null) {
            stmt.bindString(5, listConverter5.convertToDatabaseValue(enableJP3Purchase));
        }

        List<String> enableMediaAtKiosk = entity.getEnableMediaAtKiosk();
        if (enableMediaAtKiosk != null) {
            stmt.bindString(6, listConverter6.convertToDatabaseValue(enableMediaAtKiosk));
        }

        List<String> enableMail = entity.getEnableMail();
        if (enableMail != null) {
            stmt.bindString(7, listConverter7.convertToDatabaseValue(enableMail));
        }

        List<String> emailSupportsAttachment = entity.getEmailSupportsAttachment();
        if (emailSupportsAttachment != null) {
            stmt.bindString(8, listConverter8.convertToDatabaseValue(emailSupportsAttachment));
        }

        List<String> enableJP3PurchaseByFriendsAndFamily = entity.getEnableJP3PurchaseByFriendsAndFamily();
        if (enableJP3PurchaseByFriendsAndFamily != null) {
            stmt.bindString(9, listConverter9.convertToDatabaseValue(enableJP3PurchaseByFriendsAndFamily));
        }

        List<String> enablePostalMail = entity.getEnablePostalMail();
        if (enablePostalMail != null) {
            stmt.bindString(10, listConverter10.convertToDatabaseValue(enablePostalMail));
        }

        List<String> enableVisitation = entity.getEnableVisitation();
        if (enableVisitation != null) {
            stmt.bindString(11, listConverter11.convertToDatabaseValue(enableVisitation));
        }

        List<String> enableMoney = entity.getEnableMoney();
        if (enableMoney != null) {
            stmt.bindString(12, listConverter12.convertToDatabaseValue(enableMoney));
        }

        List<String> enableMoneyPromotion = entity.getEnableMoneyPromotion();
        if (enableMoneyPromotion != null) {
            stmt.bindString(13, listConverter13.convertToDatabaseValue(enableMoneyPromotion));
        }

        List<String> enableTransferCategory = entity.getEnableTransferCategory();
        if (enableTransferCategory != null) {
            stmt.bindString(14, listConverter14.convertToDatabaseValue(enableTransferCategory));
        }

        List<String> allowToBuyJP3Player = entity.getAllowToBuyJP3Player();
        if (allowToBuyJP3Player != null) {
            stmt.bindString(15, listConverter15.convertToDatabaseValue(allowToBuyJP3Player));
        }

        List<String> allowRecurringPayments = entity.getAllowRecurringPayments();
        if (allowRecurringPayments != null) {
            stmt.bindString(16, listConverter16.convertToDatabaseValue(allowRecurringPayments));
        }

        List<String> enableVelmetor = entity.getEnableVelmetor();
        if (enableVelmetor != null) {
            stmt.bindString(17, listConverter17.convertToDatabaseValue(enableVelmetor));
        }

        List<String> enableEcard = entity.getEnableEcard();
        if (enableEcard != null) {
            stmt.bindString(18, listConverter18.convertToDatabaseValue(enableEcard));
        }

        List<String> enablePrepaidVideograms = entity.getEnablePrepaidVideograms();
        if (enablePrepaidVideograms != null) {
            stmt.bindString(19, listConverter19.convertToDatabaseValue(enablePrepaidVideograms));
        }

        List<String> kioskAvailable = entity.getKioskAvailable();
        if (kioskAvailable != null) {
            stmt.bindString(20, listConverter20.convertToDatabaseValue(kioskAvailable));
        }

        List<String> snapNSendEnable = entity.getSnapNSendEnable();
        if (snapNSendEnable != null) {
            stmt.bindString(21, listConverter21.convertToDatabaseValue(snapNSendEnable));
        }

        List<String> isUnity = entity.getIsUnity();
        if (isUnity != null) {
            stmt.bindString(22, listConverter22.convertToDatabaseValue(isUnity));
        }
    }

    /**
     * Reads only the key from the first column of this entity's block; offset is where that block
     * starts in the cursor, which is not 0 when the query places other columns first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Example: with offset 0 and a row whose _id is 42 this returns 42; a NULL _id returns
        // null without calling getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one row by passing all twenty-two values to the constructor in
     * column order, so that constructor's parameter order must match the table's column order.
     */
    @Override
    public UserInmatesProductDetailsMatrix readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so NULL becomes null rather than
        // being handed to a converter; non-null list columns go through the converter that wrote
        // them, e.g. cursor column 6 (ENABLE_MAIL) through listConverter7.
        UserInmatesProductDetailsMatrix entity = new UserInmatesProductDetailsMatrix(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : listConverter3.convertToEntityProperty(cursor.getString(offset + 2)), // enableJPayDollars
            cursor.isNull(offset + 3) ? null : listConverter4.convertToEntityProperty(cursor.getString(offset + 3)), // enablePrepaidPhoneTime
            cursor.isNull(offset + 4) ? null : listConverter5.convertToEntityProperty(cursor.getString(offset + 4)), // enableJP3Purchase
            cursor.isNull(offset + 5) ? null : listConverter6.convertToEntityProperty(cursor.getString(offset + 5)), // enableMediaAtKiosk
            cursor.isNull(offset + 6) ? null : listConverter7.convertToEntityProperty(cursor.getString(offset + 6)), // enableMail
            cursor.isNull(offset + 7) ? null : listConverter8.convertToEntityProperty(cursor.getString(offset + 7)), // emailSupportsAttachment
            cursor.isNull(offset + 8) ? null : listConverter9.convertToEntityProperty(cursor.getString(offset + 8)), // enableJP3PurchaseByFriendsAndFamily
            cursor.isNull(offset + 9) ? null : listConverter10.convertToEntityProperty(cursor.getString(offset + 9)), // enablePostalMail
            cursor.isNull(offset + 10) ? null : listConverter11.convertToEntityProperty(cursor.getString(offset + 10)), // enableVisitation
            cursor.isNull(offset + 11) ? null : listConverter12.convertToEntityProperty(cursor.getString(offset + 11)), // enableMoney
            cursor.isNull(offset + 12) ? null : listConverter13.convertToEntityProperty(cursor.getString(offset + 12)), // enableMoneyPromotion
            cursor.isNull(offset + 13) ? null : listConverter14.convertToEntityProperty(cursor.getString(offset + 13)), // enableTransferCategory
            cursor.isNull(offset + 14) ? null : listConverter15.convertToEntityProperty(cursor.getString(offset + 14)), // allowToBuyJP3Player
            cursor.isNull(offset + 15) ? null : listConverter16.convertToEntityProperty(cursor.getString(offset + 15)), // allowRecurringPayments
            cursor.isNull(offset + 16) ? null : listConverter17.convertToEntityProperty(cursor.getString(offset + 16)), // enableVelmetor
            cursor.isNull(offset + 17) ? null : listConverter18.convertToEntityProperty(cursor.getString(offset + 17)), // enableEcard
            cursor.isNull(offset + 18) ? null : listConverter19.convertToEntityProperty(cursor.getString(offset + 18)), // enablePrepaidVideograms
            cursor.isNull(offset + 19) ? null : listConverter20.convertToEntityProperty(cursor.getString(offset + 19)), // kioskAvailable
            cursor.isNull(offset + 20) ? null : listConverter21.convertToEntityProperty(cursor.getString(offset + 20)), // snapNSendEnable
            cursor.isNull(offset + 21) ? null : listConverter22.convertToEntityProperty(cursor.getString(offset + 21)) // isUnity
        );
        return entity;
    }

    /**
     * Refills an already existing entity in place from a row; it must read the same columns with
     * the same converters as the constructor-based overload above.
     */
    @Override
    public void readEntity(Cursor cursor, UserInmatesProductDetailsMatrix entity, int offset) {
        // The id is overwritten too, so afterwards the entity carries the key stored in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Every field is set, to null for NULL columns, so no value the entity held before is
        // kept.
        entity.setEnableJPayDollars(cursor.isNull(offset + 2) ? null : listConverter3.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setEnablePrepaidPhoneTime(cursor.isNull(offset + 3) ? null : listConverter4.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEnableJP3Purchase(cursor.isNull(offset + 4) ? null : listConverter5.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setEnableMediaAtKiosk(cursor.isNull(offset + 5) ? null : listConverter6.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setEnableMail(cursor.isNull(offset + 6) ? null : listConverter7.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setEmailSupportsAttachment(cursor.isNull(offset + 7) ? null : listConverter8.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setEnableJP3PurchaseByFriendsAndFamily(cursor.isNull(offset + 8) ? null : listConverter9.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setEnablePostalMail(cursor.isNull(offset + 9) ? null : listConverter10.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setEnableVisitation(cursor.isNull(offset + 10) ? null : listConverter11.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setEnableMoney(cursor.isNull(offset + 11) ? null : listConverter12.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setEnableMoneyPromotion(cursor.isNull(offset + 12) ? null : listConverter13.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setEnableTransferCategory(cursor.isNull(offset + 13) ? null : listConverter14.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setAllowToBuyJP3Player(cursor.isNull(offset + 14) ? null : listConverter15.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setAllowRecurringPayments(cursor.isNull(offset + 15) ? null : listConverter16.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setEnableVelmetor(cursor.isNull(offset + 16) ? null : listConverter17.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setEnableEcard(cursor.isNull(offset + 17) ? null : listConverter18.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setEnablePrepaidVideograms(cursor.isNull(offset + 18) ? null : listConverter19.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setKioskAvailable(cursor.isNull(offset + 19) ? null : listConverter20.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setSnapNSendEnable(cursor.isNull(offset + 20) ? null : listConverter21.convertToEntityProperty(cursor.getString(offset + 20)));
        // Last column, offset + 21, matching bind position 22.
        entity.setIsUnity(cursor.isNull(offset + 21) ? null : listConverter22.convertToEntityProperty(cursor.getString(offset + 21)));
    }

    /**
     * Receives the row id SQLite produced for an insert; storing it on the entity makes hasKey
     * true from then on, and the returned value is the key greenDAO keeps for the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInmatesProductDetailsMatrix entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet stored, so callers cannot tell those
     * two cases apart from the result.
     */
    @Override
    public Long getKey(UserInmatesProductDetailsMatrix entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, by the caller or by updateKeyAfterInsert; the entity is
     * dereferenced directly, so it must not be null here.
     */
    @Override
    public boolean hasKey(UserInmatesProductDetailsMatrix entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
