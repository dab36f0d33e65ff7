/*
 * Shows a name prompt with a string-resource title, prefilled with a default and given a hint, and
 * passes the field's text to the listener only on OK. Cancel closes without any callback.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollerio.gtmccloud.R;

/** Asks for a name, starting from a default one, and hands it to the listener on OK. */
public class CatalogSaveDataDialog extends CenterPopupView {

    public interface Listener {
        void onSave(String name);
    }

    private final int title;
    private final String defaultValue;
    private final String hint;
    private Listener listener;

    public CatalogSaveDataDialog(Context context, @StringRes int title, String defaultValue, String hint) {
        super(context);
        this.title = title;
        this.defaultValue = defaultValue;
        this.hint = hint;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_catalog_save_data;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.catalog_save_title)).setText(title);
        EditText input = findViewById(R.id.catalog_save_name);
        // The default fills the field; the hint only shows if the user clears it.
        input.setText(defaultValue);
        input.setHint(hint);
        input.requestFocus();
        findViewById(R.id.catalog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.catalog_ok).setOnClickListener(v -> {
            // The name is passed as typed, even if empty.
            listener.onSave(input.getText().toString());
            dismiss();
        });
    }
}
