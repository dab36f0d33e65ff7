/*
 * Looks up the records on the main thread, then unzips and updates the rows on a background
 * thread. Only the outcome, starting the reader or showing the failure toast, returns to the UI
 * thread. All records sharing the file id get the same list of extracted files, taken from the
 * first record's archive path. The reader receives this activity's intent extras, so it gets the
 * same FileId.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Prepares a downloaded catalog that is not extracted yet ("FileId", an archive record): unzips
 * it into the folder of its name beside it, records the extracted files (a json array of their
 * paths) on every record of that file, and opens the reader.
 */
public class CatalogLoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_loading);
        Table_FileDao dao = DBManager.getInstance(this).getFileDao();
        List<Table_File> files = dao.queryBuilder()
                .where(Table_FileDao.Properties.File_id.eq(getIntent().getLongExtra("FileId", 0))).list();
        if (files.isEmpty()) {
            failed();
            return;
        }
        new Thread(() -> {
            try {
                // Only the first record's archive is unzipped, and its list of paths is stored on
                // every record of that id.
                String extracted = new Gson().toJson(unzip(files.get(0).getFile_path()));
                for (Table_File file : files) {
                    file.setUnzipFilesJsonString(extracted);
                    dao.update(file);
                }
                runOnUiThread(() -> {
                    // putExtras copies FileId and the other extras to the reader. finish keeps
                    // this screen out of the back stack.
                    startActivity(new Intent(this, CatalogReaderActivity.class).putExtras(getIntent()));
                    finish();
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException, including a refused entry, ends in the toast and finish. Files
                // already written stay on disk.
                runOnUiThread(this::failed);
            }
        }).start();
    }

    private void failed() {
        Toast.makeText(this, R.string.catalog_cannot_open, Toast.LENGTH_SHORT).show();
        finish();
    }

    // "/x/book.zip" is extracted into "/x/book/"; entries reaching outside it are refused.
    private static ArrayList<String> unzip(String zipPath) throws IOException {
        // Everything from the last dot on is dropped, so the archive path must contain a dot.
        File dir = new File(zipPath.substring(0, zipPath.lastIndexOf('.')));
        ArrayList<String> paths = new ArrayList<>();
        try (InputStream in = new FileInputStream(zipPath); ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../x" lands outside
                // dir and stops the whole extraction. The separator suffix keeps a sibling such as
                // "/x/book2" from passing as inside "/x/book".
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Bad entry " + entry.getName());
                }
                // Directory entries produce no file and are not listed. Their folders come from
                // mkdirs for the files inside them.
                if (entry.isDirectory()) {
                    continue;
                }
                // Parent folders are made for each file, since an entry can come before or without
                // its directory entry.
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    // zip.read returns -1 at the end of the current entry, so each pass of this
                    // loop copies exactly one entry.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        fos.write(buffer, 0, n);
                    }
                }
                // The list holds the paths built from dir, not their canonical forms.
                paths.add(out.getPath());
            }
        }
        return paths;
    }
}
