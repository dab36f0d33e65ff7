/*
 * Shows a dialog holding a working colour and width that start from the constructor's values.
 * Swatch taps and the seek bar change only these fields, and only OK passes them on, so Cancel
 * leaves the caller's pen as it was. The listener hears onDismiss after either button.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatalogPenColorHelper;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * Picks the pen's colour from the palette (the chosen one at full strength) and its width (1 to
 * 30); OK hands both to the listener.
 */
public class CatalogColorSettingDialog extends CenterPopupView {

    public interface OnColorSettingListener {
        void onDismiss();

        void onSettingChange(int color, int width);
    }

    /**
     * Compared by value with the palette's entries, so a colour not in the palette leaves every
     * swatch dimmed until one is tapped.
     */
    private int color;
    private int width;
    private OnColorSettingListener listener;

    public CatalogColorSettingDialog(Context context, int color, int width) {
        super(context);
        this.color = color;
        this.width = width;
    }

    public void setOnColorSettingListener(OnColorSettingListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_catalog_color_setting;
    }

    @Override
    protected void onCreate() {
        CatalogPenColorHelper helper = CatalogPenColorHelper.getInstance(getContext());
        LinearLayout palette = findViewById(R.id.catalog_pen_palette);
        int size = UtilTool.dp2px(getContext(), 36);
        for (int c : helper.getColors()) {
            View swatch = new View(getContext());
            swatch.setBackgroundResource(helper.getSwatch(c));
            // Only the swatch equal to the current colour shows at full strength; the rest show at
            // 0.4.
            swatch.setAlpha(c == color ? 1f : 0.4f);
            swatch.setOnClickListener(v -> {
                color = c;
                for (int i = 0; i < palette.getChildCount(); i++) {
                    // Compares each palette child with the tapped view by identity, so exactly one
                    // ends up at full strength.
                    palette.getChildAt(i).setAlpha(palette.getChildAt(i) == v ? 1f : 0.4f);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // A sixth of the swatch size on each side, which is 6 dp at 36 dp.
            params.setMargins(size / 6, 0, size / 6, 0);
            palette.addView(swatch, params);
        }
        TextView widthText = findViewById(R.id.catalog_pen_width_text);
        SeekBar widthBar = findViewById(R.id.catalog_pen_width);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is 0-based: 0 maps to width 1 and 29 to width 30.
                width = progress + 1;
                widthText.setText(getResources().getString(R.string.catalog_pen_width, width));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Set after the listener is attached. If the progress already equals width - 1, no
        // callback fires, so the label is also set directly below.
        widthBar.setProgress(width - 1);
        widthText.setText(getResources().getString(R.string.catalog_pen_width, width));
        findViewById(R.id.catalog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.catalog_ok).setOnClickListener(v -> {
            listener.onSettingChange(color, width);
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        listener.onDismiss();
    }
}
