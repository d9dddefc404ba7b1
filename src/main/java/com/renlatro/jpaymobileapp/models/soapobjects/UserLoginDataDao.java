/*
 * Maps one row of the USER_LOGIN_DATA table to and from a UserLoginData entity for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and refreshes rows. Text fields are
 * stored as they are, the two int fields and four boolean flags go into INTEGER NOT NULL columns,
 * and the date of birth is stored as a millisecond count. createTable and dropTable manage the
 * table, the two bindValues overloads write an entity into a statement, and readKey and the
 * readEntity overloads read it back. All of them rely on the same column order, so a new field
 * must be added to each in the same position.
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
 * The key is Long, and a null id means the row has not been inserted yet.
 */
public class UserLoginDataDao extends AbstractDao<UserLoginData, Long> {

    public static final String TABLENAME = "USER_LOGIN_DATA";

    /**
     * Properties of entity UserLoginData and their column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        /**
         * Declared int.class rather than a boxed type, so the column is NOT NULL and bindValues
         * always binds it.
         */
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
        public final static Property UserAccount = new Property(4, int.class, "userAccount", false, "USER_ACCOUNT");
        /**
         * Stored in an INTEGER column as milliseconds since the epoch, e.g. a Date whose getTime()
         * is 86400000 is written as 86400000 and read back as that same instant.
         */
        public final static Property Dob = new Property(5, java.util.Date.class, "dob", false, "DOB");
        /**
         * The boolean flags are stored as 1 or 0 in NOT NULL INTEGER columns.
         */
        public final static Property IsMissingProfile = new Property(6, boolean.class, "isMissingProfile", false, "IS_MISSING_PROFILE");
        public final static Property IsMissingCreditCard = new Property(7, boolean.class, "isMissingCreditCard", false, "IS_MISSING_CREDIT_CARD");
        public final static Property IsBlocked = new Property(8, boolean.class, "isBlocked", false, "IS_BLOCKED");
        public final static Property HasAtLeastOneBlockCard = new Property(9, boolean.class, "hasAtLeastOneBlockCard", false, "HAS_AT_LEAST_ONE_BLOCK_CARD");
        public final static Property WsToken = new Property(10, String.class, "wsToken", false, "WS_TOKEN");
    }


    public UserLoginDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, EMAIL, PASSWORD, DOB and WS_TOKEN may be NULL; the six NOT NULL columns match
        // the primitive fields, which are bound every time.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOGIN_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"EMAIL\" TEXT," + // 1: email
                "\"PASSWORD\" TEXT," + // 2: password
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"USER_ACCOUNT\" INTEGER NOT NULL ," + // 4: userAccount
                "\"DOB\" INTEGER," + // 5: dob
                "\"IS_MISSING_PROFILE\" INTEGER NOT NULL ," + // 6: isMissingProfile
                "\"IS_MISSING_CREDIT_CARD\" INTEGER NOT NULL ," + // 7: isMissingCreditCard
                "\"IS_BLOCKED\" INTEGER NOT NULL ," + // 8: isBlocked
                "\"HAS_AT_LEAST_ONE_BLOCK_CARD\" INTEGER NOT NULL ," + // 9: hasAtLeastOneBlockCard
                "\"WS_TOKEN\" TEXT);"); // 10: wsToken
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LOGIN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginData entity) {
        // Cleared first so the nullable fields skipped below become NULL instead of keeping values
        // from the previous entity.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        // Primitive ints are bound unconditionally, so the NOT NULL columns always receive a
        // value.
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getUserAccount());

        java.util.Date dob = entity.getDob();
        if (dob != null) {
            // The date is bound as its millisecond count; a null date leaves position 6 NULL.
            stmt.bindLong(6, dob.getTime());
        }
        // true is bound as 1 and false as 0.
        stmt.bindLong(7, entity.isMissingProfile() ? 1L : 0L);
        stmt.bindLong(8, entity.isMissingCreditCard() ? 1L : 0L);
        stmt.bindLong(9, entity.isBlocked() ? 1L : 0L);
        stmt.bindLong(10, entity.hasAtLeastOneBlockCard() ? 1L : 0L);

        String wsToken = entity.getWsToken();
        if (wsToken != null) {
            stmt.bindString(11, wsToken);
        }
    }

    /**
     * Same as the DatabaseStatement overload but for an Android SQLiteStatement; both must bind
     * the same fields at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginData entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getUserAccount());

        java.util.Date dob = entity.getDob();
        if (dob != null) {
            stmt.bindLong(6, dob.getTime());
        }
        stmt.bindLong(7, entity.isMissingProfile() ? 1L : 0L);
        stmt.bindLong(8, entity.isMissingCreditCard() ? 1L : 0L);
        stmt.bindLong(9, entity.isBlocked() ? 1L : 0L);
        stmt.bindLong(10, entity.hasAtLeastOneBlockCard() ? 1L : 0L);

        String wsToken = entity.getWsToken();
        if (wsToken != null) {
            stmt.bindString(11, wsToken);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserLoginData readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first; the int and boolean columns are read
        // directly because the table forbids NULL in them.
        UserLoginData entity = new UserLoginData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
                cursor.getInt(offset + 3), // userId
                cursor.getInt(offset + 4), // userAccount
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dob
                cursor.getShort(offset + 6) != 0, // isMissingProfile
                cursor.getShort(offset + 7) != 0, // isMissingCreditCard
                cursor.getShort(offset + 8) != 0, // isBlocked
                cursor.getShort(offset + 9) != 0, // hasAtLeastOneBlockCard
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // wsToken
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row, setting every field, so nothing from its previous
     * state survives.
     */
    @Override
    public void readEntity(Cursor cursor, UserLoginData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
        entity.setUserAccount(cursor.getInt(offset + 4));
        entity.setDob(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        // Any nonzero stored value reads as true, not just 1.
        entity.setIsMissingProfile(cursor.getShort(offset + 6) != 0);
        entity.setIsMissingCreditCard(cursor.getShort(offset + 7) != 0);
        entity.setIsBlocked(cursor.getShort(offset + 8) != 0);
        entity.setHasAtLeastOneBlockCard(cursor.getShort(offset + 9) != 0);
        entity.setWsToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Stores SQLite's new row id on the entity after an insert, so hasKey returns true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserLoginData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for one without an id.
     */
    @Override
    public Long getKey(UserLoginData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; true once an id has been set.
     */
    @Override
    public boolean hasKey(UserLoginData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
