/*
 * Keeps its own back stack of Robolectric activity controllers, top first, with a list of result
 * requests at matching indexes, and moves it forward from settle. Each pass runs the main looper,
 * then follow either starts the activity the top one asked for, or pops the top one when it
 * finishes and hands its result down. An intent for another app is recorded in outside and becomes
 * a covering outside screen until pick or back returns from it. User actions all end in settle,
 * lookups search only the current activity's windows from the top down, and close ends the
 * activities still open.
 */
package com.sollerio.gtmccloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * Plays the part of the Android system and of a user for the app under Robolectric: starts
 * activities as the app asks, hands results back, types and clicks in the shown windows, and reads
 * what they show.
 */
public class AppDriver {

    /**
     * The head of the deque is the top screen. push, peek and pop all work there, and iteration
     * starts from the top.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Matches stack index for index. start inserts at 0, follow removes at 0 and
     * dropFinishedBelowTop removes by the same index, which keeps the two aligned.
     */
    private final List<Intent> resultRequests = new ArrayList<>();
    /**
     * The toast already reported by screenText, so each toast is listed only once.
     */
    private Toast lastToast;
    /** The intents that the app sent outside itself (settings, the store, other apps). */
    public final List<Intent> outside = new ArrayList<>();
    // The other app's screen that is in front of the app's, with the request code it was started with.
    private org.robolectric.shadows.ShadowActivity.IntentForResult outsideFront;
    // The device's network, kept while it is off.
    private android.net.NetworkInfo network;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A request code of −1 marks a start that expects no result.
     */
    public AppDriver launch(Intent intent) {
        start(intent, -1);
        settle();
        return this;
    }

    /** Starts the activity that the manifest marks as launcher. */
    public AppDriver launchApp() {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public Activity current() {
        // Null before any launch and after the last screen has finished.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        // The server's answers wait while the screen starts, as on a device (StubServer.MAIN_THREAD_STEP).
        stubserver.StubServer.MAIN_THREAD_STEP.lock();
        try {
            // Only explicit intents work here: the component class is loaded by name, and an
            // unknown class fails the test.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // The old top is paused before the new screen is set up, the order in which Android
            // pauses one screen before the next resumes.
            if (!stack.isEmpty()) {
                stack.peek().pause();
            }
            stack.push(controller);
            // Later code only checks whether the entry is null, since follow and comeBack pass the
            // screen's own start intent as the request.
            resultRequests.add(0, requestCode < 0 ? null : new Intent().putExtra("requestCode", requestCode));
            controller.setup();
            dropFinishedBelowTop();
            // The screen now covered is stopped, as Android stops it.
            if (stack.size() > 1) {
                // The copy keeps the top-first order, so index 1 is the screen just below the new
                // top.
                new ArrayList<>(stack).get(1).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            stubserver.StubServer.MAIN_THREAD_STEP.unlock();
        }
    }

    // A screen that finished as it started another one is stopped and destroyed, as Android does.
    private void dropFinishedBelowTop() {
        Iterator<ActivityController<? extends Activity>> it = stack.iterator();
        // Skips the new top. i is the index in resultRequests of the screen being examined, so
        // removing entry i keeps both lists aligned.
        it.next();
        for (int i = 1; it.hasNext(); ) {
            ActivityController<? extends Activity> below = it.next();
            if (below.get().isFinishing()) {
                it.remove();
                resultRequests.remove(i);
                below.stop().destroy();
            } else {
                i++;
            }
        }
    }

    /**
     * Runs the main thread, its delays and background answers, following started and finished
     * screens: four seconds of the app's clock, and on until the app's own background work is done.
     */
    public AppDriver settle() {
        // quiet counts passes in a row without background work, and two of them end the loop.
        int quiet = 0;
        // At most 600 passes of 100 ms, one minute of app clock, whatever the background state.
        for (int i = 0; i < 600 && quiet < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            try {
                // The real sleep gives background threads time to finish and post to the main
                // looper.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // For the first 40 passes, four seconds of app clock, quiet stays 0, so delayed work
            // up to that long always runs. After that, two quiet passes in a row stop the loop.
            quiet = i >= 40 && !backgroundWork() ? quiet + 1 : 0;
        }
        return this;
    }

    private static boolean backgroundWork() {
        // Any other thread with an app frame or an OkHttp call on its stack counts as work still
        // running.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.sollerio.gtmccloud") || frame.getClassName().startsWith("okhttp3.RealCall")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void follow() {
        Activity top = current();
        if (top == null) {
            return;
        }
        // One started activity is handled per pass, and any further one is taken on a later pass.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
        if (forResult != null) {
            Intent intent = forResult.intent;
            // Only intents whose component is in the app's package become screens here. Implicit
            // intents and other packages are recorded in outside.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
                start(intent, forResult.requestCode);
            } else {
                outside.add(intent);
                System.out.println("[system] " + intent.getAction() + " " + intent.getDataString() + " (outside the app)");
                // The other app's screen covers the app's, which Android pauses and stops.
                if (outsideFront == null) {
                    stack.peek().pause().stop();
                }
                outsideFront = forResult;
            }
            // Finishing is checked on a later pass. A screen that finished while starting another
            // is already removed inside start.
            return;
        }
        if (top.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            // The result is read from the finished screen's shadow. It goes to the screen below
            // only when the finished screen's entry in resultRequests is not null, and that screen
            // comes back to the front either way.
            Intent request = resultRequests.remove(0);
            int resultCode = shadowOf(top).getResultCode();
            Intent result = shadowOf(top).getResultIntent();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                comeBack(request == null ? null : done.getIntent(), resultCode, result);
            }
        }
    }

    /** The action of the other app's screen that is in front of the app's, or null. */
    public String outsideScreen() {
        return outsideFront == null ? null : outsideFront.intent.getAction();
    }

    /** The user picks the file in the picker that the app opened: it gets RESULT_OK with the file's Uri. */
    public AppDriver pick(File file) {
        // Fails with the screen text unless the outside screen in front was started with
        // ACTION_GET_CONTENT.
        if (!Intent.ACTION_GET_CONTENT.equals(outsideScreen())) {
            throw new AssertionError("no file picker in front:\n" + screenText());
        }
        return returnFromOutside(Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file.getAbsoluteFile())));
    }

    // The user comes back from the other app's screen to the app's.
    private AppDriver returnFromOutside(int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult front = outsideFront;
        outsideFront = null;
        // A result is delivered only when the outside screen was started with a request code of 0
        // or more. Either way the app's top screen is restarted and resumed.
        comeBack(front.requestCode >= 0 ? front.intent : null, resultCode, data);
        return settle();
    }

    // The stopped top screen comes back to the front as Android brings it: restarted, handed the result
    // of the request that it started (none when request is null), then resumed.
    private void comeBack(Intent request, int resultCode, Intent data) {
        stubserver.StubServer.MAIN_THREAD_STEP.lock();
        try {
            // The result arrives after restart and before resume, the order Android uses.
            stack.peek().restart();
            if (request != null) {
                shadowOf(current()).receiveResult(request, resultCode, data);
            }
            stack.peek().resume();
        } finally {
            stubserver.StubServer.MAIN_THREAD_STEP.unlock();
        }
    }

    /** Turns the device's network off or on, as the app sees it: the active network of ConnectivityManager. */
    public AppDriver network(boolean on) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager.getActiveNetworkInfo();
        // The active network is kept while it is on, so a later on call restores the same
        // NetworkInfo after off cleared it.
        if (active != null) {
            network = active;
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
        return settle();
    }

    /** The top screen's controller, to drive its life cycle. */
    public ActivityController<? extends Activity> controller() {
        return stack.peek();
    }

    /** Hands a push message (a notification part when title is given, and data) to the app's messaging service. */
    public AppDriver push(String title, String body, java.util.Map<String, String> data) throws InterruptedException {
        android.os.Bundle message = new android.os.Bundle();
        if (title != null) {
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", title);
            message.putString("gcm.n.body", body);
        }
        // Every data pair becomes a string extra in the same bundle.
        data.forEach(message::putString);
        com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService service = messagingService();
        // The library delivers messages on a worker thread of its own.
        Thread worker = new Thread(() -> service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(message)));
        // join waits for the handler, so the service has finished before settle runs the main
        // thread.
        worker.start();
        worker.join();
        return settle();
    }

    /** Hands the app a new registration token as Firebase does, through its messaging service. */
    public AppDriver newToken(String token) {
        // Runs on the calling thread with no settle afterwards, so work it posts runs at the next
        // settle.
        messagingService().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        return this;
    }

    private static com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService messagingService() {
        // Each call builds and creates a fresh service instance.
        return Robolectric.buildService(com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService.class).create().get();
    }

    /** Taps the shown notification with the given id, which starts the screen it carries. */
    public AppDriver tapNotification(int id) {
        android.app.Notification notification = notifications().getNotification(id);
        // Started like a launch, with no request code, on top of the current stack, from the
        // intent the PendingIntent wraps.
        start(shadowOf(notification.contentIntent).getSavedIntent(), -1);
        return settle();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((android.app.NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
    }

    /** Closes the screens still open (the top one is resumed, the others paused), so none stays registered for events. */
    public void close() {
        if (!stack.isEmpty()) {
            // Only the top screen is resumed, so only it is paused before every screen is stopped
            // and destroyed.
            stack.peek().pause();
        }
        while (!stack.isEmpty()) {
            stack.pop().stop().destroy();
        }
        resultRequests.clear();
    }

    public List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // A window counts if it is shown and is either the current activity's decor view or
            // has a context that unwraps to that activity, such as a dialog made from it. Windows
            // of screens lower in the stack are left out.
            if (root != null && root.isShown() && (root == current().getWindow().getDecorView() || activityOf(root.getContext()) == current())) {
                views.add(root);
            }
        }
        return views;
    }

    private static Activity activityOf(android.content.Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        // Searches from the top window down, so a dialog's view hides one with the same id in the
        // activity below.
        for (int i = windows().size() - 1; i >= 0; i--) {
            View view = windows().get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view " + idName + " on screen:\n" + screenText());
    }

    public AppDriver type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        // setText runs text watchers at once, and settle lets the work they start finish.
        return settle();
    }

    /** A long press on the topmost shown view with the given text, taken by its nearest long-clickable parent. */
    public AppDriver hold(String text) {
        View view = shownText(text);
        // Climbs to the first long-clickable ancestor. If none is found, the root view receives
        // the long press.
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        return settle();
    }

    /**
     * A finger on the view with that id name, delivered to its window as Android delivers a touch:
     * pressed at the first point, moved in ten steps to the last one (if there are two) and lifted.
     * A point is {x, y} as fractions of the view's width and height.
     */
    public AppDriver touch(String idName, float[]... points) {
        View view = find(idName);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] from = points[0];
        float[] to = points[points.length - 1];
        // A single point gives zero steps, so only a down and an up at the same place, which is a
        // tap.
        int steps = points.length > 1 ? 10 : 0;
        long down = android.os.SystemClock.uptimeMillis();
        // i runs from 0 to steps + 1: 0 is the down, 1 to steps are the moves and steps + 1 is the
        // up at the last point. Two points give one down, ten moves and one up, at fractions 0,
        // 0.1 … 1, 1.
        for (int i = 0; i <= steps + 1; i++) {
            // With one point, max(steps, 1) keeps the divisor at 1, so f is 0 for both events.
            float f = Math.min(i, steps) / (float) Math.max(steps, 1);
            // The position in the window plus a fraction of the view's size: {0.5, 0.5} on a
            // 200×100 view at (40, 300) gives (140, 350).
            float x = at[0] + view.getWidth() * (from[0] + (to[0] - from[0]) * f);
            float y = at[1] + view.getHeight() * (from[1] + (to[1] - from[1]) * f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            // The event is sent to the root of the view's window so parents such as a pager can
            // intercept it, as with a real touch.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            // Each event moves the main clock 20 ms, so tap and long-press timeouts see real
            // spacing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return settle();
    }

    public AppDriver click(String idName) {
        find(idName).performClick();
        return settle();
    }

    /** Clicks the topmost shown view whose text is the given text (a dialog's button, say). */
    public AppDriver clickText(String text) {
        View view = shownText(text);
        // Rows of an AdapterView do not take their own clicks, so the click goes through
        // performItemClick with the row's position and id.
        if (view.getParent() instanceof android.widget.AdapterView) {
            // A row of a list (a dialog's items, say) is clicked through its list.
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // A tap goes to the nearest view that takes clicks (a list card, say).
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        return settle();
    }

    // The topmost shown view whose text is the given text.
    private View shownText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = findText(roots.get(i), text);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen:\n" + screenText());
    }

    private View findText(View view, String text) {
        // Only VISIBLE views and their children are searched, so INVISIBLE or GONE text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches, compared by content so styled text matches a plain string.
        // The first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Back goes where Android sends it: from another app's screen back to the app (RESULT_CANCELED where
     * the app asked for a result), else to the topmost dialog or popup, else to the app's screen.
     */
    public AppDriver back() {
        if (outsideFront != null) {
            return returnFromOutside(Activity.RESULT_CANCELED, null);
        }
        List<View> roots = windows();
        // The last window is the topmost. If it is the activity's own decor view, back goes to
        // onBackPressed, otherwise that window gets a back key press and release.
        View top = roots.get(roots.size() - 1);
        if (top == current().getWindow().getDecorView()) {
            current().onBackPressed();
        } else {
            long now = android.os.SystemClock.uptimeMillis();
            top.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
            top.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        }
        return settle();
    }

    /** The texts that the shown windows hold, top window last, and the latest toast. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("[window]");
            collect(root, out);
            out.append('\n');
        }
        for (android.service.notification.StatusBarNotification shown : notifications().getActiveNotifications()) {
            android.os.Bundle extras = shown.getNotification().extras;
            // Each active notification is listed by id with its title and text extras.
            out.append("[notification ").append(shown.getId()).append("] ").append(extras.getCharSequence("android.title"))
                    .append(" | ").append(extras.getCharSequence("android.text")).append('\n');
        }
        Toast toast = ShadowToast.getLatestToast();
        // The toast is listed only if it is new since the last call, so repeated calls do not list
        // it twice.
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Saves the shown windows, each drawn at its place on the screen, as a PNG. */
    public void saveScreen(File file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            // With no window shown, no file is written.
            return;
        }
        View base = roots.get(0);
        // The first window sets the picture's size. Each side is at least 1 px, so a window not
        // yet laid out still gives a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            if (root != base && at[0] == 0 && at[1] == 0) {
                // Dialog windows are not placed by gravity here: centre them.
                at[0] = (base.getWidth() - root.getWidth()) / 2;
                at[1] = (base.getHeight() - root.getHeight()) / 2;
                // A translucent black layer dims everything drawn so far before the dialog is
                // drawn over it.
                canvas.drawColor(0x66000000);
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // Parent directories are created as needed. PNG is lossless, so the quality value has no
        // effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
