/*
 * An immutable holder read by SmartPickVideo.setUp, which plays the url of the list's first model;
 * the constructor's name argument is not stored.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

/**
 * One source for SmartPickVideo. The name labels a source when a player offers several; the app's
 * players always get one, so only the address is kept.
 */
public class SwitchVideoModel {

    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
