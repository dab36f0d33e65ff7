/*
 * Maps CatalogEditVersion objects to CATALOG_EDIT_VERSION rows for greenDAO's AbstractDao.
 * bindValues writes id, fileId and name to parameters 1 to 3, and readEntity reads columns
 * offset+0 to offset+2, both in the order of the Properties ordinals and of the CREATE TABLE
 * columns. The id is the key and is set from the new row id after an insert.
 */
package com.sollerio.gtmccloud.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATALOG_EDIT_VERSION", as greenDAO's generator writes it.
 */
public class CatalogEditVersionDao extends AbstractDao<CatalogEditVersion, Long> {

    public static final String TABLENAME = "CATALOG_EDIT_VERSION";

    /**
     * Properties of entity CatalogEditVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals give column positions; Id is the primary key, over the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, Long.class, "fileId", false, "FILE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public CatalogEditVersionDao(DaoConfig config) {
        super(config);
    }

    public CatalogEditVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left in place and raises no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three columns are nullable; only "_id" is constrained, as the AUTOINCREMENT primary
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_EDIT_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_ID\" INTEGER ," + // 1: fileId
                "\"NAME\" TEXT );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every version row it holds.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_EDIT_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogEditVersion entity) {
        // Clears the previous bind so a null fileId or name leaves its parameter NULL rather than
        // the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // An unbound id becomes NULL, and SQLite then assigns a new AUTOINCREMENT id on
            // insert.
            stmt.bindLong(1, id);
        }
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogEditVersion entity) {
        // Both statement types share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CatalogEditVersion readEntity(Cursor cursor, int offset) {
        // Every column may be NULL, so each is checked with isNull before it is read.
        CatalogEditVersion entity = new CatalogEditVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogEditVersion entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CatalogEditVersion entity, long rowId) {
        // Stores the id assigned on insert into the entity, so it can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CatalogEditVersion entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogEditVersion entity) {
        // True only when the entity already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Version rows can be updated in place, e.g. to rename a version.
        return true;
    }

}
