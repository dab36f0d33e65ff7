/*
 * Constructing the helper starts the export at once on a new thread. For each page index it
 * queries the version's pen strokes by PageNum and its notes by ImagePosition, and skips pages
 * that have neither. It then decodes the page file, draws the strokes over the whole page and the
 * notes at their fractional places, and writes a PNG into the cache's export folder. Each file
 * becomes a content Uri through FileProvider. When all pages are done, the main thread shows a
 * share chooser titled with the version's name, or a toast when no page had anything to export.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.Database.CatalogEditNoteDao;
import com.sollerio.gtmccloud.Database.CatalogEditPen;
import com.sollerio.gtmccloud.Database.CatalogEditPenDao;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports a saved version: each page that has its strokes or notes is drawn with them into a PNG
 * (off the main thread), and the pictures are offered to other apps to share.
 */
public class CatalogExportHelper {

    /**
     * Page i of pagePaths is matched with the strokes and notes stored under the same 0-based
     * index. Each path must be a local file, since it is read with BitmapFactory.decodeFile.
     */
    public CatalogExportHelper(Context context, ArrayList<String> pagePaths, InfoBean infoBean, CatalogEditVersion version) {
        new Thread(() -> {
            ArrayList<Uri> uris = new ArrayList<>();
            // All versions share one folder. A name such as 12_3.png (version id 12, page 3)
            // overwrites an earlier export of the same page.
            File dir = new File(context.getCacheDir(), "export");
            dir.mkdirs();
            for (int i = 0; i < pagePaths.size(); i++) {
                List<CatalogEditPen> pens = DBManager.getInstance(context).getCatalogEditPenDao().queryBuilder()
                        .where(CatalogEditPenDao.Properties.VersionId.eq(version.getId()), CatalogEditPenDao.Properties.PageNum.eq(i)).list();
                List<CatalogEditNote> notes = DBManager.getInstance(context).getCatalogEditNoteDao().queryBuilder()
                        .where(CatalogEditNoteDao.Properties.VersionId.eq(version.getId()), CatalogEditNoteDao.Properties.ImagePosition.eq(i)).list();
                // Pages with no strokes and no notes are neither decoded nor exported.
                if (pens.isEmpty() && notes.isEmpty()) {
                    continue;
                }
                // A decoded bitmap is immutable, so a mutable ARGB_8888 copy is made to draw on.
                Bitmap page = BitmapFactory.decodeFile(pagePaths.get(i)).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(page);
                for (CatalogEditPen pen : pens) {
                    // Strokes are fractions of the whole page, so the area is the bitmap's full
                    // rectangle.
                    drawPath(canvas, pen.toSerializablePath(), new RectF(0, 0, page.getWidth(), page.getHeight()));
                }
                for (CatalogEditNote stored : notes) {
                    drawNote(canvas, new NoteItem(stored), page.getWidth(), page.getHeight());
                }
                // The file name uses the 1-based page number: page index 0 becomes _1.
                File file = new File(dir, version.getId() + "_" + (i + 1) + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    page.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A page that fails to write is left out of the shared list; the other pages
                    // are still shared.
                    continue;
                }
                // getUriForFile uses the package name as the authority. The FileProvider declared
                // under that authority must cover the cache's export folder, or this call throws.
                uris.add(FileProvider.getUriForFile(context, context.getPackageName(), file));
            }
            // Toasts and starting an activity go back to the main thread, after every page is
            // done.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (uris.isEmpty()) {
                    T.showShort(context, context.getString(R.string.catalog_nothing_to_export));
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(send, version.getName()));
            });
        }).start();
    }

    /**
     * A stroke's width is stored as a fraction of the area's width and is multiplied back: 0.005
     * on a 2000 px page gives a 10 px line. The path is built at the area's size and shifted to
     * the area's corner, which for a note is its box.
     */
    private static void drawPath(Canvas canvas, SerializablePath path, RectF area) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(path.color);
        paint.setStrokeWidth(path.width * area.width());
        canvas.save();
        canvas.translate(area.left, area.top);
        canvas.drawPath(path.toPath(area.width(), area.height()), paint);
        canvas.restore();
    }

    // The marker, and the box if it shows: a text note's lines, or a drawn note's strokes.
    private static void drawNote(Canvas canvas, NoteItem note, int w, int h) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFC107);
        // The marker's rectangle is held as fractions of the page and scaled by w and h into
        // pixels. It is drawn whether or not the box shows.
        canvas.drawRect(note.tagRect.left * w, note.tagRect.top * h, note.tagRect.right * w, note.tagRect.bottom * h, paint);
        if (!note.noteIsVisable) {
            return;
        }
        // The box uses the same fractional scheme as the marker.
        RectF box = new RectF(note.noteRect.left * w, note.noteRect.top * h, note.noteRect.right * w, note.noteRect.bottom * h);
        paint.setColor(Color.WHITE);
        canvas.drawRect(box, paint);
        if (note.mode == NotesView.MODE_TEXT) {
            paint.setColor(Color.BLACK);
            // Text is an eighth of the box height. Baselines fall at 1.2, 2.2, ... text heights
            // from the top, so seven lines have their baselines inside the box.
            paint.setTextSize(box.height() / 8);
            // Lines are split at newlines only; long lines are not wrapped.
            String[] lines = note.text.split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], box.left + 4, box.top + paint.getTextSize() * (i + 1.2f), paint);
            }
        } else {
            // A drawn note's strokes are fractions of its box, so drawPath is given the box as its
            // area.
            for (SerializablePath path : note.paths) {
                drawPath(canvas, path, box);
            }
        }
    }
}
