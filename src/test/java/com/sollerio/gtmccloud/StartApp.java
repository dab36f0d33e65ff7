package com.sollerio.gtmccloud;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start command (see README): runs the app as a user would, on Robolectric, against the server
 * stand-in. -Dactivity and -Dextras (k=v,k=v) pick another first screen than the launcher; -Dsteps
 * lists what the user does, separated by ';':
 * type:ID=TEXT, click:ID, button:TEXT, back, wait:MS, push:TITLE|BODY|k=v&k=v (a push message; without
 * TITLE|BODY it has no notification part), notification:N (taps notification N).
 * After each step it prints the texts on screen and saves target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("gtmc.baseurl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            driver.launchApp();
        } else {
            Intent intent = new Intent().setClassName(driver.app(), activity);
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            driver.launch(intent);
        }
        show(driver, 0, "start");
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) {
                continue;
            }
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("type:")) {
                driver.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("click:")) {
                driver.click(arg);
            } else if (step.startsWith("button:")) {
                driver.clickText(arg);
            } else if (step.startsWith("push:")) {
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
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.startsWith("wait:")) {
                long until = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < until) {
                    driver.settle();
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            show(driver, i + 1, step);
        }
    }

    private static void show(AppDriver driver, int n, String step) throws Exception {
        String screen = driver.current() == null ? "(no screen: the app has closed)" : driver.current().getClass().getSimpleName();
        System.out.println("== " + n + " " + step + " -> " + screen);
        System.out.print(driver.screenText());
        driver.saveScreen(new File(String.format("target/screens/%02d.png", n)));
    }
}
