/*
 * Holds one button's settings, which PromptDialog reads directly through package-private fields
 * when it builds the row. The setters must be called before showWarnAlert for the change to take
 * effect.
 */
package com.sollerio.gtmccloud.message.module.PromptDialog;

import android.graphics.Color;

/** A button of a PromptDialog: its text and colours, and what a tap does. */
public class PromptButton {

    public interface OnClickListener {
        void onClick(PromptButton button);
    }

    final String text;
    final OnClickListener listener;
    /**
     * These defaults apply when the setters are not called.
     */
    int textColor = Color.parseColor("#1E88E5");
    int focusBacColor = Color.parseColor("#EEEEEE");
    boolean delyClick;

    public PromptButton(String text, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The background while pressed. */
    public void setFocusBacColor(int focusBacColor) {
        this.focusBacColor = focusBacColor;
    }

    /** When true, the tap's action runs once the dialog has closed; otherwise right away. */
    public void setDelyClick(boolean delyClick) {
        this.delyClick = delyClick;
    }
}
