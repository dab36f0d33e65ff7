/*
 * An immutable unzip update, with no setters, that a listener reads to show or finish one
 * catalog's progress.
 */
package com.sollerio.gtmccloud.event;

/**
 * The unzipping of a downloaded catalog: type 301 reports progress (a fraction from 0 to 1), type
 * 302 its end. id is the Table_File row's id, name the file's name.
 */
public class ArchiveUnZipEvent {
    private final int type;
    private final long id;
    private final float progress;
    private final String name;

    public ArchiveUnZipEvent(int type, long id, float progress, String name) {
        this.type = type;
        this.id = id;
        this.progress = progress;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    /**
     * Multiply by 100 for a percentage: 0.25 means a quarter unpacked.
     */
    public float getProgress() {
        return progress;
    }

    public String getName() {
        return name;
    }
}
