/*
 * An immutable holder of the byte count that one download has reached.
 */
package com.sollerio.gtmccloud.archive.module;

/**
 * A running download of one file (by its url): the bytes received so far.
 */
public class DownloadProgreesData {
    private final int currentSize;

    public DownloadProgreesData(String url, int currentSize) {
        this.currentSize = currentSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }
}
