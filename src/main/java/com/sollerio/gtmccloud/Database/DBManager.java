/*
 * Opens the app database on first use and hands out its DAOs, all from one DaoSession built with
 * the manager. getInstance has to be called before any DAO getter, and it rebuilds the manager
 * only when the application context differs from the one held.
 */
package com.sollerio.gtmccloud.Database;

import android.content.Context;

/**
 * The app's one database ("gtmc.db") and its one DaoSession. The session keeps greenDAO's identity
 * scope, so every screen that loads a row gets the same entity object.
 */
public class DBManager {

    /**
     * File name of the SQLite database in the app's private databases directory.
     */
    private static final String DB_NAME = "gtmc.db";
    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static DBManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        this.context = context;
        // DevOpenHelper drops every table when the schema version rises, so stored rows do not
        // survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // getWritableDb opens the database, or creates it and runs onCreate the first time, on the
        // calling thread.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBManager getInstance(Context context) {
        // The application is one object for the life of the process; a new one (a new test run)
        // opens its own database.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // The application context is kept rather than the caller's, so a screen that was
            // passed in is not held by the static instance.
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Every getter returns the DAO of the same session, so they all share its cache.
     */
    public Table_News_TypeDao getNewsTypeDao() {
        return daoSession.getTable_News_TypeDao();
    }

    public Table_News_ItemDao getNewsItemDao() {
        return daoSession.getTable_News_ItemDao();
    }

    public Table_News_ContentDao getNewsContentDao() {
        return daoSession.getTable_News_ContentDao();
    }

    public Table_FileDao getFileDao() {
        return daoSession.getTable_FileDao();
    }

    public Table_Message_FileDao getMessageFileDao() {
        return daoSession.getTable_Message_FileDao();
    }

    public CatalogEditVersionDao getCatalogEditVersionDao() {
        return daoSession.getCatalogEditVersionDao();
    }

    public CatalogEditPenDao getCatalogEditPenDao() {
        return daoSession.getCatalogEditPenDao();
    }

    public CatalogEditNoteDao getCatalogEditNoteDao() {
        return daoSession.getCatalogEditNoteDao();
    }
}
