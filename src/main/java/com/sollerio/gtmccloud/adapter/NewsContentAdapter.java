/*
 * A RecyclerView adapter that shows one news entry as a vertical run of text, image and video
 * rows, one row per list item. getItemViewType chooses the row kind from each item's type and file
 * extension, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Images load through Glide with a loading GIF as placeholder, and videos play inline in a
 * SmartPickVideo player. The activity and itemWidth are shared by the holders for sizing and by
 * the fullscreen button, which starts a separate player activity.
 */
package com.sollerio.gtmccloud.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.List;

/**
 * News content adapter.
 * <p>
 * Shows text, image and video items of a news entry.
 */

public class NewsContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<Table_News_Content> items;
    /**
     * Width in pixels. It is the Glide target width for images and the base for the 16:9 video
     * height in ViewHolder_Video.
     */
    private int itemWidth;
    private RequestOptions requestOptions;

    public NewsContentAdapter(Activity activity, List<Table_News_Content> items, int itemWidth) {
        this.activity = activity;
        this.items = items;
        this.itemWidth = itemWidth;

        // Built once and reused by every image bind. The width is fixed to itemWidth, and
        // Target.SIZE_ORIGINAL leaves the height at the source image's own size.
        requestOptions = new RequestOptions().override(itemWidth, Target.SIZE_ORIGINAL).priority(Priority.HIGH);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Table_News_Content item = items.get(position);

        // Any item whose type is exactly "text" is a text row. Otherwise the extension decides:
        // "jpg" or "png" gives IMAGE, "mp4" gives VIDEO, and anything else falls back to TEXT. The
        // matches are exact and case-sensitive, so an item of type "file" with extension "JPG" is
        // shown as text.
        if (item.getType().equals("text")) {
            return ItemTpye.TEXT.getValue();
        } else {
            if (items.get(position).getExtension().equals("jpg") || items.get(position).getExtension().equals("png")) {
                return ItemTpye.IMAGE.getValue();
            } else if (items.get(position).getExtension().equals("mp4")) {
                return ItemTpye.VIDEO.getValue();
            } else {
                return ItemTpye.TEXT.getValue();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Table_News_Content item = items.get(position);

        // The branch follows the holder's own view type, so each cast matches the class that
        // onCreateViewHolder built for that type.
        if (holder.getItemViewType() == ItemTpye.TEXT.getValue()) {
            ViewHolder_Text holder_text = (ViewHolder_Text) holder;

            if (item.getContent() != null) {
                holder_text.text.setText(item.getContent());
            } else {
                // Holders are recycled, so clearing the text stops a previous item's content from
                // showing.
                holder_text.text.setText("");
            }
        } else if (holder.getItemViewType() == ItemTpye.IMAGE.getValue()) {
            ViewHolder_Image holder_Image = (ViewHolder_Image) holder;

            // Glide needs a context from the activity. Without one, the bind stops and the image
            // view keeps whatever it last showed.
            if (activity == null) {
                return;
            }
            if (item.getFile_url() != null) {
                // The request is tied to the application context rather than the activity. The
                // loading GIF is shown as a thumbnail until the real image arrives.
                Glide.with(activity.getApplicationContext())
                        .load(item.getFile_url())
                        .thumbnail(Glide.with(activity.getApplicationContext()).load(R.drawable.gif_image_loading))
                        .apply(requestOptions)
                        .into(holder_Image.image);
            }
        } else if (holder.getItemViewType() == ItemTpye.VIDEO.getValue()) {
            ViewHolder_Video holder_Video = (ViewHolder_Video) holder;

            // Smart video.
            holder_Video.player.getBackButton().setVisibility(View.INVISIBLE);
            holder_Video.player.setIsTouchWiget(false);
            holder_Video.player.setNeedShowWifiTip(false);

            // The player takes a list of sources, so the item's single URL is wrapped in a
            // one-entry list with an empty name.
            SwitchVideoModel model = new SwitchVideoModel("", item.getFile_url());
            List<SwitchVideoModel> list = new ArrayList<>();
            list.add(model);

            holder_Video.player.setUp(list, true, "");
            // Fullscreen does not expand in place; it opens the separate player activity through
            // openVideoPlayer.
            holder_Video.player.getFullscreenButton().setOnClickListener(v -> openVideoPlayer(item, v));
            // The cover frame is loaded from the same file URL, and video_error_normal is the
            // fallback image.
            holder_Video.player.loadCoverImage(item.getFile_url(), R.drawable.video_error_normal);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ItemTpye.IMAGE.getValue()) {
            RecyclerView.ViewHolder viewHolder = null;

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_content_image, parent, false);

            viewHolder = new ViewHolder_Image(parent, view);
            // The parent's tag is overwritten on every creation, so it only ever holds the most
            // recently created holder.
            parent.setTag(viewHolder);

            return viewHolder;
        } else if (viewType == ItemTpye.VIDEO.getValue()) {
            RecyclerView.ViewHolder viewHolder = null;

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_content_video, parent, false);

            viewHolder = new ViewHolder_Video(view);
            parent.setTag(viewHolder);

            return viewHolder;
        } else {
            RecyclerView.ViewHolder viewHolder = null;

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_content_text, parent, false);

            viewHolder = new ViewHolder_Text(parent, view);
            parent.setTag(viewHolder);

            return viewHolder;
        }
    }

    /**
     * The int values are the RecyclerView view type codes, so they must stay distinct.
     */
    private enum ItemTpye {

        TEXT(0),
        IMAGE(1),
        VIDEO(2);

        private final int value;

        private ItemTpye(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Passes the file URL twice, under "url" and "FilePath", with an empty "FileName" and
     * isDescription false. The target activity is looked up by class name at runtime. If that
     * class is missing, the stack trace is printed and nothing opens.
     */
    private void openVideoPlayer(Table_News_Content table_news_content, View v) {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();

        mBundle.putString("url", table_news_content.getFile_url());
        mBundle.putString("FilePath", table_news_content.getFile_url());
        mBundle.putString("FileName", "");
        mIntent.putExtra("isDescription", false);

        try {
            mIntent.setClass(activity, Class.forName(ActivityTag.PlayActivityName));
            mIntent.putExtras(mBundle);
            activity.startActivity(mIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Text.
    public class ViewHolder_Text extends RecyclerView.ViewHolder {

        public TextView text;

        private ViewHolder_Text(ViewGroup parent, View view) {
            super(view);

            this.text = view.findViewById(R.id.text);
            // setTextSize(float) takes sp, so text is 18sp on tablets and 16sp otherwise.
            text.setTextSize(StaticMethodPack.isPad(activity)?18:16);
        }
    }

    // Image.
    public class ViewHolder_Image extends RecyclerView.ViewHolder {

        public ImageView image;

        private ViewHolder_Image(ViewGroup parent, View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    // Video.
    public class ViewHolder_Video extends RecyclerView.ViewHolder {
        SmartPickVideo player;

        public ViewHolder_Video(View view) {
            super(view);

            RelativeLayout.LayoutParams lp;

            if (StaticMethodPack.isPad(activity)) {
                // The height is computed as itemWidth / 16 * 9 using integer division first. For
                // example, 1000 gives 62 * 9 = 558 rather than 562.5. On tablets the width is
                // itemWidth minus 32dp.
                lp = new RelativeLayout.LayoutParams(itemWidth - UtilTool.getDP(activity, 32), itemWidth / 16 * 9);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.setMargins(UtilTool.getDP(activity, 12), UtilTool.getDP(activity, 16), UtilTool.getDP(activity, 16), UtilTool.getDP(activity, 16));
                view.setLayoutParams(lp);
            } else {
                // On phones the player fills the parent's width, with the same 16:9 height and
                // smaller margins.
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth / 16 * 9);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.setMargins(UtilTool.getDP(activity, 6), UtilTool.getDP(activity, 12), UtilTool.getDP(activity, 8), UtilTool.getDP(activity, 12));
                view.setLayoutParams(lp);
            }
            player = view.findViewById(R.id.video_player);
        }
    }
}
