/*
 * Maps NotificationSetting objects to a four-column SQLite table through greenDAO's AbstractDao: a
 * Long key from userId stored in _id, plus three boolean flags stored as 1 or 0. createTable and
 * dropTable manage the schema, and bindValues writes an entity into statement parameters.
 * readEntity and readKey rebuild data from cursor rows starting at a given offset, and
 * updateKeyAfterInsert writes the assigned row id back into userId. The column order is shared by
 * the schema, the 1-based binds, the cursor offsets and the Properties ordinals.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class NotificationSettingDao extends AbstractDao<NotificationSetting, Long> {

    public static final String TABLENAME = "NOTIFICATION_SETTING";

    public NotificationSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it the SQLite row id: a
        // NULL userId lets SQLite choose one, and a given userId becomes the row id directly.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"NEWS_PROMOTIONS\" INTEGER NOT NULL ," + // 1: newsPromotions
                "\"PAYMENTS_TRANSACTIONS\" INTEGER NOT NULL ," + // 2: paymentsTransactions
                "\"REMINDERS\" INTEGER NOT NULL );"); // 3: reminders
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationSetting entity) {
        // After clearBindings, a null userId inserts NULL, while the three flags are always bound
        // as 1 or 0 to satisfy their NOT NULL columns.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        stmt.bindLong(2, entity.isNewsPromotions() ? 1L : 0L);
        stmt.bindLong(3, entity.isPaymentsTransactions() ? 1L : 0L);
        stmt.bindLong(4, entity.isReminders() ? 1L : 0L);
    }

    /**
     * Must stay identical to the SQLiteStatement overload, since the base class uses whichever one
     * matches the open database.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationSetting entity) {
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        stmt.bindLong(2, entity.isNewsPromotions() ? 1L : 0L);
        stmt.bindLong(3, entity.isPaymentsTransactions() ? 1L : 0L);
        stmt.bindLong(4, entity.isReminders() ? 1L : 0L);
    }

    @Override
    public Long getKey(NotificationSetting entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationSetting entity) {
        return entity.getUserId() != null;
    }

    @Override
    public NotificationSetting readEntity(Cursor cursor, int offset) {
        // Each flag is read with getShort and compared with 0, so any nonzero stored value becomes
        // true.
        NotificationSetting entity = new NotificationSetting(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
                cursor.getShort(offset + 1) != 0, // newsPromotions
                cursor.getShort(offset + 2) != 0, // paymentsTransactions
                cursor.getShort(offset + 3) != 0 // reminders
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationSetting entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsPromotions(cursor.getShort(offset + 1) != 0);
        entity.setPaymentsTransactions(cursor.getShort(offset + 2) != 0);
        entity.setReminders(cursor.getShort(offset + 3) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Copies the row id SQLite assigned into userId, so getKey and hasKey report the inserted row.
     */
    @Override
    protected final Long updateKeyAfterInsert(NotificationSetting entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * UserId is the single primary-key property and maps to _id at ordinal 0.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property NewsPromotions = new Property(1, boolean.class, "newsPromotions", false, "NEWS_PROMOTIONS");
        public final static Property PaymentsTransactions = new Property(2, boolean.class, "paymentsTransactions", false, "PAYMENTS_TRANSACTIONS");
        public final static Property Reminders = new Property(3, boolean.class, "reminders", false, "REMINDERS");
    }
}
