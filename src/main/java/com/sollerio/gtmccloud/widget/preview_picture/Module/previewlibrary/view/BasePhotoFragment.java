/*
 * getInstance creates a page fragment by reflection and packs the image and the flags into its
 * arguments. onCreateView reads them back, builds a black FrameLayout holding a SmoothImageView
 * that starts from the thumbnail's bounds, and asks the shared loader for the image. Closing goes
 * through the host ImagePreviewActivity's transformOut, so the fragment must live in that
 * activity. transformIn, transformOut and changeBg need onCreateView to have run first.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sollerio.gtmccloud.activity.ImagePreviewActivity;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.ZoomMediaLoader;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.SmoothImageView;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;

/**
 * One page of the image preview: the image on black, loaded through ZoomMediaLoader. With
 * "isSingleFling" a tap closes the preview; with "isDrag" dragging the image a quarter of the
 * screen up or down closes it.
 */
public class BasePhotoFragment extends Fragment {

    /**
     * Both views are created in onCreateView and stay null before it runs.
     */
    private FrameLayout root;
    private SmoothImageView imageView;

    /**
     * clz is the page class to make; null throws, and the caller then uses BasePhotoFragment.
     * isCurrent marks the page the preview opens at, whose entry animation the preview starts.
     */
    public static BasePhotoFragment getInstance(Class<? extends BasePhotoFragment> clz, UserViewInfo item,
                                                boolean isCurrent, boolean isSingleFling, boolean isDrag) {
        BasePhotoFragment fragment;
        try {
            // clz needs an accessible no-argument constructor.
            fragment = clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putBoolean("isSingleFling", isSingleFling);
        args.putBoolean("isDrag", isDrag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws when the fragment was not made through getInstance.
        Bundle args = requireArguments();
        UserViewInfo item = args.getParcelable("item");
        root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new SmoothImageView(requireContext());
        // The image starts from the thumbnail's bounds on screen.
        imageView.setThumbRect(item.getBounds());
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (args.getBoolean("isSingleFling")) {
            imageView.setOnClickListener(v -> preview().transformOut());
        }
        if (args.getBoolean("isDrag")) {
            imageView.setDragListener(this::onDrag);
        }
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, item.getUrl(), imageView);
        return root;
    }

    private ImagePreviewActivity preview() {
        return (ImagePreviewActivity) requireActivity();
    }

    private void onDrag(float fraction, boolean released) {
        if (!released) {
            // The background fades while dragging: fraction 0.25 gives alpha 127, and 0.5 or more
            // makes it fully transparent.
            changeBg(Color.argb(Math.max(0, (int) (255 * (1 - fraction * 2))), 0, 0, 0));
        } else if (fraction > 0.25f) {
            preview().transformOut();
        } else {
            // Otherwise the black background returns and the image slides back to its place.
            changeBg(Color.BLACK);
            imageView.animate().translationY(0).start();
        }
    }

    /** Plays the entry animation: called on the page the preview opens at, after the first layout. */
    public void transformIn() {
        imageView.transformIn();
    }

    public void transformOut(SmoothImageView.OnTransformListener listener) {
        imageView.transformOut(listener);
    }

    public void changeBg(int color) {
        root.setBackgroundColor(color);
    }
}
