/*
 * Entity for one row of CATALOG_EDIT_NOTE. CatalogEditNoteDao fills it from a cursor, using either
 * the full constructor or the setters, and reads it back through the getters when it binds an
 * insert or update. Nothing here checks or converts values; tagRect and noteRect are kept as raw
 * text.
 */
package com.sollerio.gtmccloud.Database;

/**
 * A note of one version on one page (imagePath, imagePosition); the rects are stored as JSON.
 */
public class CatalogEditNote {

    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    /**
     * Id of the CatalogEditVersion row this note belongs to; nullable, because its column has no
     * NOT NULL.
     */
    private Long versionId;
    private String imagePath;
    private int imagePosition;
    private String tagRect;
    private String noteRect;
    /**
     * Stored as 1 or 0 in an INTEGER NOT NULL column.
     */
    private boolean noteIsVisable;
    private int mode;
    private String text;
    private boolean isEdit;

    /**
     * The argument order follows the table's column order, which CatalogEditNoteDao.readEntity
     * relies on when it passes cursor values positionally.
     */
    public CatalogEditNote(Long id, Long versionId, String imagePath, int imagePosition, String tagRect, String noteRect, boolean noteIsVisable, int mode, String text, boolean isEdit) {
        this.id = id;
        this.versionId = versionId;
        this.imagePath = imagePath;
        this.imagePosition = imagePosition;
        this.tagRect = tagRect;
        this.noteRect = noteRect;
        this.noteIsVisable = noteIsVisable;
        this.mode = mode;
        this.text = text;
        this.isEdit = isEdit;
    }

    /**
     * Empty instance whose fields are then filled through the setters.
     */
    public CatalogEditNote() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersionId() {
        return this.versionId;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImagePosition() {
        return this.imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public String getTagRect() {
        return this.tagRect;
    }

    public void setTagRect(String tagRect) {
        this.tagRect = tagRect;
    }

    public String getNoteRect() {
        return this.noteRect;
    }

    public void setNoteRect(String noteRect) {
        this.noteRect = noteRect;
    }

    public boolean getNoteIsVisable() {
        return this.noteIsVisable;
    }

    public void setNoteIsVisable(boolean noteIsVisable) {
        this.noteIsVisable = noteIsVisable;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsEdit() {
        return this.isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
