/*
 * Finishes the home refresh that HomeGroupApiParser starts. It downloads each image in down, one
 * at a time, on a worker thread, then rewrites the stored "home_groups" list with each group's
 * local image path added. That stored list is what HomeGroupApiParser compares against next time,
 * so it is written only after every download has been tried. Both lists are copied at
 * construction, so later changes to the caller's lists do not affect the run.
 */
package com.sollerio.gtmccloud.api.Parser;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.activity.WelcomActivity;
import com.sollerio.gtmccloud.event.HomeImageDownEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the home images of the groups in down into files/home/, posting a HomeImageDownEvent
 * after each file, then stores the current groups in Hawk "home_groups" and posts the final event.
 * run() is called on the main thread; the work runs on its own thread.
 */
public class HomeUpdateViewRunnable implements Runnable {

    private static final OkHttpClient client = new OkHttpClient();
    private final File homeDir;
    private final List current;
    private final List down;

    public HomeUpdateViewRunnable(WelcomActivity activity, List current, List down) {
        this.homeDir = new File(activity.getFilesDir(), "home");
        // The copies are shallow: the JSONObjects are shared, so the image_file key added later
        // also appears in the caller's objects.
        this.current = current == null ? new ArrayList() : new ArrayList(current);
        this.down = down == null ? new ArrayList() : new ArrayList(down);
    }

    /** The local file name of an image url: its last path segment. */
    public static String fileName(String url) {
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public void run() {
        // Only starts the worker, so posting this runnable to a main-thread handler returns at
        // once.
        new Thread(this::download).start();
    }

    private void download() {
        homeDir.mkdirs();
        int total = down.size();
        for (int i = 0; i < total; i++) {
            // A failed image still posts its step with zero speed, so the count always reaches
            // total. The error is only logged and the image is not retried here.
            String speed = "0.00MB/s";
            try {
                speed = fetch(((JSONObject) down.get(i)).getString("image"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Steps read i + 1 of total: three images give 1/3, 2/3 and 3/3, then the final event.
            EventBus.getDefault().post(new HomeImageDownEvent(i + 1, total, false, speed));
        }
        JSONArray groups = new JSONArray();
        for (Object o : current) {
            JSONObject group = (JSONObject) o;
            try {
                String image = group.optString("image");
                // Where the home screen finds the group's image ("" without one).
                group.put("image_file", image.isEmpty() ? "" : new File(homeDir, fileName(image)).getPath());
            } catch (Exception ignored) {
            }
            // Every group is stored, even one whose put failed or whose image did not download.
            groups.put(group);
        }
        // Written after all attempts, so a failed image is stored with its current updated_at.
        // HomeGroupApiParser still queues it next time, because its file does not exist.
        Hawk.put("home_groups", groups.toString());
        // With nothing to download, total is 0 and max turns the final event into 1/1 instead of
        // 0/0.
        int count = Math.max(total, 1);
        EventBus.getDefault().post(new HomeImageDownEvent(count, count, true, "0MB/s"));
    }

    // Saves one image through a temporary file and returns the transfer speed.
    private String fetch(String url) throws Exception {
        File target = new File(homeDir, fileName(url));
        // Writing into a .part file and renaming it afterwards keeps a half-written image from
        // passing the existence check in HomeGroupApiParser.
        File part = new File(homeDir, target.getName() + ".part");
        long start = System.nanoTime();
        long bytes = 0;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer throws before the .part file is opened, so no partial file is
            // created.
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; bytes += n) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IllegalStateException("cannot store " + target);
        }
        // Elapsed time is at least 1 ns so the division never fails. Example: 2097152 bytes in 0.5
        // s gives 2 MB / 0.5 s = "4.00MB/s". Locale.US keeps the decimal separator a dot.
        double seconds = Math.max(System.nanoTime() - start, 1L) / 1e9;
        return String.format(Locale.US, "%.2fMB/s", bytes / 1048576.0 / seconds);
    }
}
