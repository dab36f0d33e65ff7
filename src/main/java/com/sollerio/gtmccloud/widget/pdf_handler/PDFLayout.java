/*
 * The view is started by either openUrl or openFile. openUrl downloads on a background thread into
 * cacheDir/pdf, then posts openFile to the UI thread. openFile opens a PdfRenderer on the file,
 * installs a PageAdapter that renders each page as it is bound, and reports page 1. Scrolling
 * reports the first visible page, and detaching closes the renderer. The listener must be set
 * before either open call.
 */
package com.sollerio.gtmccloud.widget.pdf_handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the pages of a PDF one under another, each drawn by the platform's PdfRenderer at the
 * view's width, and tells its listener which page is at the top. A PDF given by URL is downloaded
 * into the cache first.
 */
public class PDFLayout extends RecyclerView {

    public interface Listener {
        /** page counts from 1. */
        void onPage(int page, int count);

        /** The PDF could not be downloaded or opened. */
        void onError();
    }

    /**
     * One HTTP client is shared by every instance.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final LinearLayoutManager layoutManager;
    private Listener listener;
    private File file;
    /**
     * Null until openFile succeeds and again after detach; getItemCount and reportPage check for
     * null.
     */
    private PdfRenderer renderer;

    public PDFLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                reportPage();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The local copy of the PDF, or null while it is being downloaded or when that failed. */
    public File getFile() {
        return file;
    }

    public void openUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // The cache name is the url's last path segment, so urls ending in the same segment write
        // the same file; a url with no segment uses "file.pdf".
        File target = new File(getContext().getCacheDir(), "pdf/" + (name == null ? "file.pdf" : name));
        new Thread(() -> {
            boolean ok = false;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // Creates the pdf folder in the cache on first use.
                    target.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        // Copies the body in 8 KB chunks until read returns -1.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    ok = true;
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            boolean downloaded = ok;
            // post runs the result on the UI thread, where the adapter and the listener are
            // touched.
            post(() -> {
                if (downloaded) {
                    openFile(target);
                } else {
                    listener.onError();
                }
            });
        }).start();
    }

    public void openFile(File pdf) {
        // file is kept even when opening fails.
        file = pdf;
        try {
            // The renderer takes over the read-only descriptor and closes it when the renderer is
            // closed.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException | LinkageError e) {
            // Not a readable PDF (or, under Robolectric, no native PDF renderer).
            e.printStackTrace();
            listener.onError();
            return;
        }
        setAdapter(new PageAdapter());
        listener.onPage(1, renderer.getPageCount());
    }

    private void reportPage() {
        int first = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is laid out yet.
        if (renderer != null && first != NO_POSITION) {
            listener.onPage(first + 1, renderer.getPageCount());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    private class PageAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // adjustViewBounds lets the wrap-content height follow the bitmap's aspect ratio.
            page.setAdjustViewBounds(true);
            // An empty anonymous subclass, because ViewHolder is abstract.
            return new ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // PdfRenderer allows only one open page at a time, hence the close right after
            // rendering.
            PdfRenderer.Page page = renderer.openPage(position);
            // The width is clamped to 1 so that a bind before layout still makes a valid bitmap.
            int width = Math.max(1, getWidth());
            // The height keeps the page's ratio. For example, width 1080 and a 612×792 page give
            // 1080 × 792 / 612, which is 1397 in integer division.
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
            // Pages may be transparent, so the bitmap is painted white before rendering.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }
}
