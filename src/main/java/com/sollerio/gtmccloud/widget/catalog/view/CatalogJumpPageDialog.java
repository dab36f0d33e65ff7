/*
 * Shows a page-number prompt whose title includes the page count, and passes the raw typed text on
 * OK; Cancel only closes. The listener hears onDismiss after either button.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollerio.gtmccloud.R;

/** Asks for a page number (1 to the page count) and hands the typed text to the listener. */
public class CatalogJumpPageDialog extends CenterPopupView {

    public interface Listener {
        void onDismiss();

        void onOk(String page);
    }

    private final int pageCount;
    private Listener listener;

    public CatalogJumpPageDialog(Context context, int pageCount) {
        super(context);
        this.pageCount = pageCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_catalog_jump_page;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.catalog_jump_title)).setText(getResources().getString(R.string.catalog_jump_title, pageCount));
        EditText input = findViewById(R.id.catalog_jump_input);
        // Focus goes to the field so it is ready for typing when the dialog opens.
        input.requestFocus();
        findViewById(R.id.catalog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.catalog_ok).setOnClickListener(v -> {
            // Passed as typed, possibly empty or out of range; the listener does any parsing and
            // checking.
            listener.onOk(input.getText().toString());
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        listener.onDismiss();
    }
}
