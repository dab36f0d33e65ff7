/*
 * Holds one row of TABLE_NEWS_TYPE as plain fields, read and written by Table_News_TypeDao through
 * the constructor, getters and setters.
 */
package com.sollerio.gtmccloud.Database;

/**
 * A news category of one language (lang), listed in order of sort.
 */
public class Table_News_Type {

    /**
     * Stays null until the row is inserted, when the DAO sets the assigned row id.
     */
    private Long id;
    private String name;
    private long type_id;
    private long sort;
    private String lang;

    public Table_News_Type(Long id, String name, long type_id, long sort, String lang) {
        this.id = id;
        this.name = name;
        this.type_id = type_id;
        this.sort = sort;
        this.lang = lang;
    }

    /**
     * Leaves id, name and lang null and type_id and sort 0 until the fields are set.
     */
    public Table_News_Type() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getType_id() {
        return this.type_id;
    }

    public void setType_id(long type_id) {
        this.type_id = type_id;
    }

    public long getSort() {
        return this.sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
