/*
 * A post row creates one adapter over its files for its ViewPager; instantiateItem builds each
 * page on demand and destroyItem removes it when the pager lets it go. Every image page adds its
 * Glide target to the list that drawableTargets holds for the row's position, a map shared with
 * the other rows, so a row's loads can be found later. Taps reach the open listener with the page
 * index and the file.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of a post's files: an image is shown (its Glide target kept in the row's list of
 * drawableTargets), any other file as a card with its name and type. A tap hands the file to the
 * open listener.
 */
public class FileViewPagerAdapter extends PagerAdapter {

    public interface OpenListener {
        void onOpen(int position, FilesItem file);
    }

    private final FragmentActivity activity;
    private final List<FilesItem> files;
    /**
     * Keyed by row position; instantiateItem needs a list already stored under rowPosition, or the
     * add call throws a NullPointerException.
     */
    private final HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets;
    private final int rowPosition;
    private OpenListener openListener;

    public FileViewPagerAdapter(FragmentActivity activity, List<FilesItem> files,
                                HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets, int rowPosition) {
        this.activity = activity;
        this.files = files;
        this.drawableTargets = drawableTargets;
        this.rowPosition = rowPosition;
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FilesItem file = files.get(position);
        View page;
        // Any mime type containing "image", such as image/png, gets an image page; the check needs
        // a non-null mime type.
        if (file.getMimeType().contains("image")) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(activity.getResources().getColor(R.color.message_page_background));
            drawableTargets.get(rowPosition).add(Glide.with(activity).load(file.getPublicUrl()).into(image));
            page = image;
        } else {
            TextView card = new TextView(activity);
            card.setGravity(Gravity.CENTER);
            card.setBackgroundColor(activity.getResources().getColor(R.color.message_page_background));
            // The card shows the url's last path segment, for example a.pdf for .../files/a.pdf,
            // over the mime type.
            card.setText(Uri.parse(file.getPublicUrl()).getLastPathSegment() + "\n" + file.getMimeType());
            page = card;
        }
        page.setOnClickListener(v -> {
            if (openListener != null) {
                openListener.onOpen(position, file);
            }
        });
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The Glide target added for this page stays in the row's list after its view is removed.
        container.removeView((View) object);
    }
}
