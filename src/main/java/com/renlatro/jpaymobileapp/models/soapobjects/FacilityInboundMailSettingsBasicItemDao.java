/*
 * Maps FacilityInboundMailSettingsBasicItem objects to and from a three-column SQLite table
 * through greenDAO, which calls these methods when it inserts, updates and loads rows. bindValues
 * writes an entity's fields into statement slots 1 to 3 in the order createTable declares the
 * columns. Both readEntity methods read those fields back from a cursor in the same order. The
 * table has no primary key, so the key type is Void and every key method yields null or false.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class FacilityInboundMailSettingsBasicItemDao extends AbstractDao<FacilityInboundMailSettingsBasicItem, Void> {

    public static final String TABLENAME = "FACILITY_INBOUND_MAIL_SETTINGS_BASIC_ITEM";

    /**
     * Properties of entity FacilityInboundMailSettingsBasicItem.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: it matches the cursor offset
         * readEntity adds and is one less than the bind slot. The false argument marks none of
         * these columns as a primary key.
         */
        public final static Property FacilityID = new Property(0, int.class, "FacilityID", false, "FACILITY_ID");
        public final static Property InboundEmailCountLimit = new Property(1, int.class, "InboundEmailCountLimit", false, "INBOUND_EMAIL_COUNT_LIMIT");
        public final static Property LastUpdate = new Property(2, long.class, "lastUpdate", false, "LAST_UPDATE");
    }


    public FacilityInboundMailSettingsBasicItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FACILITY_ID is UNIQUE, so inserting a second row whose FacilityID is already stored
        // fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"FACILITY_INBOUND_MAIL_SETTINGS_BASIC_ITEM\" (" +
                "\"FACILITY_ID\" INTEGER NOT NULL UNIQUE ," + // 0: FacilityID
                "\"INBOUND_EMAIL_COUNT_LIMIT\" INTEGER NOT NULL ," + // 1: InboundEmailCountLimit
                "\"LAST_UPDATE\" INTEGER NOT NULL );"); // 2: lastUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACILITY_INBOUND_MAIL_SETTINGS_BASIC_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FacilityInboundMailSettingsBasicItem entity) {
        // Clearing first keeps values from a previously bound entity out of a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFacilityID());
        stmt.bindLong(2, entity.getInboundEmailCountLimit());
        stmt.bindLong(3, entity.getLastUpdate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FacilityInboundMailSettingsBasicItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFacilityID());
        stmt.bindLong(2, entity.getInboundEmailCountLimit());
        stmt.bindLong(3, entity.getLastUpdate());
    }

    /**
     * The row id SQLite assigns on insert is discarded, since the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(FacilityInboundMailSettingsBasicItem entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(FacilityInboundMailSettingsBasicItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(FacilityInboundMailSettingsBasicItem entity) {
        // No primary key column, so no entity can be told to have one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor column where this entity's columns begin; e.g. offset 4 reads
     * FacilityID from column 4, the limit from column 5 and lastUpdate from column 6.
     */
    @Override
    public FacilityInboundMailSettingsBasicItem readEntity(Cursor cursor, int offset) {
        FacilityInboundMailSettingsBasicItem entity = new FacilityInboundMailSettingsBasicItem(
            cursor.getInt(offset + 0), // FacilityID
            cursor.getInt(offset + 1), // InboundEmailCountLimit
            cursor.getLong(offset + 2) // lastUpdate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FacilityInboundMailSettingsBasicItem entity, int offset) {
        entity.setFacilityID(cursor.getInt(offset + 0));
        entity.setInboundEmailCountLimit(cursor.getInt(offset + 1));
        entity.setLastUpdate(cursor.getLong(offset + 2));
    }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

}
