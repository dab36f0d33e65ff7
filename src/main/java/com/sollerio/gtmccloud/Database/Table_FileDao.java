/*
 * Maps Table_File objects to rows of TABLE_FILE and back, on top of greenDAO's AbstractDao, which
 * runs the queries and calls the hooks here. Column positions are fixed in three places that must
 * agree: each Property's ordinal, the column order in createTable, and the cursor offsets in both
 * readEntity methods. bindValues uses the same order shifted by one, because statement parameters
 * count from 1. createTable and dropTable are static and run on the database before any DAO is
 * used. After an insert, updateKeyAfterInsert writes the new row id back into the entity, which is
 * what getKey and hasKey then see.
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
 * DAO for table "TABLE_FILE", as greenDAO's generator writes it.
 */
public class Table_FileDao extends AbstractDao<Table_File, Long> {

    /**
     * Unquoted table name; the SQL in this class always writes it double-quoted.
     */
    public static final String TABLENAME = "TABLE_FILE";

    /**
     * Properties of entity Table_File.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor offsets, the boolean marks the
         * primary key, and the last string is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Button_id = new Property(1, long.class, "button_id", false, "BUTTON_ID");
        public final static Property Parent_id = new Property(2, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property File_id = new Property(3, Long.class, "file_id", false, "FILE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Old_name = new Property(5, String.class, "old_name", false, "OLD_NAME");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property File_extension = new Property(7, String.class, "file_extension", false, "FILE_EXTENSION");
        public final static Property Mime_type = new Property(8, String.class, "mime_type", false, "MIME_TYPE");
        public final static Property File_url = new Property(9, String.class, "file_url", false, "FILE_URL");
        public final static Property File_path = new Property(10, String.class, "file_path", false, "FILE_PATH");
        public final static Property Thumbnail_url = new Property(11, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property Old_thumbnail_url = new Property(12, String.class, "old_thumbnail_url", false, "OLD_THUMBNAIL_URL");
        public final static Property Thumbnail_path = new Property(13, String.class, "thumbnail_path", false, "THUMBNAIL_PATH");
        public final static Property Description = new Property(14, String.class, "description", false, "DESCRIPTION");
        public final static Property Old_date = new Property(15, String.class, "old_date", false, "OLD_DATE");
        /**
         * Size and the primitive properties after it map to NOT NULL columns; every String or
         * boxed Long property above maps to a nullable one.
         */
        public final static Property Size = new Property(16, long.class, "size", false, "SIZE");
        public final static Property CurrentSize = new Property(17, int.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property Shared = new Property(18, int.class, "shared", false, "SHARED");
        public final static Property IsAlive = new Property(19, boolean.class, "isAlive", false, "IS_ALIVE");
        public final static Property IsLike = new Property(20, boolean.class, "isLike", false, "IS_LIKE");
        public final static Property File_needDownload = new Property(21, boolean.class, "file_needDownload", false, "FILE_NEED_DOWNLOAD");
        public final static Property UnzipFilesJsonString = new Property(22, String.class, "unzipFilesJsonString", false, "UNZIP_FILES_JSON_STRING");
        /**
         * Its column name ORDER is an SQL keyword, so any SQL naming it must keep it
         * double-quoted, as createTable does.
         */
        public final static Property Order = new Property(23, int.class, "order", false, "ORDER");
    }


    /**
     * This constructor takes no session; DaoSession uses the overload below.
     */
    public Table_FileDao(DaoConfig config) {
        super(config);
    }

    public Table_FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "TABLE_FILE" and
        // does nothing when the table exists; with false, running it on an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid: an
        // insert with no id gets one more than the current largest, and the id of a deleted top
        // row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BUTTON_ID\" INTEGER NOT NULL ," + // 1: button_id
                "\"PARENT_ID\" INTEGER ," + // 2: parent_id
                "\"FILE_ID\" INTEGER ," + // 3: file_id
                "\"NAME\" TEXT ," + // 4: name
                "\"OLD_NAME\" TEXT ," + // 5: old_name
                "\"TYPE\" TEXT ," + // 6: type
                "\"FILE_EXTENSION\" TEXT ," + // 7: file_extension
                "\"MIME_TYPE\" TEXT ," + // 8: mime_type
                "\"FILE_URL\" TEXT ," + // 9: file_url
                "\"FILE_PATH\" TEXT ," + // 10: file_path
                "\"THUMBNAIL_URL\" TEXT ," + // 11: thumbnail_url
                "\"OLD_THUMBNAIL_URL\" TEXT ," + // 12: old_thumbnail_url
                "\"THUMBNAIL_PATH\" TEXT ," + // 13: thumbnail_path
                "\"DESCRIPTION\" TEXT ," + // 14: description
                "\"OLD_DATE\" TEXT ," + // 15: old_date
                "\"SIZE\" INTEGER NOT NULL ," + // 16: size
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 17: currentSize
                "\"SHARED\" INTEGER NOT NULL ," + // 18: shared
                "\"IS_ALIVE\" INTEGER NOT NULL ," + // 19: isAlive
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 20: isLike
                "\"FILE_NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 21: file_needDownload
                "\"UNZIP_FILES_JSON_STRING\" TEXT ," + // 22: unzipFilesJsonString
                "\"ORDER\" INTEGER NOT NULL );"); // 23: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; when the drop runs, all rows of the
        // table go with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_File entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null field
        // below is then simply left unbound and goes in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new rowid on insert; a set id
        // is written as that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are the Property ordinal plus one, e.g. Button_id, ordinal 1, binds at
        // 2 and Name, ordinal 4, binds at 5.
        stmt.bindLong(2, entity.getButton_id());
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(3, parent_id);
        }
        Long file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindLong(4, file_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String old_name = entity.getOld_name();
        if (old_name != null) {
            stmt.bindString(6, old_name);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
        String file_extension = entity.getFile_extension();
        if (file_extension != null) {
            stmt.bindString(8, file_extension);
        }
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(9, mime_type);
        }
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(10, file_url);
        }
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(11, file_path);
        }
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(12, thumbnail_url);
        }
        String old_thumbnail_url = entity.getOld_thumbnail_url();
        if (old_thumbnail_url != null) {
            stmt.bindString(13, old_thumbnail_url);
        }
        String thumbnail_path = entity.getThumbnail_path();
        if (thumbnail_path != null) {
            stmt.bindString(14, thumbnail_path);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(15, description);
        }
        String old_date = entity.getOld_date();
        if (old_date != null) {
            stmt.bindString(16, old_date);
        }
        // Primitive fields are always bound; they need no null check because they cannot be null.
        stmt.bindLong(17, entity.getSize());
        stmt.bindLong(18, entity.getCurrentSize());
        stmt.bindLong(19, entity.getShared());
        // Booleans are written as 1 or 0, matching the != 0 test in readEntity.
        stmt.bindLong(20, entity.getIsAlive() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsLike() ? 1L : 0L);
        stmt.bindLong(22, entity.getFile_needDownload() ? 1L : 0L);
        String unzipFilesJsonString = entity.getUnzipFilesJsonString();
        if (unzipFilesJsonString != null) {
            stmt.bindString(23, unzipFilesJsonString);
        }
        // order is the last of 24 parameters: ordinal 23, index 24.
        stmt.bindLong(24, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_File entity) {
        // Wraps the raw Android statement so both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; _id is the first of them,
        // and a NULL there comes back as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Table_File readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first, because getLong and getInt return
        // primitives and cannot give null; NOT NULL columns are read directly. The arguments must
        // stay in the constructor's parameter order.
        Table_File entity = new Table_File( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // button_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // file_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // old_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file_extension
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mime_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // file_url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // file_path
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnail_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // old_thumbnail_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnail_path
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // description
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // old_date
            cursor.getLong(offset + 16), // size
            cursor.getInt(offset + 17), // currentSize
            cursor.getInt(offset + 18), // shared
            cursor.getShort(offset + 19) != 0, // isAlive
            cursor.getShort(offset + 20) != 0, // isLike
            cursor.getShort(offset + 21) != 0, // file_needDownload
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // unzipFilesJsonString
            cursor.getInt(offset + 23) // order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_File entity, int offset) {
        // Refills an existing instance in place with the same mapping as the constructor call
        // above, so any column change must be made in both methods.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setButton_id(cursor.getLong(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFile_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOld_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_extension(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMime_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFile_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFile_path(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOld_thumbnail_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnail_path(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOld_date(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSize(cursor.getLong(offset + 16));
        entity.setCurrentSize(cursor.getInt(offset + 17));
        entity.setShared(cursor.getInt(offset + 18));
        // Any non-zero stored value counts as true, e.g. 1 or 5 both give true.
        entity.setIsAlive(cursor.getShort(offset + 19) != 0);
        entity.setIsLike(cursor.getShort(offset + 20) != 0);
        entity.setFile_needDownload(cursor.getShort(offset + 21) != 0);
        entity.setUnzipFilesJsonString(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOrder(cursor.getInt(offset + 23));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_File entity, long rowId) {
        // Copies the id the database assigned into the entity, so the same object can later be
        // updated or deleted by key; the returned value is the key greenDAO uses for the identity
        // scope.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_File entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_File entity) {
        // Unlike getKey, entity must not be null here; a new Table_File gives false, and the same
        // object after insert gives true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
