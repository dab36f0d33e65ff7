/*
 * Plain public fields with no logic. ArchiveSaveDataBaseTask copies each FileBean into the
 * Table_File row with the same id.
 */
package com.sollerio.gtmccloud.archive.model;

import java.util.List;

/**
 * The server's answer for one archive button (GET app/button/ID): every folder and file of the
 * button, flat, each naming its parent (0 at the root).
 */
public class ArchiveButtonBean {
    public String status;
    /**
     * ArchiveSaveDataBaseTask loops over this list directly, so it must not be null.
     */
    public List<FileBean> files;

    public static class FileBean {
        public long id;
        public long parent_id;
        /**
         * Rows with the same file_id share one stored file. FileDownloadRunnable names the local
         * file after it and updates every row that has it.
         */
        public long file_id;
        public String type;
        public String name;
        public String old_name;
        public String file_extension;
        public String mime_type;
        public String file_url;
        public String thumbnail_url;
        public String description;
        public String date;
        public long size;
        public int shared;
        public int order;
    }
}
