/*
 * Plain entity for one CATALOG_EDIT_VERSION row, filled and read by CatalogEditVersionDao.
 */
package com.sollerio.gtmccloud.Database;

/**
 * A named set of pen strokes and notes saved over the catalog with file id fileId.
 */
public class CatalogEditVersion {

    /**
     * Null until the row is inserted. Pen and note rows refer to a version through this id in
     * their versionId.
     */
    private Long id;
    private Long fileId;
    private String name;

    public CatalogEditVersion(Long id, Long fileId, String name) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
    }

    public CatalogEditVersion() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
