/*
 * Entity for one CATALOG_EDIT_PEN row. It stores a SerializablePath as Gson JSON text in pathData
 * and turns that text back into a path whose id is the row id.
 */
package com.sollerio.gtmccloud.Database;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

/**
 * A pen stroke of one version on page pageNum (0-based); pathData holds the stroke as text.
 */
public class CatalogEditPen {

    private Long id;
    private Long versionId;
    private int pageNum;
    private String pathData;

    public CatalogEditPen(Long id, Long versionId, int pageNum, String pathData) {
        this.id = id;
        this.versionId = versionId;
        this.pageNum = pageNum;
        this.pathData = pathData;
    }

    public CatalogEditPen() {
    }

    /** A stroke of page pageNum in version versionId; the stroke's id (null if new) is the row's. */
    public CatalogEditPen(int pageNum, SerializablePath pen, Long versionId) {
        // The row id is taken from pen.getId(), so a stroke not yet saved gives a null id and gets
        // its id only on insert.
        this(pen.getId(), versionId, pageNum, new Gson().toJson(pen));
    }

    public SerializablePath toSerializablePath() {
        // Gson rebuilds the path object from the JSON text.
        SerializablePath path = new Gson().fromJson(pathData, SerializablePath.class);
        // The id is overwritten with the row's because the JSON still holds the id the stroke had
        // when it was serialized, which is null for a stroke that was new at that time.
        path.setId(id);
        return path;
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

    public int getPageNum() {
        return this.pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getPathData() {
        return this.pathData;
    }

    public void setPathData(String pathData) {
        this.pathData = pathData;
    }
}
