/*
 * Plain row object for the message file table. ProgressDialogFragment writes one after a download,
 * with id left null and fileId and path set. The no-argument constructor and the setters let the
 * database layer fill rows it reads.
 */
package com.sollerio.gtmccloud.message.database;

/**
 * A message board attachment saved on this device: the server's file id and the local path.
 */
public class Table_Message_File {

    private Long id;
    private int fileId;
    private String path;

    public Table_Message_File(Long id, int fileId, String path) {
        this.id = id;
        this.fileId = fileId;
        this.path = path;
    }

    public Table_Message_File() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
