/*
 * Holds the single SmartPickVideo player view of a layout that has no other fields.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;

/**
 * Binding for activity_play: the full-screen video player.
 */
public abstract class ActivityPlayBinding extends ViewDataBinding {
    @NonNull
    public final SmartPickVideo videoPlayer;

    protected ActivityPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SmartPickVideo videoPlayer
    ) {
        // The root and the observable field count go to ViewDataBinding before the player is
        // stored, and the player may not be null.
        super(_bindingComponent, _root, _localFieldCount);
        this.videoPlayer = videoPlayer;
    }
}
