/*
 * Keeps the original text in fullText. On every measure it builds a copy that fits in getMaxLines
 * lines at the available width and puts that copy on screen before the normal measure runs.
 * setText records fullText only for calls that do not come from this cutting pass, so the
 * displayed cut text never replaces the original.
 */
package com.sollerio.gtmccloud.widget.message;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that, when its text needs more than its maximum lines, cuts the text and ends the
 * last line with "…" and a tail text (such as "read more"). It cuts again whenever it is measured,
 * so raising the maximum shows more.
 */
public class EllipsizeTextView extends AppCompatTextView {

    private CharSequence fullText;
    private CharSequence tail;
    private int tailGap;
    /**
     * Set only while onMeasure puts the cut text in place, so that setText leaves fullText
     * untouched.
     */
    private boolean cutting;

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ellipsizeIndex: how many more characters to leave out before the "…". */
    public void setEllipsizeText(CharSequence ellipsizeText, int ellipsizeIndex) {
        tail = ellipsizeText;
        tailGap = ellipsizeIndex;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!cutting) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence shown = fullText;
        // Nothing is cut when there is no tail, when the width is unknown or unbounded, or when
        // the text already fits.
        if (tail != null && width > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && lines(fullText, width) > getMaxLines()) {
            // end starts at the character offset where the last allowed line ends.
            int end = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineEnd(getMaxLines() - 1);
            // Steps back one character at a time, also dropping tailGap characters, until the text
            // plus "…" and the tail fits. For example, with maxLines 2, a second line ending at 80
            // and tailGap 0, it tries 79, then 78, and so on, and stops at 0 at the latest.
            do {
                end--;
                shown = new SpannableStringBuilder(fullText, 0, Math.max(0, end - tailGap)).append("…").append(tail);
            } while (end > 0 && lines(shown, width) > getMaxLines());
        }
        // Leaving an unchanged text alone avoids setting the text, and the extra layout that
        // brings, on every measure.
        if (!TextUtils.equals(shown, getText())) {
            cutting = true;
            setText(shown);
            cutting = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int lines(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }
}
