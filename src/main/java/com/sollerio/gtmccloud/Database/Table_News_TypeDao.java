/*
 * Maps Table_News_Type objects to rows of TABLE_NEWS_TYPE for greenDAO. The static methods create
 * and drop the table, bindValues writes an entity into an insert or update statement, and readKey
 * and readEntity read a cursor row back. All of them rely on the same column order, in which
 * ordinal n is cursor column offset + n and statement parameter n + 1. A changed or added column
 * must be updated in every one of them together.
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
 * DAO for table "TABLE_NEWS_TYPE", as greenDAO's generator writes it.
 */
public class Table_News_TypeDao extends AbstractDao<Table_News_Type, Long> {

    public static final String TABLENAME = "TABLE_NEWS_TYPE";

    /**
     * Properties of entity Table_News_Type.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a nullable Long. type_id and sort are primitive and NOT NULL, while name and
         * lang are nullable text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type_id = new Property(2, long.class, "type_id", false, "TYPE_ID");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property Lang = new Property(4, String.class, "lang", false, "LANG");
    }


    public Table_News_TypeDao(DaoConfig config) {
        super(config);
    }

    public Table_News_TypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns creation into a no-op on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_NEWS_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 2: type_id
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"LANG\" TEXT );"); // 4: lang
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_NEWS_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_News_Type entity) {
        // A reused statement would otherwise keep a previous entity's name or lang when this one's
        // is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // type_id has ordinal 2 and so binds at parameter 3. Parameters are 1-based.
        stmt.bindLong(3, entity.getType_id());
        stmt.bindLong(4, entity.getSort());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(5, lang);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_News_Type entity) {
        // Wraps the platform statement so the binding code above serves both kinds.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Table_News_Type readEntity(Cursor cursor, int offset) {
        // Only id, name and lang are checked with isNull. type_id and sort are NOT NULL.
        Table_News_Type entity = new Table_News_Type( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // type_id
            cursor.getLong(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lang
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_News_Type entity, int offset) {
        // Fills an existing object, with the same offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType_id(cursor.getLong(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setLang(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Table_News_Type entity, long rowId) {
        // Runs after insert so the object carries its new row id for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_News_Type entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Table_News_Type entity) {
        // The entity must not be null here. False means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on these entities.
        return true;
    }

}
