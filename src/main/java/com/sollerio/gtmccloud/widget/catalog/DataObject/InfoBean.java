/*
 * Gson fills the private fields by name from the json, so field names such as file_url and
 * file_array must match the json keys exactly. Gson uses the no-argument constructor, so the field
 * initializers run. A list whose key is absent from the json therefore stays an empty list, not
 * null. The nested beans follow the same pattern for the objects, their files and the search
 * entries. Only getters are offered for most fields, so after parsing the data is read, not
 * rebuilt.
 */
package com.sollerio.gtmccloud.widget.catalog.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalog's tag sheet, read with Gson from its json: the page size, the objects placed on the
 * pages (x, y, w, h in page-image pixels; page and toPage 1-based), the search keywords of each
 * page, and for a catalog read online the addresses of its pages.
 */
public class InfoBean {

    private int width;
    private int height;
    /**
     * Has no setter, so only the json sets it.
     */
    private boolean single;
    /**
     * Kept as the json's string; turning it into a colour value is left to the caller.
     */
    private String color;
    private List<ObjectBean> object = new ArrayList<>();
    private List<SearchBean> search = new ArrayList<>();
    private List<String> pages = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSingle() {
        return single;
    }

    public String getColor() {
        return color;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public List<SearchBean> getSearch() {
        return search;
    }

    public List<String> getPages() {
        return pages;
    }

    /**
     * One object placed on a page. Which of toPage, file_url and file_array hold values is up to
     * the json; unset ones stay 0, null or an empty list.
     */
    public static class ObjectBean {
        private int page;
        private String type;
        private float x;
        private float y;
        private float w;
        private float h;
        private int toPage;
        /**
         * A single file and a list of files, each wrapped as an object that holds one url.
         */
        private FileUrlBean file_url;
        private List<FileUrlBean> file_array = new ArrayList<>();

        public int getPage() {
            return page;
        }

        public String getType() {
            return type;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getW() {
            return w;
        }

        public float getH() {
            return h;
        }

        public int getToPage() {
            return toPage;
        }

        public FileUrlBean getFile_url() {
            return file_url;
        }

        public List<FileUrlBean> getFile_array() {
            return file_array;
        }

        public static class FileUrlBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * The search keywords of one page; page uses the same numbering as the json.
     */
    public static class SearchBean {
        private int page;
        private List<String> keyword = new ArrayList<>();

        public int getPage() {
            return page;
        }

        public List<String> getKeyword() {
            return keyword;
        }
    }
}
