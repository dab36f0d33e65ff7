/*
 * Maps Table_News_Item objects to rows of TABLE_NEWS_ITEM for greenDAO. createTable and dropTable
 * manage the schema, bindValues fills insert and update statements, and readKey and readEntity
 * turn cursor rows back into keys and entities. One column order ties these together: ordinal n is
 * read at cursor offset + n and bound at parameter n + 1. A change to a column must therefore be
 * made in Properties, the CREATE statement and every bind and read method at once. The id is
 * assigned by SQLite and copied back to the entity after insert.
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
 * DAO for table "TABLE_NEWS_ITEM", as greenDAO's generator writes it.
 */
public class Table_News_ItemDao extends AbstractDao<Table_News_Item, Long> {

    public static final String TABLENAME = "TABLE_NEWS_ITEM";

    /**
     * Properties of entity Table_News_Item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long so that an unsaved item can hold null. parent_id, sort and news_id are
         * primitives and become NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, long.class, "parent_id", false, "PARENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property News_id = new Property(4, long.class, "news_id", false, "NEWS_ID");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Editor_web_page = new Property(6, String.class, "editor_web_page", false, "EDITOR_WEB_PAGE");
    }


    public Table_News_ItemDao(DaoConfig config) {
        super(config);
    }

    public Table_News_ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation a no-op when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_NEWS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: parent_id
                "\"NAME\" TEXT ," + // 2: name
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"NEWS_ID\" INTEGER NOT NULL ," + // 4: news_id
                "\"DATE\" TEXT ," + // 5: date
                "\"EDITOR_WEB_PAGE\" TEXT );"); // 6: editor_web_page
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_NEWS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_News_Item entity) {
        // Clearing first matters because a reused statement would otherwise keep the last entity's
        // value for any field skipped below as null.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id stays NULL, and SQLite then picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent_id());
        String name = entity.getName();
        if (name != null) {
            // Parameters are 1-based, so name (ordinal 2) binds at 3, and date (ordinal 5) binds
            // at 6 further down.
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.getNews_id());
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        String editor_web_page = entity.getEditor_web_page();
        if (editor_web_page != null) {
            stmt.bindString(7, editor_web_page);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_News_Item entity) {
        // Routes the platform statement through the wrapper so both statement kinds share one
        // binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Property n is at column offset + n. A NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Table_News_Item readEntity(Cursor cursor, int offset) {
        // isNull guards only the nullable columns: id, name, date and editor_web_page. The NOT
        // NULL longs are read directly.
        Table_News_Item entity = new Table_News_Item( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parent_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sort
            cursor.getLong(offset + 4), // news_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // editor_web_page
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_News_Item entity, int offset) {
        // Fills an existing object, with the same offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setNews_id(cursor.getLong(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEditor_web_page(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_News_Item entity, long rowId) {
        // Called after insert with the assigned row id, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_News_Item entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_News_Item entity) {
        // This calls getId on the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits update calls on these entities.
        return true;
    }

}
