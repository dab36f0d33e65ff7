/*
 * Plain data holder for one row, with a getter and setter per field and no logic of its own. The
 * id is a boxed Long and may be null; parent_id, content_id and sort are primitive longs, so they
 * always hold a value, 0 when the object comes from the no-arg constructor. Unlike Table_File, it
 * does not implement Serializable.
 */
package com.sollerio.gtmccloud.Database;

/**
 * One block of a news item (parent_id is its news_id): text, a link, or a file at file_url.
 */
public class Table_News_Content {

    private Long id;
    private long parent_id;
    private long content_id;
    private long sort;
    private String content;
    private String type;
    private String extension;
    private String file_url;

    /**
     * Parameters follow the field order, so any code that builds an instance from cursor columns
     * must pass them in this order.
     */
    public Table_News_Content(Long id, long parent_id, long content_id, long sort, String content, String type, String extension, String file_url) {
        this.id = id;
        this.parent_id = parent_id;
        this.content_id = content_id;
        this.sort = sort;
        this.content = content;
        this.type = type;
        this.extension = extension;
        this.file_url = file_url;
    }

    public Table_News_Content() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public long getContent_id() {
        return this.content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public long getSort() {
        return this.sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFile_url() {
        return this.file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
