/*
 * Maps Table_Message_File objects, whose class is imported from the message.database package, to
 * rows of TABLE_MESSAGE_FILE with the three columns _id, FILE_ID and PATH. It follows the same
 * scheme as Table_FileDao: Property ordinals give cursor offsets, bind parameters are the ordinal
 * plus one, and updateKeyAfterInsert copies the new row id back into the entity.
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

import com.sollerio.gtmccloud.message.database.Table_Message_File;

/**
 * DAO for table "TABLE_MESSAGE_FILE", as greenDAO's generator writes it.
 */
public class Table_Message_FileDao extends AbstractDao<Table_Message_File, Long> {

    public static final String TABLENAME = "TABLE_MESSAGE_FILE";

    /**
     * Properties of entity Table_Message_File.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * fileId is an int in a NOT NULL column; it is bound with bindLong, which widens it, and
         * read back with getInt.
         */
        public final static Property FileId = new Property(1, int.class, "fileId", false, "FILE_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }


    public Table_Message_FileDao(DaoConfig config) {
        super(config);
    }

    public Table_Message_FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT, so unlike in TABLE_FILE an id is never handed out twice, even
        // after the row with the largest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_MESSAGE_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_ID\" INTEGER NOT NULL ," + // 1: fileId
                "\"PATH\" TEXT );"); // 2: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_MESSAGE_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_Message_File entity) {
        // Cleared first so that a null path is stored as NULL instead of the previous entity's
        // path.
        stmt.clearBindings();
        // A null id lets AUTOINCREMENT pick the next id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_Message_File entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Table_Message_File readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order id, fileId, path; only id and path are
        // checked for NULL, because FILE_ID cannot hold one.
        Table_Message_File entity = new Table_Message_File( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_Message_File entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.getInt(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_Message_File entity, long rowId) {
        // Copies the assigned id into the entity, so hasKey turns true and later updates find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_Message_File entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_Message_File entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
