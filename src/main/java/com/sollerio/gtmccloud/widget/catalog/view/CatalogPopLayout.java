/*
 * Builds a full-size overlay that loops one video from a URI inside a coloured frame, and removes
 * itself from its parent when closed.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * A video of the catalog played over the pages, framed in the tag sheet's colour, with a close
 * button that stops it and takes the layer away.
 */
public class CatalogPopLayout extends FrameLayout {

    public CatalogPopLayout(Context context, String url, String color) {
        super(context);
        // Black with alpha 0xCC (204 of 255) dims the pages behind.
        setBackgroundColor(0xCC000000);
        // Clickable so touches on the overlay are consumed and never reach the pages below.
        setClickable(true);
        int pad = UtilTool.dp2px(context, 8);
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(pad, pad, pad, pad);
        // A null colour falls back to dark grey; otherwise the string goes to Color.parseColor,
        // which throws on text it can't read.
        frame.setBackgroundColor(color == null ? Color.DKGRAY : Color.parseColor(color));
        VideoView video = new VideoView(context);
        frame.addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText(R.string.catalog_close);
        close.setTextColor(Color.WHITE);
        close.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        close.setOnClickListener(v -> {
            // Playback stops before the view leaves its parent.
            video.stopPlayback();
            ((ViewGroup) getParent()).removeView(this);
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        video.setVideoURI(Uri.parse(url));
        video.setOnPreparedListener(player -> player.setLooping(true));
        // VideoView holds the start until the video is prepared, and the prepared listener then
        // sets it to loop.
        video.start();
    }
}
