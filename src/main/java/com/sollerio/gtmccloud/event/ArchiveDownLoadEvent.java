/*
 * Carries one download update as an immutable value: a type code, the file's id and url, the two
 * byte counts and the file's extension.
 */
package com.sollerio.gtmccloud.event;

/**
 * A download of an archive file: type 107 reports progress (progress is the bytes received since
 * the last report, currentSize all bytes received so far), type 201 its end.
 */
public class ArchiveDownLoadEvent {
    private final int type;
    private final long file_id;
    private final String url;
    private final float progress;
    private final int currentSize;
    private final String file_extension;

    /**
     * All fields are final, so every update is a new object, and a listener may keep one without
     * it changing later.
     */
    public ArchiveDownLoadEvent(int type, long file_id, String url, float progress, int currentSize, String file_extension) {
        this.type = type;
        this.file_id = file_id;
        this.url = url;
        this.progress = progress;
        this.currentSize = currentSize;
        this.file_extension = file_extension;
    }

    public int getType() {
        return type;
    }

    public long getFile_id() {
        return file_id;
    }

    public String getUrl() {
        return url;
    }

    public float getProgress() {
        return progress;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public String getFile_extension() {
        return file_extension;
    }
}
