/*
 * Maps CatalogEditNote objects to rows of CATALOG_EDIT_NOTE through the hooks that greenDAO's
 * AbstractDao calls during inserts, loads and updates. bindValues writes the entity's fields to
 * statement parameters 1 to 10, and the two readEntity methods read columns offset+0 to offset+9
 * back. Both must follow the order of the Properties ordinals and of the CREATE TABLE columns. The
 * Long id is the key: it is null before insert and is set from the new row id afterwards.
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
 * DAO for table "CATALOG_EDIT_NOTE", as greenDAO's generator writes it.
 */
public class CatalogEditNoteDao extends AbstractDao<CatalogEditNote, Long> {

    public static final String TABLENAME = "CATALOG_EDIT_NOTE";

    /**
     * Properties of entity CatalogEditNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 9 are the column positions that readEntity and bindValues use, with
         * bind parameter = ordinal + 1; "_id" is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionId = new Property(1, Long.class, "versionId", false, "VERSION_ID");
        public final static Property ImagePath = new Property(2, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ImagePosition = new Property(3, int.class, "imagePosition", false, "IMAGE_POSITION");
        public final static Property TagRect = new Property(4, String.class, "tagRect", false, "TAG_RECT");
        public final static Property NoteRect = new Property(5, String.class, "noteRect", false, "NOTE_RECT");
        public final static Property NoteIsVisable = new Property(6, boolean.class, "noteIsVisable", false, "NOTE_IS_VISABLE");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property Text = new Property(8, String.class, "text", false, "TEXT");
        public final static Property IsEdit = new Property(9, boolean.class, "isEdit", false, "IS_EDIT");
    }


    public CatalogEditNoteDao(DaoConfig config) {
        super(config);
    }

    public CatalogEditNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a table that already exists is kept with its rows, and no error is
        // raised.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id, versionId and text columns allow NULL. The int and boolean fields are NOT NULL,
        // matching their primitive Java types.
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_EDIT_NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_ID\" INTEGER ," + // 1: versionId
                "\"IMAGE_PATH\" TEXT ," + // 2: imagePath
                "\"IMAGE_POSITION\" INTEGER NOT NULL ," + // 3: imagePosition
                "\"TAG_RECT\" TEXT ," + // 4: tagRect
                "\"NOTE_RECT\" TEXT ," + // 5: noteRect
                "\"NOTE_IS_VISABLE\" INTEGER NOT NULL ," + // 6: noteIsVisable
                "\"MODE\" INTEGER NOT NULL ," + // 7: mode
                "\"TEXT\" TEXT ," + // 8: text
                "\"IS_EDIT\" INTEGER NOT NULL );"); // 9: isEdit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_EDIT_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogEditNote entity) {
        // A reused statement would otherwise keep the previous entity's value in any slot that is
        // skipped below for a null field.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so on insert SQLite assigns the next
        // AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindLong(2, versionId);
        }
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }
        stmt.bindLong(4, entity.getImagePosition());
        String tagRect = entity.getTagRect();
        if (tagRect != null) {
            stmt.bindString(5, tagRect);
        }
        String noteRect = entity.getNoteRect();
        if (noteRect != null) {
            stmt.bindString(6, noteRect);
        }
        // Booleans go in as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getNoteIsVisable() ? 1L : 0L);
        stmt.bindLong(8, entity.getMode());
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
        stmt.bindLong(10, entity.getIsEdit() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogEditNote entity) {
        // Wraps the platform statement so both statement kinds share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query can place them
        // after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CatalogEditNote readEntity(Cursor cursor, int offset) {
        // Text and Long columns are checked with isNull first because a SQL NULL maps to a Java
        // null. The NOT NULL primitive columns are read directly.
        CatalogEditNote entity = new CatalogEditNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // versionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagePath
            cursor.getInt(offset + 3), // imagePosition
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tagRect
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // noteRect
            cursor.getShort(offset + 6) != 0, // noteIsVisable
            cursor.getInt(offset + 7), // mode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // text
            cursor.getShort(offset + 9) != 0 // isEdit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogEditNote entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePosition(cursor.getInt(offset + 3));
        entity.setTagRect(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoteRect(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoteIsVisable(cursor.getShort(offset + 6) != 0);
        entity.setMode(cursor.getInt(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsEdit(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CatalogEditNote entity, long rowId) {
        // Runs after an insert so the entity carries the id SQLite assigned; e.g. an insert that
        // yields row 7 sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CatalogEditNote entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogEditNote entity) {
        // True once the entity has an id, i.e. after it has been inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be changed in place, so greenDAO's update calls are allowed.
        return true;
    }

}
