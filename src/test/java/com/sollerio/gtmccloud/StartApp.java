/*
 * Drives the app from system properties in a single test. Class setup starts one StubServer that
 * prints its requests and publishes its address. run fakes the device's free space and media
 * player, then launches either the launcher or a named activity with string extras. It then parses
 * -Dsteps one entry at a time into AppDriver calls. show reports the current screen and saves a
 * screenshot after the start and after each step. The server lives for the whole class and is
 * stopped after it.
 */
package com.sollerio.gtmccloud;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import stubserver.StubServer;

/**
 * The start command (see README): runs the app as a user would, on Robolectric, against the server
 * stand-in. -Dactivity and -Dextras (k=v,k=v) pick another first screen than the launcher; -Dsteps
 * lists what the user does, separated by ';':
 * type:ID=TEXT, click:ID, button:TEXT, hold:TEXT (a long press), tap:ID@X,Y and drag:ID@X1,Y1>X2,Y2 (a
 * finger, at fractions of the view's size), back, wait:MS, push:TITLE|BODY|k=v&k=v (a push message;
 * without TITLE|BODY it has no notification part), notification:N (taps notification N), pick:PATH
 * (picks that file in the picker that the app opened), offline and online (the device's network).
 * After each step it prints the texts on screen and saves target/screens/NN.png. The device's part:
 * the app's storage has the free space of this machine's disk, and the media player plays what the
 * app hands it (a server address or a file that exists) as a ten-second video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        server.printRequests();
        System.setProperty("gtmc.baseurl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // Usable bytes of the working directory divided by the block size. For example, with
        // 4096-byte blocks, 8,192,000 free bytes give 2000 blocks.
        int freeBlocks = (int) (new File(".").getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        // The data directory gets Integer.MAX_VALUE total blocks, with free and available both set
        // to this machine's count, so the app's storage checks see the real disk's space.
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), Integer.MAX_VALUE, freeBlocks, freeBlocks);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The player's dataSource is read by reflection. A server address or an existing file
            // gets 10,000 ms media info; anything else gets null.
            String path = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
            return path.startsWith(server.baseUrl()) || new File(path).isFile() ? new ShadowMediaPlayer.MediaInfo(10000, 0) : null;
        });
        AppDriver driver = new AppDriver();
        // An empty stored token means that none has been handed over yet, so one is made up with a
        // random UUID.
        if (com.orhanobut.hawk.Hawk.get("firebase_token", "").isEmpty()) {
            // The first start: Firebase hands the app its registration token.
            driver.newToken("device-" + java.util.UUID.randomUUID());
        }
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            driver.launchApp();
        } else {
            Intent intent = new Intent().setClassName(driver.app(), activity);
            // Each comma-separated pair is split at its first '=', so "id=a=b" gives key id and
            // value "a=b". Entries without '=', including the empty string left by an absent
            // property, are skipped.
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            driver.launch(intent);
        }
        show(driver, 0, "start");
        // Empty entries, such as one after a trailing ';' or the single entry when there are no
        // steps, are skipped below. Numbering follows positions in this array, so a skipped entry
        // leaves a gap in the screenshot names.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) {
                continue;
            }
            // The argument is everything after the first ':', so "type:Login_Account=a:b" keeps
            // "a:b" as the text. A step without ':' gets an empty argument.
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("type:")) {
                // The view id is the part before the first '='; the text is the rest, which may
                // itself contain '='.
                driver.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("click:")) {
                driver.click(arg);
            } else if (step.startsWith("button:")) {
                driver.clickText(arg);
            } else if (step.startsWith("hold:")) {
                driver.hold(arg);
            } else if (step.startsWith("tap:") || step.startsWith("drag:")) {
                String[] points = arg.substring(arg.indexOf('@') + 1).split(">");
                float[][] at = new float[points.length][];
                for (int p = 0; p < points.length; p++) {
                    String[] xy = points[p].split(",");
                    at[p] = new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
                }
                driver.touch(arg.substring(0, arg.indexOf('@')), at);
            } else if (step.startsWith("push:")) {
                // Split into at most three parts: "T|B|k=v" gives title T, body B and data k=v. A
                // step with no '|' is one part, read entirely as data, with a null title and body.
                // The data is always the last part.
                String[] parts = arg.split("\\|", 3);
                java.util.Map<String, String> data = new java.util.HashMap<>();
                for (String pair : parts[parts.length - 1].split("&")) {
                    if (pair.contains("=")) {
                        data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                driver.push(parts.length == 3 ? parts[0] : null, parts.length == 3 ? parts[1] : null, data);
            } else if (step.startsWith("notification:")) {
                driver.tapNotification(Integer.parseInt(arg));
            } else if (step.startsWith("pick:")) {
                driver.pick(new File(arg));
            } else if (step.equals("offline") || step.equals("online")) {
                driver.network(step.equals("online"));
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.startsWith("wait:")) {
                // A busy loop keeps calling settle until the wall clock passes MS milliseconds, so
                // the app's posted work runs while time goes by.
                long until = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < until) {
                    driver.settle();
                }
            } else {
                // Any other step stops the whole run with this exception, before show is called
                // for it.
                throw new IllegalArgumentException("unknown step " + step);
            }
            show(driver, i + 1, step);
        }
    }

    /**
     * Prints a header "== n step -> screen". The screen shows a note when no activity is current,
     * the other app's screen while one is in front, and otherwise the activity's class name.
     */
    private static void show(AppDriver driver, int n, String step) throws Exception {
        String screen = driver.current() == null ? "(no screen: the app has closed)"
                : driver.outsideScreen() != null ? "(outside the app: " + driver.outsideScreen() + ")"
                : driver.current().getClass().getSimpleName();
        System.out.println("== " + n + " " + step + " -> " + screen);
        if (driver.outsideScreen() != null) {
            return; // the app's windows are behind the other app's screen
        }
        System.out.print(driver.screenText());
        // %02d pads to two digits, so step 3 is saved as 03.png and the names sort in step order
        // up to 99.
        driver.saveScreen(new File(String.format("target/screens/%02d.png", n)));
    }
}
