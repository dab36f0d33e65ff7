/*
 * Maps Table_News_Content objects to rows of TABLE_NEWS_CONTENT for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into an insert or update
 * statement, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. All of them share one column order: a property's ordinal is its cursor offset, and that
 * ordinal plus one is its statement parameter. A column that is added or moved must therefore
 * change Properties, the CREATE statement and both the bind and read methods together. The _id key
 * is left for SQLite to assign and is copied back to the entity after insert.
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
 * DAO for table "TABLE_NEWS_CONTENT", as greenDAO's generator writes it.
 */
public class Table_News_ContentDao extends AbstractDao<Table_News_Content, Long> {

    public static final String TABLENAME = "TABLE_NEWS_CONTENT";

    /**
     * Properties of entity Table_News_Content.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Its Long type lets an unsaved entity carry null, while the
         * primitive longs below map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, long.class, "parent_id", false, "PARENT_ID");
        public final static Property Content_id = new Property(2, long.class, "content_id", false, "CONTENT_ID");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        /**
         * The four text columns are nullable in both the entity and the table.
         */
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Extension = new Property(6, String.class, "extension", false, "EXTENSION");
        public final static Property File_url = new Property(7, String.class, "file_url", false, "FILE_URL");
    }


    public Table_News_ContentDao(DaoConfig config) {
        super(config);
    }

    public Table_News_ContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, AUTOINCREMENT keeps the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_NEWS_CONTENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 2: content_id
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"CONTENT\" TEXT ," + // 4: content
                "\"TYPE\" TEXT ," + // 5: type
                "\"EXTENSION\" TEXT ," + // 6: extension
                "\"FILE_URL\" TEXT );"); // 7: file_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails on a database that has no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_NEWS_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_News_Content entity) {
        // A statement can be reused for many entities, so earlier bindings are cleared first.
        // Without this, a null field would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound and stays NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters are 1-based: ordinal n binds at n + 1, so parent_id (ordinal 1) goes to
        // parameter 2 and file_url (ordinal 7) goes to 8.
        stmt.bindLong(2, entity.getParent_id());
        stmt.bindLong(3, entity.getContent_id());
        stmt.bindLong(4, entity.getSort());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(7, extension);
        }
        String file_url = entity.getFile_url();
        if (file_url != null) {
            stmt.bindString(8, file_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_News_Content entity) {
        // Wraps the platform statement so both statement kinds go through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of the first property, and property n is read at offset + n.
        // A NULL key stays null rather than becoming 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Table_News_Content readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull. The three NOT NULL longs are read
        // directly.
        Table_News_Content entity = new Table_News_Content( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parent_id
            cursor.getLong(offset + 2), // content_id
            cursor.getLong(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extension
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // file_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_News_Content entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getLong(offset + 1));
        entity.setContent_id(cursor.getLong(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtension(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_News_Content entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned. Storing it lets a later update or
        // delete of the same object reach that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_News_Content entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_News_Content entity) {
        // Unlike getKey, this reads from the entity itself, so the entity must not be null. False
        // means it has no row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }

}
