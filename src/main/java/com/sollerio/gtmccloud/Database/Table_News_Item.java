/*
 * Holds one row of TABLE_NEWS_ITEM as plain fields. Table_News_ItemDao builds it through the full
 * constructor when reading and uses the getters and setters otherwise.
 */
package com.sollerio.gtmccloud.Database;

/**
 * A news item; parent_id is the type_id of its category, date reads "yyyy/MM/dd".
 */
public class Table_News_Item {

    /**
     * Stays null until the row is inserted, when the DAO sets the assigned row id. A null id is
     * what marks an unsaved item.
     */
    private Long id;
    /**
     * The primitive longs are always written as numbers, never as NULL, and default to 0.
     */
    private long parent_id;
    private String name;
    private long sort;
    private long news_id;
    private String date;
    private String editor_web_page;

    /**
     * The argument order follows the table's columns, which is how the DAO's readEntity passes
     * them.
     */
    public Table_News_Item(Long id, long parent_id, String name, long sort, long news_id, String date, String editor_web_page) {
        this.id = id;
        this.parent_id = parent_id;
        this.name = name;
        this.sort = sort;
        this.news_id = news_id;
        this.date = date;
        this.editor_web_page = editor_web_page;
    }

    /**
     * Leaves id and the strings null and the longs 0. The DAO's in-place readEntity can fill such
     * an object.
     */
    public Table_News_Item() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSort() {
        return this.sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getNews_id() {
        return this.news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEditor_web_page() {
        return this.editor_web_page;
    }

    public void setEditor_web_page(String editor_web_page) {
        this.editor_web_page = editor_web_page;
    }
}
