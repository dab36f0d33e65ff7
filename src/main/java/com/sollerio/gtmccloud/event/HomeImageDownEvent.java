/*
 * A mutable progress value with public fields and no getters, so a listener reads the counts
 * directly, for example 3 of 10 files done.
 */
package com.sollerio.gtmccloud.event;

/**
 * Progress of the home image download, posted by HomeUpdateViewRunnable after each file and once more
 * with isFinsh set.
 */
public class HomeImageDownEvent {

    public int currentCount;
    public int totalCount;
    public boolean isFinsh;
    public String speed;

    public HomeImageDownEvent(int currentCount, int totalCount, boolean isFinsh, String speed) {
        this.currentCount = currentCount;
        this.totalCount = totalCount;
        this.isFinsh = isFinsh;
        this.speed = speed;
    }
}
