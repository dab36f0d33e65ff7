/*
 * Loads and stores per-page pen strokes and notes for one file, grouped under saved versions,
 * through greenDAO tables. A single shared instance is replaced on each newInstance call and read
 * back with getInstance. Pages are numbered by their index in pagePaths, and every query and save
 * works on the version held in selectedVersion. The save methods first create a version if none is
 * selected. They then insert or update each item on each page and delete that page's stored rows
 * whose ids are not in the incoming list.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.Database.CatalogEditNoteDao;
import com.sollerio.gtmccloud.Database.CatalogEditPen;
import com.sollerio.gtmccloud.Database.CatalogEditPenDao;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.Database.CatalogEditVersionDao;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CatalogSaveDataHelper {

  /**
   * Null until newInstance is first called. Each call discards the previous helper along with its
   * selected version.
   */
  private static CatalogSaveDataHelper instance;

  /**
   * Builds the default version name: year/month/day and 24-hour time to the minute.
   */
  @SuppressLint("SimpleDateFormat")
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
  private static String tag = "CatalogSaveDataHelper";

  private Long fileId;
  private CatalogEditVersionDao versionDao;
  private CatalogEditPenDao penDao;
  private CatalogEditNoteDao noteDao;
  private ArrayList<String> pagePaths;
  /**
   * Null means no version is chosen. Reads then return null or empty results, and the first save
   * creates a version.
   */
  private CatalogEditVersion selectedVersion = null;
  private Context context;


  private CatalogSaveDataHelper(Context context, Long fileId, ArrayList<String> pagePaths) {
    this.context = context;
    this.fileId = fileId;
    this.pagePaths = pagePaths;
    versionDao = DBManager.getInstance(this.context).getCatalogEditVersionDao();
    penDao = DBManager.getInstance(this.context).getCatalogEditPenDao();
    noteDao = DBManager.getInstance(this.context).getCatalogEditNoteDao();
  }

  /**
   * Selects by image path rather than by page index. It reads selectedVersion without a null
   * check, so it is called only from saveNote, after a version exists.
   */
  private ArrayList<CatalogEditNote> queryNotesByImagePath(String imagePath) {
    QueryBuilder<CatalogEditNote> qb = noteDao.queryBuilder();
    qb.where(CatalogEditNoteDao.Properties.VersionId.eq(selectedVersion.getId()),
        CatalogEditNoteDao.Properties.ImagePath.eq(imagePath)
    );
    return (ArrayList<CatalogEditNote>) qb.list();
  }

  /**
   * Returns null, not an empty list, when no version is selected; the map builders test for both
   * cases.
   */
  private ArrayList<SerializablePath> queryPaintPaths(int position) {
    if (selectedVersion == null) {
      return null;
    }

    QueryBuilder<CatalogEditPen> qb = penDao.queryBuilder();
    qb.where(CatalogEditPenDao.Properties.VersionId.eq(selectedVersion.getId()),
        CatalogEditPenDao.Properties.PageNum.eq(position)
    );
    List<CatalogEditPen> catalogEditPens = qb.list();
    ArrayList<SerializablePath> serializablePaths = new ArrayList<>();
    for (CatalogEditPen catalogEditPen : catalogEditPens) {
      serializablePaths.add(catalogEditPen.toSerializablePath());
    }

    Log.i(tag, "getSelectedPageBrushs num =" + position + " size =" + serializablePaths.size());
    return serializablePaths;

  }

  /**
   * Matches notes by their stored page index, so notes saved under index i come back only for page
   * i.
   */
  private ArrayList<NoteItem> queryNoteItems(int position) {
    if (selectedVersion == null) {
      return null;
    }
    QueryBuilder<CatalogEditNote> qb = noteDao.queryBuilder();
    qb.where(CatalogEditNoteDao.Properties.VersionId.eq(selectedVersion.getId()),
        CatalogEditNoteDao.Properties.ImagePosition.eq(position)
    );
    List<CatalogEditNote> catalogEditNotes = qb.list();
    ArrayList<NoteItem> noteItems = new ArrayList<>();
    for (CatalogEditNote catalogEditNote : catalogEditNotes) {
      noteItems.add(new NoteItem(catalogEditNote));
    }
    return noteItems;
  }

  public static CatalogSaveDataHelper getInstance() {
    return instance;
  }

  public static CatalogSaveDataHelper newInstance(Context context,
      Long fileId, ArrayList<String> pagePaths) {
    instance = new CatalogSaveDataHelper(context, fileId, pagePaths);
    return instance;
  }

  /**
   * Deletes the version row, then each pen row that carries its id.
   */
  public void deleteVersion(CatalogEditVersion versionItem) {
    versionDao.delete(versionItem);
    QueryBuilder<CatalogEditPen> qb = penDao.queryBuilder();
    qb.where(CatalogEditPenDao.Properties.VersionId.eq(versionItem.getId()));
    List<CatalogEditPen> catalogEditPens = qb.list();
    for (CatalogEditPen catalogEditPen : catalogEditPens) {
      penDao.delete(catalogEditPen);
    }
  }

  public List<CatalogEditVersion> getAllVersion() {
    QueryBuilder<CatalogEditVersion> qb = versionDao.queryBuilder();
    qb.where(CatalogEditVersionDao.Properties.FileId.eq(fileId)
    );
    return qb.list();
  }

  public ArrayList<String> getPagePathList() {
    return pagePaths;
  }

  /**
   * Keys are page paths, and pages without notes get no entry. For example, with three pages and
   * notes only on index 1, the map holds one key, pagePaths.get(1).
   */
  public HashMap<String, ArrayList<NoteItem>> getSelectedNoteHashMap() {

    HashMap<String, ArrayList<NoteItem>> noteList = new HashMap<>();
    if (selectedVersion == null) {
      return noteList;
    }
    for (int i = 0; i < pagePaths.size(); i++) {
      ArrayList<NoteItem> noteItems = queryNoteItems(i);
      if (noteItems != null && noteItems.size() > 0) {
        noteList.put(pagePaths.get(i), noteItems);
      }
    }
    Log.i(tag, "getSelectedNoteHashMap size =" + noteList.size());
    return noteList;
  }

  public HashMap<String, ArrayList<SerializablePath>> getSelectedPaintPathHashMap() {
    HashMap<String, ArrayList<SerializablePath>> brushs = new HashMap<>();
    if (selectedVersion == null) {
      return brushs;
    }
    for (int i = 0; i < pagePaths.size(); i++) {
      ArrayList<SerializablePath> pageBrushs = queryPaintPaths(i);
      if (pageBrushs != null && pageBrushs.size() > 0) {
        brushs.put(pagePaths.get(i), pageBrushs);
      }
    }
    Log.i(tag, "getSelectedPaintPathHashMap size =" + brushs.size());
    return brushs;
  }

  public CatalogEditVersion getSelectedVersion() {
    return selectedVersion;
  }

  /**
   * Filters by mode across every page of the selected version. Returns an empty list when no
   * version is selected.
   */
  public ArrayList<NoteItem> getSelectedVersionNote(int mode) {
    ArrayList<NoteItem> noteItems = new ArrayList<>();
    if (selectedVersion == null) {
      return noteItems;
    }

    QueryBuilder<CatalogEditNote> qb = noteDao.queryBuilder();
    qb.where(CatalogEditNoteDao.Properties.VersionId.eq(selectedVersion.getId()),
        CatalogEditNoteDao.Properties.Mode.eq(mode)
    );
    List<CatalogEditNote> catalogEditNotes = qb.list();
    for (CatalogEditNote catalogEditNote : catalogEditNotes) {
      noteItems.add(new NoteItem(catalogEditNote));
    }
    return noteItems;
  }

  public String getVersionDefName() {
    Date date = Calendar.getInstance().getTime();
    return dateFormat.format(date);
  }

  /**
   * Does nothing when a version is already selected. Otherwise the new row has a null id, so the
   * insert assigns one that later saves can reference.
   */
  public void initSelectVersion(String name) {
    if (selectedVersion == null) {
      selectedVersion = new CatalogEditVersion(null, fileId, name);
      versionDao.insert(selectedVersion);
    }
  }

  /**
   * Returns the same map it was given, after every page path has been written back. Pages with no
   * strokes get null.
   */
  public HashMap<String, ArrayList<SerializablePath>> saveBursh(
      HashMap<String, ArrayList<SerializablePath>> brushs) {
    if (selectedVersion == null) {
      initSelectVersion(getVersionDefName());
    }
    for (int i = 0; i < pagePaths.size(); i++) {
      // Stored pens are loaded before saving, and the ids kept below decide which of these old
      // rows survive.
      ArrayList<CatalogEditPen> catalogEditPens = queryPens(i);
      ArrayList<Long> ids = new ArrayList<>();
      ArrayList<SerializablePath> pageBursh = brushs.get(pagePaths.get(i));
      // An absent or empty list leaves ids empty, so every stored pen on that page is deleted.
      if (pageBursh != null && pageBursh.size() > 0) {
        for (SerializablePath path : pageBursh) {
          // savePen copies a new row id onto the path before it is collected, so freshly inserted
          // strokes count as kept. For example, with stored ids 4 and 5 and incoming ids 5 and
          // null, 5 is updated and the new stroke is inserted as, say, 9. ids then becomes [5, 9],
          // and 4 is deleted.
          savePen(i, path);
          ids.add(path.getId());
        }
      }
      brushs.put(pagePaths.get(i), pageBursh);

      // Remove stored pens that are no longer on the page
      for (CatalogEditPen catalogEditPen : catalogEditPens) {
        int index = ids.indexOf(catalogEditPen.getId());
        if (index == -1) {
          penDao.delete(catalogEditPen);
          Log.i(tag, "saveBursh delete id =" + catalogEditPen.getId());
        }
      }
    }
    return brushs;
  }

  public HashMap<String, ArrayList<NoteItem>> saveNote(
      HashMap<String, ArrayList<NoteItem>> noteItems) {
    if (selectedVersion == null) {
      initSelectVersion(getVersionDefName());
    }

    for (int i = 0; i < pagePaths.size(); i++) {
      String imagePath = pagePaths.get(i);
      // Stored notes are found by image path, while saved notes record both the path and the index
      // i.
      ArrayList<CatalogEditNote> catalogEditNotes = queryNotesByImagePath(imagePath);
      ArrayList<Long> ids = new ArrayList<>();
      ArrayList<NoteItem> pageNotes = noteItems.get(imagePath);
      if (pageNotes != null && pageNotes.size() > 0) {
        for (NoteItem noteItem : pageNotes) {
          // As with pens, saveNoteItem sets the new id on the note before that id is collected.
          saveNoteItem(i, imagePath, noteItem);
          ids.add(noteItem.id);
        }
      }
      noteItems.put(imagePath, pageNotes);

      // Remove stored notes that are no longer on the page
      for (CatalogEditNote catalogEditNote : catalogEditNotes) {
        int index = ids.indexOf(catalogEditNote.getId());
        if (index == -1) {
          noteDao.delete(catalogEditNote);
          Log.i(tag, "saveNote delete id =" + catalogEditNote.getId());
        }
      }
    }
    return noteItems;
  }

  /**
   * Switching the version changes what every getter and save works on. Passing null makes the next
   * save create a new version.
   */
  public void setSelectVersion(CatalogEditVersion version) {
    this.selectedVersion = version;
  }

  /**
   * Writes the given version's current fields to its row.
   */
  public void updateVersion(CatalogEditVersion versionItem) {
    versionDao.update(versionItem);
  }

  /**
   * Returns the raw rows and needs a selected version. The cast requires list() to return an
   * ArrayList.
   */
  private ArrayList<CatalogEditPen> queryPens(int position) {
    QueryBuilder<CatalogEditPen> qb = penDao.queryBuilder();
    qb.where(CatalogEditPenDao.Properties.VersionId.eq(selectedVersion.getId()),
        CatalogEditPenDao.Properties.PageNum.eq(position)
    );
    return (ArrayList<CatalogEditPen>) qb.list();
  }

  private void saveNoteItem(int position, String imagePath, NoteItem noteItem) {
    // Both rectangles are stored as JSON strings, and pathsToText runs before noteItem.text is
    // read into the row.
    String tagRect = new Gson().toJson(noteItem.tagRect);
    String noteRect = new Gson().toJson(noteItem.noteRect);
    noteItem.pathsToText();
    CatalogEditNote catalogEditNote = new CatalogEditNote(
        noteItem.id,
        selectedVersion.getId(),
        imagePath,
        position,
        tagRect,
        noteRect,
        noteItem.noteIsVisable,
        noteItem.mode,
        noteItem.text,
        noteItem.isEdit
    );
    // A null id means the note was never stored. The id generated by the insert is copied back, so
    // the next save updates the same row.
    if (catalogEditNote.getId() == null) {
      noteDao.insert(catalogEditNote);
      noteItem.setId(catalogEditNote.getId());
      Log.i(tag, "saveCatalogEditNote new id =" + catalogEditNote.getId());
    } else {
      noteDao.update(catalogEditNote);
      Log.i(tag, "saveCatalogEditNote new id =" + catalogEditNote.getId());
    }
  }


  private void savePen(int position, SerializablePath pen) {
    // When the built row has no id, it is inserted and the generated id is copied back onto the
    // path; otherwise that row is updated.
    CatalogEditPen catalogEditPen = new CatalogEditPen(position, pen, selectedVersion.getId());
    if (catalogEditPen.getId() == null) {
      penDao.insert(catalogEditPen);
      pen.setId(catalogEditPen.getId());
      Log.i(tag, "saveCatalogEditPen new id =" + catalogEditPen.getId());
    } else {
      penDao.update(catalogEditPen);
      Log.i(tag, "saveCatalogEditPen update id =" + catalogEditPen.getId());
    }
  }

}
