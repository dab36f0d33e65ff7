// Stand-in for GSYVideoPlayer's VideoAllCallBack: the player's playback events.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only two of the library's many playback callbacks are declared here.
 */
public interface VideoAllCallBack {

    void onPrepared(String url);

    void onAutoComplete(String url);
}
