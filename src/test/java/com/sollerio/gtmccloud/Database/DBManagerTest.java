/*
 * Checks the DAOs that DBManager.getInstance hands out on the Robolectric application context. A
 * news type table is cleared and refilled twice, then filtered by language and sorted. A file
 * table is filled with rows carrying explicit ids, then filtered on several columns and counted. A
 * version table must have its key generated on insert. The builders type and file set only the
 * columns that the queries read, plus the flags that the rows need.
 */
package com.sollerio.gtmccloud.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The database as the screens use it: bulk refills, the callers' queries, and loads by key. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * No id is set, so every insert lets the DAO assign a fresh key.
     */
    private static Table_News_Type type(String name, long typeId, long sort, String lang) {
        Table_News_Type t = new Table_News_Type();
        t.setName(name);
        t.setType_id(typeId);
        t.setSort(sort);
        t.setLang(lang);
        return t;
    }

    @Test
    public void newsRefillGetsFreshKeysAndQueriesByLanguageInOrder() {
        // NewsActivity's fetch: clear, then bulk insert rows that carry no key, on every refresh.
        AbstractDao<Table_News_Type, Long> dao = DBManager.getInstance(app).getNewsTypeDao();
        // Two rounds, so the second insert follows a deleteAll. The query then sees only the last
        // batch: two "en" rows and one "tw" row.
        for (int refresh = 0; refresh < 2; refresh++) {
            dao.deleteAll();
            dao.insertInTx(Arrays.asList(type("B", 2, 2, "en"), type("A", 1, 1, "en"), type("T", 3, 0, "tw")));
        }
        // A has sort 1 and B has sort 2, so A comes first. T drops out by its "tw" language.
        List<Table_News_Type> en = dao.queryBuilder()
                .where(Table_News_TypeDao.Properties.Lang.eq("en"))
                .orderAsc(Table_News_TypeDao.Properties.Sort).list();
        assertEquals("A", en.get(0).getName());
        assertEquals(2, en.size());
        assertEquals(Long.valueOf(1), (Long) en.get(0).getType_id());
    }

    @Test
    public void archiveQueriesFilterBooleansAndSortByOrder() {
        Table_FileDao dao = DBManager.getInstance(app).getFileDao();
        // Kept in a variable so that the later load can be compared by identity rather than by
        // value.
        Table_File liked = file(11L, "b.pdf", "pdf", 2, true);
        dao.insertOrReplaceInTx(liked, file(12L, "a.jpg", "jpg", 1, true),
                file(13L, "c.json", "json", 0, false), file(14L, "d.pdf", "pdf", 3, false));
        // All four rows share button 7 and parent 0. The json row 13 is dropped, and rows 12, 11
        // and 14 have orders 1, 2 and 3, which gives the expected order.
        List<Table_File> list = dao.queryBuilder()
                .where(Table_FileDao.Properties.Button_id.eq(7L), Table_FileDao.Properties.Parent_id.eq(0),
                        Table_FileDao.Properties.File_extension.notEq("json"))
                .orderAsc(Table_FileDao.Properties.Order).list();
        assertEquals(Arrays.asList(12L, 11L, 14L), Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
        // Only rows 11 and 12 were inserted with the like flag set to true.
        assertEquals(2, dao.queryBuilder().where(Table_FileDao.Properties.IsLike.eq(true)).count());
        // One session: a row loaded elsewhere is the object the list holds.
        assertSame(liked, dao.load(11L));
    }

    @Test
    public void insertFillsGeneratedKeys() {
        // The id is null so that the DAO generates one and writes it back into the object.
        CatalogEditVersion version = new CatalogEditVersion(null, 5L, "v1");
        DBManager.getInstance(app).getCatalogEditVersionDao().insert(version);
        assertNotNull(version.getId());
    }

    /**
     * Every row gets button_id 7 and parent_id 0, so the archive query's filters match them all;
     * only the extension and the order decide the result.
     */
    private static Table_File file(Long id, String name, String ext, int order, boolean like) {
        Table_File f = new Table_File();
        f.setId(id);
        f.setButton_id(7);
        f.setParent_id(0L);
        f.setName(name);
        f.setFile_extension(ext);
        f.setOrder(order);
        f.setIsLike(like);
        f.setFile_needDownload(true);
        return f;
    }
}
