/*
 * Inflates the settings layout into itself and keeps references to its rows and switches in
 * package-private fields. SettingController reads those fields to attach listeners and set states.
 * The constructor flag, which shows or hides the mode row, is the only behaviour in this class.
 * Each view is looked up once, so an id missing from the layout leaves its field null.
 */
package com.sollerio.gtmccloud.archive.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;

/**
 * The archive's settings panel in the drawer: a title that closes it, the favourites and
 * downloaded entries, the grid and list modes (shown only when showModeButtons), and the
 * switches of folder count, marquee names and the six file kinds. SettingController drives it.
 */
public class SettingView extends RelativeLayout {

    /**
     * Package-private so classes in this package can use the views without getters.
     */
    TextView titileBarTextView;
    View layout_star, image_starView, layout_download, image_downloadView;
    TextView text_starView, text_downloadView;
    View image_mode_gird, text_mode_gird, image_mode_list, text_mode_list;
    CompoundButton switch_folderView, switch_marqueeView, switch_imageView, switch_videoView,
            switch_pdfView, switch_fileView, switch_bookView, switch_folder2View;

    public SettingView(Context context, boolean showModeButtons) {
        super(context);
        // attachToRoot true puts the layout's views inside this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_archive_setting, this, true);
        titileBarTextView = findViewById(R.id.titileBarTextView);
        layout_star = findViewById(R.id.layout_star);
        image_starView = findViewById(R.id.image_starView);
        text_starView = findViewById(R.id.text_starView);
        layout_download = findViewById(R.id.layout_download);
        image_downloadView = findViewById(R.id.image_downloadView);
        text_downloadView = findViewById(R.id.text_downloadView);
        image_mode_gird = findViewById(R.id.image_mode_gird);
        text_mode_gird = findViewById(R.id.text_mode_gird);
        image_mode_list = findViewById(R.id.image_mode_list);
        text_mode_list = findViewById(R.id.text_mode_list);
        switch_folderView = findViewById(R.id.switch_folderView);
        switch_marqueeView = findViewById(R.id.switch_marqueeView);
        switch_imageView = findViewById(R.id.switch_imageView);
        switch_videoView = findViewById(R.id.switch_videoView);
        switch_pdfView = findViewById(R.id.switch_pdfView);
        switch_fileView = findViewById(R.id.switch_fileView);
        switch_bookView = findViewById(R.id.switch_bookView);
        switch_folder2View = findViewById(R.id.switch_folder2View);
        // GONE rather than INVISIBLE, so the hidden mode row takes no space in the panel.
        findViewById(R.id.layout_mode).setVisibility(showModeButtons ? VISIBLE : GONE);
    }
}
