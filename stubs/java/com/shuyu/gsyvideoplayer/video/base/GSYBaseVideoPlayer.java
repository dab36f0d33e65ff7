// Stand-in for GSYVideoPlayer's player base class (GSYBaseVideoPlayer with the classes above it),
// which no registry serves: a frame with the video surface, a cover, a top bar with back and title,
// a start/pause button and a full-screen button. It plays its source through
// android.media.MediaPlayer. Its buttons show the app's drawables.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.sollerio.gtmccloud.R;

import java.io.IOException;

/**
 * Unlike the library's player, this one has no seek bar, time display, loading indicator or lock
 * button, so progress moves only by the swipe in onTouchEvent.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    private final FrameLayout thumb;
    private final ImageView back, start, fullscreen;
    private final TextView title;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private boolean prepared, pausedByOwner;
    private String url;
    private VideoAllCallBack callBack;
    private boolean touchWiget = true, needShowWifiTip = true;
    private float downX;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (player != null) {
                    player.setDisplay(h);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = Math.round(44 * getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        back = button(R.drawable.viewer_back);
        top.addView(back, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        start = button(R.drawable.video_play);
        start.setOnClickListener(v -> onStartClick());
        addView(start, new LayoutParams(size, size, Gravity.CENTER));
        fullscreen = button(R.drawable.video_full);
        addView(fullscreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    private ImageView button(int icon) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public TextView getTitleTextView() {
        return title;
    }

    /** The library can cache a stream while it plays; the stand-in always streams. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** With the touch widget on, a horizontal swipe over the video seeks. */
    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    /** With the tip on, a stream asks before it plays over a network other than Wi-Fi. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        if (needShowWifiTip && url.startsWith("http") && !onWifi()) {
            new AlertDialog.Builder(getContext())
                    .setMessage("You are not on Wi-Fi. Play the video anyway?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> play())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            play();
        }
    }

    private boolean onWifi() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void play() {
        release();
        GSYVideoManager.setCurrent(this);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!pausedByOwner) {
                mp.start();
                showPlaying(true);
            }
            if (callBack != null) {
                callBack.onPrepared(url);
            }
        });
        player.setOnCompletionListener(mp -> {
            showPlaying(false);
            thumb.setVisibility(VISIBLE);
            if (callBack != null) {
                callBack.onAutoComplete(url);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        try {
            player.setDataSource(url);
            player.setDisplay(holder);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private void fail() {
        release();
        Toast.makeText(getContext(), "This video cannot be played", Toast.LENGTH_SHORT).show();
    }

    private void showPlaying(boolean playing) {
        start.setImageResource(playing ? R.drawable.video_pause : R.drawable.video_play);
        if (playing) {
            thumb.setVisibility(GONE);
        }
    }

    private void onStartClick() {
        if (player == null) {
            startPlayLogic();
        } else if (prepared && player.isPlaying()) {
            player.pause();
            showPlaying(false);
        } else if (prepared) {
            player.start();
            showPlaying(true);
        }
    }

    /** Pauses with the screen (or holds a video still preparing); onVideoResume plays on only what this paused. */
    public void onVideoPause() {
        if (player != null && (!prepared || player.isPlaying())) {
            if (prepared) {
                player.pause();
                showPlaying(false);
            }
            pausedByOwner = true;
        }
    }

    public void onVideoResume() {
        if (pausedByOwner && prepared) {
            player.start();
            showPlaying(true);
        }
        pausedByOwner = false;
    }

    /** Stops and frees the MediaPlayer, back to the cover. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        pausedByOwner = false;
        showPlaying(false);
        thumb.setVisibility(VISIBLE);
    }

    /**
     * Only a horizontal swipe is handled, and only once the finger lifts. Vertical swipes do not
     * change volume or brightness as in the library. For example, on a 1000 px wide view a 300 px
     * swipe over a 60 s video seeks 18 s, while a swipe of 100 px or less is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchWiget || !prepared) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 10f) {
                int to = player.getCurrentPosition() + (int) (dx / getWidth() * player.getDuration());
                player.seekTo(Math.max(0, Math.min(to, player.getDuration())));
            }
        }
        return true;
    }
}
