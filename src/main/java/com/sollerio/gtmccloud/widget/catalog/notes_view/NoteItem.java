/*
 * Carries one note between the notes view and its stored row. The database constructor turns the
 * row's JSON rects and, for drawn notes, the JSON stroke list back into objects, and pathsToText
 * goes the other way for the strokes. Rects and strokes stay fractions, so the note fits any page
 * size.
 */
package com.sollerio.gtmccloud.widget.catalog.notes_view;

import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;

/**
 * A note on a page: its marker (tagRect) and its box (noteRect), both in fractions of the page;
 * mode 1001 is a text note, 1002 a drawn note whose strokes (fractions of the box) pathsToText
 * writes into text for storing.
 */
public class NoteItem {

    public Long id;
    public RectF tagRect;
    public RectF noteRect;
    public boolean noteIsVisable = true;
    public int mode;
    public String text = "";
    public boolean isEdit = true;
    public ArrayList<SerializablePath> paths = new ArrayList<>();
    /** The page of a stored note. */
    public String imagePath;

    /**
     * Used for a new note, which has no id or page yet and starts visible, in edit state and with
     * empty text.
     */
    NoteItem(int mode, RectF tagRect, RectF noteRect) {
        this.mode = mode;
        this.tagRect = tagRect;
        this.noteRect = noteRect;
    }

    public NoteItem(CatalogEditNote note) {
        Gson gson = new Gson();
        id = note.getId();
        tagRect = gson.fromJson(note.getTagRect(), RectF.class);
        noteRect = gson.fromJson(note.getNoteRect(), RectF.class);
        noteIsVisable = note.getNoteIsVisable();
        mode = note.getMode();
        text = note.getText();
        isEdit = note.getIsEdit();
        imagePath = note.getImagePath();
        // For a drawn note, text holds the strokes' JSON, and a null text leaves the empty list; a
        // text note keeps text as typed.
        if (mode == NotesView.MODE_DRAW && text != null) {
            paths = gson.fromJson(text, new TypeToken<ArrayList<SerializablePath>>() {
            }.getType());
        }
    }

    public void pathsToText() {
        if (mode == NotesView.MODE_DRAW) {
            // Edits to paths don't touch text, so this must run before text is stored or the old
            // strokes are saved.
            text = new Gson().toJson(paths);
        }
    }

    public void setId(Long id) {
        this.id = id;
    }
}
