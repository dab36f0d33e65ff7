/*
 * Maps CatalogEditPen objects to CATALOG_EDIT_PEN rows for greenDAO's AbstractDao. bindValues
 * writes id, versionId, pageNum and pathData to parameters 1 to 4, and readEntity reads them from
 * columns offset+0 to offset+3. Both must stay in step with the Properties ordinals and the CREATE
 * TABLE column order. The id is null before insert and is filled from the row id afterwards.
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
 * DAO for table "CATALOG_EDIT_PEN", as greenDAO's generator writes it.
 */
public class CatalogEditPenDao extends AbstractDao<CatalogEditPen, Long> {

    public static final String TABLENAME = "CATALOG_EDIT_PEN";

    /**
     * Properties of entity CatalogEditPen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each property is its column index; its bind parameter is that index plus
         * one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionId = new Property(1, Long.class, "versionId", false, "VERSION_ID");
        public final static Property PageNum = new Property(2, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property PathData = new Property(3, String.class, "pathData", false, "PATH_DATA");
    }


    public CatalogEditPenDao(DaoConfig config) {
        super(config);
    }

    public CatalogEditPenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A table that already exists is kept as is when ifNotExists is true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_EDIT_PEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_ID\" INTEGER ," + // 1: versionId
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 2: pageNum
                "\"PATH_DATA\" TEXT );"); // 3: pathData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_EDIT_PEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogEditPen entity) {
        // Clears values left from the last bind, since null fields below skip their slot and would
        // otherwise keep an old value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound on a null id lets SQLite pick the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindLong(2, versionId);
        }
        // pageNum is a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(3, entity.getPageNum());
        String pathData = entity.getPathData();
        if (pathData != null) {
            stmt.bindString(4, pathData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogEditPen entity) {
        // Both statement kinds are routed through one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CatalogEditPen readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull; pageNum is read directly because its
        // column can't hold NULL.
        CatalogEditPen entity = new CatalogEditPen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // versionId
            cursor.getInt(offset + 2), // pageNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pathData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogEditPen entity, int offset) {
        // Same column mapping as the constructor form, applied to an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPageNum(cursor.getInt(offset + 2));
        entity.setPathData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(CatalogEditPen entity, long rowId) {
        // Copies the id SQLite assigned on insert into the entity, so a later update or delete
        // finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CatalogEditPen entity) {
        // Returns null for a null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogEditPen entity) {
        // An entity without an id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Pen rows can be updated in place.
        return true;
    }

}
