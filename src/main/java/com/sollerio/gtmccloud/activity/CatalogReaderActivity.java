/*
 * onCreate hides the system bars and looks up the record on the main thread, then gathers the
 * pages and tag sheet on a background thread. Any exception there ends in cannotOpen. The results
 * return to the UI thread and wait in whenLaidOut for the first layout. build then makes the flip
 * view and the CatlogReaderHelper that runs the reader. helper stays null until then, which is why
 * onConfigurationChanged checks it.
 */
package com.sollerio.gtmccloud.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBinding;
import com.sollerio.gtmccloud.widget.DataBinding;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatlogReaderHelper;
import com.sollerio.gtmccloud.widget.catalog.Helper.ViewConfigHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a catalog of the archive, full screen: the archive record "FileId" names it. Extracted,
 * its pages are the images among the record's extracted files and its tag sheet their json;
 * read online ("url", the address of its json), the json lists the pages' addresses and the
 * first page is fetched to size them. The reader is built once the screen is laid out.
 */
public class CatalogReaderActivity extends BaseActivity {

    private ActivityCatalogReaderBinding binding;
    private CatlogReaderHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        DataBinding.init(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_catalog_reader);
        binding.backBtn.setOnClickListener(v -> onBackPressed());
        List<Table_File> files = DBManager.getInstance(this).getFileDao().queryBuilder()
                .where(Table_FileDao.Properties.File_id.eq(getIntent().getLongExtra("FileId", 0))).limit(1).list();
        if (files.isEmpty()) {
            cannotOpen();
            return;
        }
        Table_File file = files.get(0);
        String url = getIntent().getStringExtra("url");
        new Thread(() -> {
            try {
                InfoBean infoBean;
                ArrayList<String> pagePaths = new ArrayList<>();
                String sizePath;
                // A url extra selects online reading and takes precedence over any files extracted
                // for the record.
                if (url != null) {
                    try (Response response = get(url)) {
                        // The body is parsed inside try-with-resources, so the response is closed
                        // once the json has been read.
                        infoBean = new Gson().fromJson(response.body().charStream(), InfoBean.class);
                    }
                    pagePaths.addAll(infoBean.getPages());
                    // The first page is cached under a name tied to the file id, such as
                    // catalog_42_first for id 42. Opening the same catalog online again overwrites
                    // it.
                    sizePath = new File(getCacheDir(), "catalog_" + file.getFile_id() + "_first").getPath();
                    // A json that lists no pages makes get(0) throw. The catch below then closes
                    // the screen.
                    try (Response response = get(pagePaths.get(0)); FileOutputStream out = new FileOutputStream(sizePath)) {
                        out.write(response.body().bytes());
                    }
                } else {
                    infoBean = new InfoBean();
                    for (String path : new Gson().fromJson(file.getUnzipFilesJsonString(), String[].class)) {
                        String name = path.toLowerCase();
                        // The extension checks ignore case, so PAGE1.JPG counts as a page. Other
                        // kinds of files are skipped.
                        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                            pagePaths.add(path);
                        } else if (name.endsWith(".json")) {
                            try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
                                infoBean = new Gson().fromJson(reader, InfoBean.class);
                            }
                        }
                    }
                    // Paths are sorted as plain strings, so page10.jpg comes before page2.jpg
                    // unless the names are zero-padded.
                    Collections.sort(pagePaths);
                    // The first sorted image sizes the reader. With no images at all, get(0)
                    // throws and the screen closes.
                    sizePath = pagePaths.get(0);
                }
                // infoBean is reassigned above, so it is copied into a local the lambda can
                // capture.
                InfoBean info = infoBean;
                // build runs on the UI thread, and only once the root view has been laid out.
                runOnUiThread(() -> whenLaidOut(() -> build(file, pagePaths, info, sizePath)));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(this::cannotOpen);
            }
        }).start();
    }

    private static Response get(String url) throws IOException {
        // Each call makes a new client, and execute blocks, so get is called only from the
        // background thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            // The caller gets no response to close when the request fails, so it is closed here.
            // The status code and url go into the message.
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response;
    }

    private void cannotOpen() {
        Toast.makeText(this, R.string.catalog_cannot_open, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void whenLaidOut(Runnable task) {
        View root = binding.getRoot();
        // When the view is already laid out, no further layout may come to fire the listener, so
        // the task runs now.
        if (root.isLaidOut()) {
            task.run();
            return;
        }
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // The listener removes itself first, so the task runs once even if the layout
                // changes again.
                root.removeOnLayoutChangeListener(this);
                task.run();
            }
        });
    }

    // The pages are sized from the first one, then the flip view goes under the page layers.
    private void build(Table_File file, ArrayList<String> pagePaths, InfoBean infoBean, String sizePath) {
        // The background work may finish after the user has left. In that case nothing is built.
        if (isFinishing()) {
            return;
        }
        CatalogViewConfig viewConfig = new ViewConfigHelper().calculateCatlogViewSize(this, sizePath, infoBean);
        // The touch mode is static: a reader left while zooming would otherwise start zoomed and
        // never take its loading cover away.
        CatlogReaderHelper.mTouchMode = CatlogReaderHelper.TouchMode.NONE;
        PageFlipView pageFlipView = new PageFlipView(this);
        binding.CatalogReaderLayoutMain.addView(pageFlipView, 0, new RelativeLayout.LayoutParams(0, 0));
        helper = new CatlogReaderHelper(binding, pageFlipView, this, file, viewConfig, pagePaths, infoBean);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before build has run there is no reader to adjust, so the change is ignored.
        if (helper != null) {
            helper.onConfigurationChanged(newConfig);
        }
    }
}
