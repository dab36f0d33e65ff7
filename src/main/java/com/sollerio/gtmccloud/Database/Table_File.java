/*
 * Plain data holder for one row of TABLE_FILE, with one field per column and a getter and setter
 * for each. Table_FileDao builds instances through the full constructor when reading a cursor,
 * refills them through the setters when refreshing, and reads them through the getters when
 * binding an insert or update. Boxed Long and String fields may be null and map to nullable
 * columns; primitive fields map to NOT NULL columns and hold 0 or false when unset. Because the
 * class is Serializable, an instance can also be written whole with Java serialization.
 */
package com.sollerio.gtmccloud.Database;

/**
 * A folder or file of an archive button, keyed by the server's id. Several rows may share one
 * file_id (the stored file); file_path, file_needDownload, currentSize, isLike, old_thumbnail_url,
 * thumbnail_path and unzipFilesJsonString are kept on this device only.
 */
public class Table_File implements java.io.Serializable {

    /**
     * Java serialization rejects stored objects whose UID differs from the class's, so this stays
     * at 1 only while the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted; Table_FileDao.updateKeyAfterInsert then sets it to the
     * database row id, and a non-null value is exactly what hasKey tests.
     */
    private Long id;
    /**
     * Primitive, so it always has a value and binds to the NOT NULL BUTTON_ID column; an unset
     * button_id is stored as 0.
     */
    private long button_id;
    private Long parent_id;
    private Long file_id;
    private String name;
    private String old_name;
    private String type;
    private String file_extension;
    private String mime_type;
    private String file_url;
    private String file_path;
    private String thumbnail_url;
    private String old_thumbnail_url;
    private String thumbnail_path;
    private String description;
    private String old_date;
    /**
     * A long, read back with cursor.getLong, so values beyond the int range survive a round trip.
     */
    private long size;
    private int currentSize;
    /**
     * An int, not a boolean: it is bound and read as a plain integer, so values other than 0 and 1
     * are kept as they are.
     */
    private int shared;
    /**
     * The three booleans are stored as 1 or 0 and read back as true for any non-zero value.
     */
    private boolean isAlive;
    private boolean isLike;
    private boolean file_needDownload;
    /**
     * Held as one opaque string; nothing in this class parses it.
     */
    private String unzipFilesJsonString;
    /**
     * Bound as the last column, ORDER, an SQL keyword that works as a column name only because
     * Table_FileDao double-quotes it.
     */
    private int order;

    /**
     * Parameter order must match Table_FileDao.readEntity, which passes cursor columns 0 to 23
     * positionally; a reordering here would silently put values into the wrong fields wherever the
     * types agree, as among the many String parameters.
     */
    public Table_File(Long id, long button_id, Long parent_id, Long file_id, String name, String old_name, String type, String file_extension, String mime_type, String file_url, String file_path, String thumbnail_url, String old_thumbnail_url, String thumbnail_path, String description, String old_date, long size, int currentSize, int shared, boolean isAlive, boolean isLike, boolean file_needDownload, String unzipFilesJsonString, int order) {
        this.id = id;
        this.button_id = button_id;
        this.parent_id = parent_id;
        this.file_id = file_id;
        this.name = name;
        this.old_name = old_name;
        this.type = type;
        this.file_extension = file_extension;
        this.mime_type = mime_type;
        this.file_url = file_url;
        this.file_path = file_path;
        this.thumbnail_url = thumbnail_url;
        this.old_thumbnail_url = old_thumbnail_url;
        this.thumbnail_path = thumbnail_path;
        this.description = description;
        this.old_date = old_date;
        this.size = size;
        this.currentSize = currentSize;
        this.shared = shared;
        this.isAlive = isAlive;
        this.isLike = isLike;
        this.file_needDownload = file_needDownload;
        this.unzipFilesJsonString = unzipFilesJsonString;
        this.order = order;
    }

    /**
     * Leaves every field at its default, null for boxed and String fields and 0 or false for
     * primitives, so a row inserted from it gets its id from the database.
     */
    public Table_File() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getButton_id() {
        return this.button_id;
    }

    public void setButton_id(long button_id) {
        this.button_id = button_id;
    }

    public Long getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Long getFile_id() {
        return this.file_id;
    }

    public void setFile_id(Long file_id) {
        this.file_id = file_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOld_name() {
        return this.old_name;
    }

    public void setOld_name(String old_name) {
        this.old_name = old_name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile_extension() {
        return this.file_extension;
    }

    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    public String getMime_type() {
        return this.mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getFile_url() {
        return this.file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_path() {
        return this.file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getThumbnail_url() {
        return this.thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getOld_thumbnail_url() {
        return this.old_thumbnail_url;
    }

    public void setOld_thumbnail_url(String old_thumbnail_url) {
        this.old_thumbnail_url = old_thumbnail_url;
    }

    public String getThumbnail_path() {
        return this.thumbnail_path;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOld_date() {
        return this.old_date;
    }

    public void setOld_date(String old_date) {
        this.old_date = old_date;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getCurrentSize() {
        return this.currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getShared() {
        return this.shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    /**
     * Named getIsAlive to match the property name isAlive; Table_FileDao calls the getters by
     * these names.
     */
    public boolean getIsAlive() {
        return this.isAlive;
    }

    public void setIsAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public boolean getIsLike() {
        return this.isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getFile_needDownload() {
        return this.file_needDownload;
    }

    public void setFile_needDownload(boolean file_needDownload) {
        this.file_needDownload = file_needDownload;
    }

    public String getUnzipFilesJsonString() {
        return this.unzipFilesJsonString;
    }

    public void setUnzipFilesJsonString(String unzipFilesJsonString) {
        this.unzipFilesJsonString = unzipFilesJsonString;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
