/*
 * Confirmation dialog that shows a title from a string resource. Cancel only closes it, while OK
 * runs the listener, if one is set, and then closes.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.sollerio.gtmccloud.R;

public class ConfirmDialog extends FitDialog {

  public interface Listener {

    void onOk();
  }

  private Listener listener;
  TextView titleView;

  public ConfirmDialog(Context context, @StringRes int titleRes) {
    super(context, R.layout.dialog_confirm);

    titleView = findViewById(R.id.title);
    titleView.setText(titleRes);
    findViewById(R.id.cancel).setOnClickListener(this::handleCancelClick);
    findViewById(R.id.ok).setOnClickListener(this::handleOkClick);
  }

  private void handleCancelClick(View v) {
    dismiss();
  }

  /**
   * The listener runs before dismiss. With no listener set, OK behaves like Cancel.
   */
  private void handleOkClick(View v) {
    if (listener != null) {
      listener.onOk();
    }
    dismiss();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }
}
