/*
 * Lays out the notes of one page as child views on an inner board whose size is the page's base
 * size in pixels, scaled to the shown page, and turns each NoteItem's fractional rects into board
 * pixels. The view owns a copy of the note list. Every change (add, delete, edit toggle, drag,
 * show or hide) updates the NoteItem in place and tells the listener with the whole list, and
 * where the layout changes it rebuilds all child views through showNotes. setSize must run before
 * notes are shown or added, since every rect is scaled by or divided by the base size.
 */
package com.sollerio.gtmccloud.widget.catalog.notes_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableViewConfig;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;

/**
 * The notes of one page. In mode 1000 only the notes take touches (a marker's tap shows or hides
 * its box, a drag moves it); in mode 1001 or 1002 a tap on the page adds a text or drawn note
 * there. The notes sit on a board of the base size, scaled to the page.
 */
public class NotesView extends FrameLayout {

    public static final int MODE_NORMAL = 1000;
    public static final int MODE_TEXT = 1001;
    public static final int MODE_DRAW = 1002;

    public interface OnChangeListener {
        void onTextChange(NotesView view, ArrayList<NoteItem> mNotes);

        void onAddNote(NotesView view, ArrayList<NoteItem> mNotes);

        void onDeleteNote(NotesView view, ArrayList<NoteItem> mNotes);

        void onEditStatusChange(NotesView view, ArrayList<NoteItem> mNotes);

        void onDragChanged(NotesView view, ArrayList<NoteItem> mNotes);

        void onNoteVisibleChange(NotesView view, ArrayList<NoteItem> mNotes);

        void onDrawChange(NotesView view, ArrayList<NoteItem> mNotes);
    }

    private OnChangeListener listener;
    private Runnable hideKeyboard;
    private DrawableViewConfig drawableConfig;
    private ArrayList<NoteItem> notes = new ArrayList<>();
    private int mode = MODE_NORMAL;
    /**
     * Page size in unscaled board pixels; rect fractions are multiplied by these, and tap
     * positions divided by them.
     */
    private int baseW;
    private int baseH;
    private final FrameLayout board;
    /**
     * Marker side in pixels, 24 dp; also the base of the drag threshold and the offset of a new
     * box from its marker.
     */
    private final int tagSize;

    public NotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        board = new FrameLayout(context);
        // Pivot at the top-left, so scaling keeps the board's origin at the view's origin and a
        // board pixel at (x, y) shows at (x * scale, y * scale), which the touch code divides back
        // out.
        board.setPivotX(0);
        board.setPivotY(0);
        addView(board);
        tagSize = UtilTool.dp2px(context, 24);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setHideKeyboardRunable(Runnable hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
    }

    public void setmDrawableViewConfig(DrawableViewConfig config) {
        drawableConfig = config;
    }

    public void setSize(int w, int h) {
        baseW = w;
        baseH = h;
        // The board keeps this base size; only its scale changes later.
        board.setLayoutParams(new LayoutParams(w, h));
    }

    public void setScale(ConstraintSet cs, float scale) {
        board.setScaleX(scale);
        board.setScaleY(scale);
        // The view itself is sized to the scaled page, e.g. 800 x 600 at 0.5 gives 400 x 300; the
        // set takes effect only when the caller applies it.
        cs.constrainWidth(getId(), Math.round(baseW * scale));
        cs.constrainHeight(getId(), Math.round(baseH * scale));
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAllGone() {
        notes = new ArrayList<>();
        board.removeAllViews();
    }

    public void updateNotes(ArrayList<NoteItem> pageNotes) {
        // A copy of the list, so adding or removing notes here leaves the caller's list alone,
        // while the NoteItems themselves are shared and edited in place.
        notes = pageNotes == null ? new ArrayList<>() : new ArrayList<>(pageNotes);
        showNotes();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_NORMAL) {
            // Returning false in normal mode lets the touch go to views below; notes get theirs
            // through their own listeners first.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // DOWN must be taken (the method returns true) for UP to arrive here; it also closes
            // the keyboard before a note is placed.
            hideKeyboard.run();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Touch coordinates are in view pixels, and dividing by the scale gives board pixels,
            // e.g. x 300 at scale 0.5 is 600.
            addNote(event.getX() / board.getScaleX(), event.getY() / board.getScaleY());
        }
        return true;
    }

    // A new note: its marker at the tap, its box beside it, kept inside the page.
    private void addNote(float x, float y) {
        // Box is 150 x 110 dp, but never wider than the page less a marker and never taller than
        // the page.
        float boxW = Math.min(UtilTool.dp2px(getContext(), 150), baseW - tagSize);
        float boxH = Math.min(UtilTool.dp2px(getContext(), 110), baseH);
        float tagX = Math.min(x, baseW - tagSize);
        float tagY = Math.min(y, baseH - tagSize);
        // Worked case on an 800 x 600 page at density 1: a tap at (790, 100) gives tagX 776 and
        // tagY 100. The box would start at 800 but is pulled back to 650, so near the right edge
        // the box overlaps the marker, which is drawn on top.
        float boxX = Math.min(tagX + tagSize, baseW - boxW);
        float boxY = Math.min(tagY, baseH - boxH);
        // Both rects are stored as fractions of the page; in the case above, the tag runs from
        // (0.97, 0.1667) to (1.0, 0.2067).
        NoteItem note = new NoteItem(mode, new RectF(tagX / baseW, tagY / baseH, (tagX + tagSize) / baseW, (tagY + tagSize) / baseH),
                new RectF(boxX / baseW, boxY / baseH, (boxX + boxW) / baseW, (boxY + boxH) / baseH));
        notes.add(note);
        listener.onAddNote(this, notes);
        showNotes();
    }

    private void showNotes() {
        // Every child is rebuilt from notes on each call, so any view state not held in a
        // NoteItem, such as a marker's drag translation or focus, is dropped.
        board.removeAllViews();
        for (int i = 0; i < notes.size(); i++) {
            NoteItem note = notes.get(i);
            if (note.noteIsVisable) {
                // Box before marker, so the marker is drawn on top where they overlap; a hidden
                // note still gets its marker so it can be tapped back.
                board.addView(noteBox(note), place(note.noteRect));
            }
            TextView tag = new TextView(getContext());
            // Markers are numbered by list position, so deleting a note renumbers the ones after
            // it.
            tag.setText(String.valueOf(i + 1));
            tag.setGravity(Gravity.CENTER);
            tag.setBackgroundResource(R.drawable.catalog_note_tag);
            tag.setOnTouchListener(new TagDrag(note));
            board.addView(tag, place(note.tagRect));
        }
    }

    private LayoutParams place(RectF rect) {
        // Fraction rect to board pixels: a width of 0.1875 on 800 is 150, and a left of 0.8125 is
        // a margin of 650.
        LayoutParams params = new LayoutParams(Math.round(rect.width() * baseW), Math.round(rect.height() * baseH));
        params.leftMargin = Math.round(rect.left * baseW);
        params.topMargin = Math.round(rect.top * baseH);
        return params;
    }

    private View noteBox(NoteItem note) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundResource(R.drawable.catalog_note_box);
        // A clickable box takes its own touches, so tapping inside a note never reaches
        // onTouchEvent and adds no new note.
        box.setClickable(true);
        LinearLayout bar = new LinearLayout(getContext());
        // The first button reads done while editing and edit otherwise; toggling rebuilds, so the
        // label and the editor's enabled state follow.
        bar.addView(barButton(note.isEdit ? R.string.catalog_note_done : R.string.catalog_note_edit, v -> {
            note.isEdit = !note.isEdit;
            listener.onEditStatusChange(this, notes);
            showNotes();
        }));
        bar.addView(barButton(R.string.catalog_delete, v -> {
            // Removes by identity from this view's copy; the listener gets the list without it.
            notes.remove(note);
            listener.onDeleteNote(this, notes);
            showNotes();
        }));
        box.addView(bar);
        // Bar height, taken off the box height so the canvas fits under the buttons.
        int barH = UtilTool.dp2px(getContext(), 24);
        if (note.mode == MODE_TEXT) {
            EditText edit = new EditText(getContext());
            edit.setText(note.text);
            // Disabled outside edit state, so a finished note shows its text without taking input.
            edit.setEnabled(note.isEdit);
            edit.setGravity(Gravity.TOP);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change is written to the note and reported without rebuilding the
                    // views, so the field being typed in keeps its focus and cursor.
                    note.text = s.toString();
                    listener.onTextChange(NotesView.this, notes);
                }
            });
            box.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            DrawableView canvas = new DrawableView(getContext(), null);
            box.addView(canvas, new LinearLayout.LayoutParams(0, 0));
            // Canvas pixels: a 150 x 110 box with a 24 px bar gives 150 x 86.
            canvas.setCanvasSize(Math.round(note.noteRect.width() * baseW), Math.round(note.noteRect.height() * baseH) - barH);
            canvas.setConfig(drawableConfig);
            canvas.setMode(note.isEdit ? 1 : 0);
            canvas.updatePaths(note.paths);
            canvas.setListener(new DrawableView.Listener() {
                @Override
                public void onDrawTouch(DrawableView view) {
                    hideKeyboard.run();
                }

                @Override
                public void onPainted(DrawableView view, ArrayList<SerializablePath> paths) {
                    // The note takes the canvas's whole stroke list; its text is not refreshed
                    // until pathsToText runs.
                    note.paths = paths;
                    listener.onDrawChange(NotesView.this, notes);
                }

                @Override
                public void onUndo(DrawableView view, ArrayList<SerializablePath> paths) {
                }

                @Override
                public void onEraserCleared(DrawableView view, ArrayList<SerializablePath> paths) {
                }
            });
        }
        return box;
    }

    private TextView barButton(int text, OnClickListener click) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(getResources().getColor(R.color.catalog_accent));
        int pad = UtilTool.dp2px(getContext(), 4);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        return button;
    }

    // A tap on a marker shows or hides its box; a drag moves marker and box together.
    private class TagDrag implements OnTouchListener {
        private final NoteItem note;
        private float downX;
        private float downY;
        private boolean moved;

        TagDrag(NoteItem note) {
            this.note = note;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the marker itself moves by translation, so
            // coordinates relative to it would shift with the finger. Dividing by the scale turns
            // screen pixels into board pixels. On DOWN these are computed from the old down point,
            // and only the new one is kept.
            float dx = (event.getRawX() - downX) / board.getScaleX();
            float dy = (event.getRawY() - downY) / board.getScaleY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Counts as a drag once either offset passes a quarter of the marker (6 px at
                    // 24); once set it stays set for the gesture, so returning to the start is
                    // still a drag.
                    moved |= Math.abs(dx) > tagSize / 4f || Math.abs(dy) > tagSize / 4f;
                    // Only the marker follows the finger during the move; the box moves when the
                    // rects change on UP.
                    v.setTranslationX(dx);
                    v.setTranslationY(dy);
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // Board pixels back to fractions: dx 80 on an 800-wide page shifts both
                        // rects by 0.1.
                        note.tagRect.offset(dx / baseW, dy / baseH);
                        note.noteRect.offset(dx / baseW, dy / baseH);
                        listener.onDragChanged(NotesView.this, notes);
                    } else {
                        note.noteIsVisable = !note.noteIsVisable;
                        listener.onNoteVisibleChange(NotesView.this, notes);
                    }
                    // The rebuild makes fresh views without the translation, placed at the new
                    // rects.
                    showNotes();
                    break;
            }
            // Always consumes the touch, so it never falls through to the page or the add-note
            // handler.
            return true;
        }
    }
}
