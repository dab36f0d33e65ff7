/*
 * Builds a greenDAO session that owns one DAO per entity table, all over the database handle given
 * to the constructor. The constructor copies each DAO's config out of the shared map and gives the
 * copy an identity scope of the requested type. It then builds the DAO on that copy and registers
 * it under its entity class, so generic session calls can find the DAO for an entity. clear()
 * empties all eight identity scopes at once, and the getters hand out the DAOs built here.
 */
package com.sollerio.gtmccloud.Database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.sollerio.gtmccloud.message.database.Table_Message_File;

/**
 * Holds one DAO of each entity over one database, as greenDAO's generator writes it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs; each holds the identity scope that clear() empties, so they are kept as
     * fields rather than only passed to the DAOs.
     */
    private final DaoConfig table_News_TypeDaoConfig;
    private final DaoConfig table_News_ItemDaoConfig;
    private final DaoConfig table_News_ContentDaoConfig;
    private final DaoConfig table_FileDaoConfig;
    private final DaoConfig table_Message_FileDaoConfig;
    private final DaoConfig catalogEditVersionDaoConfig;
    private final DaoConfig catalogEditPenDaoConfig;
    private final DaoConfig catalogEditNoteDaoConfig;

    /**
     * One DAO per table, built once in the constructor and shared by every caller of the getters
     * for the life of this session.
     */
    private final Table_News_TypeDao table_News_TypeDao;
    private final Table_News_ItemDao table_News_ItemDao;
    private final Table_News_ContentDao table_News_ContentDao;
    private final Table_FileDao table_FileDao;
    private final Table_Message_FileDao table_Message_FileDao;
    private final CatalogEditVersionDao catalogEditVersionDao;
    private final CatalogEditPenDao catalogEditPenDao;
    private final CatalogEditNoteDao catalogEditNoteDao;

    /**
     * Every DAO class used below must have an entry in daoConfigMap: Map.get returns null for a
     * missing one, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Works on a clone, so the identity scope installed next belongs to this session rather
        // than to the entry other sessions built from the same map would also use.
        table_News_TypeDaoConfig = daoConfigMap.get(Table_News_TypeDao.class).clone();
        table_News_TypeDaoConfig.initIdentityScope(type);

        table_News_ItemDaoConfig = daoConfigMap.get(Table_News_ItemDao.class).clone();
        table_News_ItemDaoConfig.initIdentityScope(type);

        table_News_ContentDaoConfig = daoConfigMap.get(Table_News_ContentDao.class).clone();
        table_News_ContentDaoConfig.initIdentityScope(type);

        table_FileDaoConfig = daoConfigMap.get(Table_FileDao.class).clone();
        table_FileDaoConfig.initIdentityScope(type);

        table_Message_FileDaoConfig = daoConfigMap.get(Table_Message_FileDao.class).clone();
        table_Message_FileDaoConfig.initIdentityScope(type);

        catalogEditVersionDaoConfig = daoConfigMap.get(CatalogEditVersionDao.class).clone();
        catalogEditVersionDaoConfig.initIdentityScope(type);

        catalogEditPenDaoConfig = daoConfigMap.get(CatalogEditPenDao.class).clone();
        catalogEditPenDaoConfig.initIdentityScope(type);

        catalogEditNoteDaoConfig = daoConfigMap.get(CatalogEditNoteDao.class).clone();
        catalogEditNoteDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO takes
        // its config at construction.
        table_News_TypeDao = new Table_News_TypeDao(table_News_TypeDaoConfig, this);
        table_News_ItemDao = new Table_News_ItemDao(table_News_ItemDaoConfig, this);
        table_News_ContentDao = new Table_News_ContentDao(table_News_ContentDaoConfig, this);
        table_FileDao = new Table_FileDao(table_FileDaoConfig, this);
        table_Message_FileDao = new Table_Message_FileDao(table_Message_FileDaoConfig, this);
        catalogEditVersionDao = new CatalogEditVersionDao(catalogEditVersionDaoConfig, this);
        catalogEditPenDao = new CatalogEditPenDao(catalogEditPenDaoConfig, this);
        catalogEditNoteDao = new CatalogEditNoteDao(catalogEditNoteDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls given only an entity can route
        // to the right table; Table_Message_File is the entity imported from the message.database
        // package.
        registerDao(Table_News_Type.class, table_News_TypeDao);
        registerDao(Table_News_Item.class, table_News_ItemDao);
        registerDao(Table_News_Content.class, table_News_ContentDao);
        registerDao(Table_File.class, table_FileDao);
        registerDao(Table_Message_File.class, table_Message_FileDao);
        registerDao(CatalogEditVersion.class, catalogEditVersionDao);
        registerDao(CatalogEditPen.class, catalogEditPenDao);
        registerDao(CatalogEditNote.class, catalogEditNoteDao);
    }

    /**
     * Drops every cached entity from all eight scopes, so later loads build fresh objects from the
     * rows instead of returning instances held from earlier queries; the rows themselves are not
     * touched.
     */
    public void clear() {
        table_News_TypeDaoConfig.clearIdentityScope();
        table_News_ItemDaoConfig.clearIdentityScope();
        table_News_ContentDaoConfig.clearIdentityScope();
        table_FileDaoConfig.clearIdentityScope();
        table_Message_FileDaoConfig.clearIdentityScope();
        catalogEditVersionDaoConfig.clearIdentityScope();
        catalogEditPenDaoConfig.clearIdentityScope();
        catalogEditNoteDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the single DAO built in the constructor, never a new one.
     */
    public Table_News_TypeDao getTable_News_TypeDao() {
        return table_News_TypeDao;
    }

    public Table_News_ItemDao getTable_News_ItemDao() {
        return table_News_ItemDao;
    }

    public Table_News_ContentDao getTable_News_ContentDao() {
        return table_News_ContentDao;
    }

    public Table_FileDao getTable_FileDao() {
        return table_FileDao;
    }

    public Table_Message_FileDao getTable_Message_FileDao() {
        return table_Message_FileDao;
    }

    public CatalogEditVersionDao getCatalogEditVersionDao() {
        return catalogEditVersionDao;
    }

    public CatalogEditPenDao getCatalogEditPenDao() {
        return catalogEditPenDao;
    }

    public CatalogEditNoteDao getCatalogEditNoteDao() {
        return catalogEditNoteDao;
    }

}
