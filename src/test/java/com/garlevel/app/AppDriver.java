package com.garlevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.melritix.health.api.ApiConfig;
import com.melritix.health.api.environment.HttpContext;
import com.melritix.health.api.environment.HttpContextManager;
import com.melritix.health.api.environment.HttpContextUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric as a device would, against the backend stand-in: starts the
 * stand-in server, saves the app's API environment ("Local", every host http://127.0.0.1:PORT/),
 * launches the LAUNCHER activity and follows the activities the app starts and finishes. Used by
 * StartApp (scripted start) and StartTest. The test class must run with
 * {@code @LazyApplication(LazyLoad.ON)}, so that the setting is saved before the Application exists.
 */
final class AppDriver implements AutoCloseable {

    static final String PACKAGE = "com.garlevel.app";

    final StubServer server;
    private final PrintStream out;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private ShadowActivity.PermissionsRequest answered;
    private Bitmap screen;
    /** Activities started for a result: the one that asked and the intent it asked with. */
    private final Map<ActivityController<? extends Activity>, Object[]> requesters = new HashMap<>();
    /** Intents the app handed to other apps (or that no activity here handles), in order. */
    final List<Intent> handedOut = new ArrayList<>();

    /**
     * One stand-in server for every test in the JVM: the app's API constants keep the hosts they first
     * read in static fields, so later tests must find the server on the same port.
     */
    private static StubServer shared;

    AppDriver(int port, PrintStream out) {
        this.out = out;
        encodeUrlsAsAndroid();
        if (shared == null) {
            shared = StubServer.start(port);
        }
        server = shared;
        out.println("stand-in server: " + server.baseUrl());
        saveEnvironment(server.baseUrl());
    }

    /**
     * Android's HttpURLConnection percent-encodes what a URL may not carry raw (Chinese text, spaces,
     * quotes, braces); the JDK's, which Robolectric uses, sends it as it is and the server refuses the
     * request. So http URLs opened in this JVM are encoded as on a device (once per JVM).
     */
    private static void encodeUrlsAsAndroid() {
        try {
            final java.net.URL plain = new java.net.URL("http://127.0.0.1/");
            java.net.URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null
                    : new java.net.URLStreamHandler() {
                        @Override
                        protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
                            StringBuilder url = new StringBuilder();
                            for (byte b : u.toExternalForm().getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                                int c = b & 0xff;
                                url.append(c <= ' ' || c >= 0x7f || "\"<>`{}|\\^".indexOf(c) >= 0
                                        ? String.format("%%%02X", c) : String.valueOf((char) c));
                            }
                            return new java.net.URL(plain, url.toString()).openConnection();
                        }
                    });
        } catch (Error | java.net.MalformedURLException alreadySet) {
            // the factory is set once per JVM
        }
    }

    /**
     * The Application is not created yet (lazy); Robolectric gives it the data dir
     * "PACKAGE-dataDir" in its temp directory, so the app's own HttpContextUtil writes there.
     */
    private void saveEnvironment(String base) {
        HttpContext local = new HttpContext(ApiConfig.Environment.local);
        local.setRestApiApi(base);
        local.setRestApiH5(base);
        local.setRestApiManage(base);
        local.setRestApiManageV2(base);
        local.setRestApiStatistics(base);
        local.setRestApiUser(base + "api/");
        File files = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir")
                .resolve("files").toFile();
        files.mkdirs();
        Context filesDir = new ContextWrapper(null) {
            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                return new FileOutputStream(new File(files, name));
            }
        };
        if (!HttpContextUtil.writeConfig(filesDir, local)) {
            throw new IllegalStateException("could not save the API environment in " + files);
        }
    }

    /** Creates the Application (its onCreate reads the saved environment) and starts the launcher. */
    Activity launch() {
        create();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        return start(launcher);
    }

    /** Creates the Application only, for a test that starts a screen nothing in the app opens. */
    Application create() {
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        HttpContext seen = HttpContextManager.getInstance().getHttpContext();
        if (seen == null || !server.baseUrl().equals(seen.getRestApiManage())) {
            throw new IllegalStateException("the app does not use the saved API environment: "
                    + (seen == null ? null : seen.getRestApiManage()));
        }
        out.println("API environment: " + seen.getApiEnvironment() + ", hosts " + server.baseUrl());
        return app;
    }

    /**
     * Statics outlive a test in this JVM: ARouter keeps the first Application (and would start a
     * later test's screens in it), the Retrofit services keep the first test's server address.
     */
    private static void resetStatics() {
        try {
            java.lang.reflect.Field services = Class.forName("com.garlevel.app.common.http.Api").getDeclaredField("sRetrofitManager");
            services.setAccessible(true);
            ((android.util.SparseArray<?>) services.get(null)).clear();
            for (String name : new String[] {"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            // ARouter's init then loads the route table again; its interceptor index refuses a second entry.
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Starts an intent as another app would (new task), then follows. */
    Activity start(Intent intent) {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return follow();
    }

    Activity broadcast(Intent intent) {
        out.println("  broadcast " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        app.sendBroadcast(intent);
        return follow();
    }

    /** Runs what is due on the main looper, then shows started activities and drops finished ones. */
    Activity follow() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                show(next);
                changed = true;
            }
            changed |= answerPermissionRequest();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    if (wasTop) c.pause().stop();
                    c.destroy();
                    stack.remove(c);
                    deliverResult(c);
                    out.println("  finished " + c.get().getClass().getName());
                    if (wasTop && !stack.isEmpty()) stack.peek().restart().resume();
                    changed = true;
                }
            }
        }
        if (stack.isEmpty()) out.println("  no activity left (the app is closed)");
        return top();
    }

    /** An activity started for a result finished: its result goes to the one that asked, if still there. */
    @SuppressWarnings("unchecked")
    private void deliverResult(ActivityController<? extends Activity> finished) {
        Object[] asked = requesters.remove(finished);
        if (asked == null || !stack.contains(asked[0])) return;
        Activity requester = ((ActivityController<? extends Activity>) asked[0]).get();
        ShadowActivity child = shadowOf(finished.get());
        shadowOf(requester).receiveResult((Intent) asked[1], child.getResultCode(), child.getResultIntent());
    }

    /** The user taps "Allow" on the system's permission dialog. */
    private boolean answerPermissionRequest() {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        out.println("  permission dialog: allow " + String.join(", ", request.requestedPermissions));
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private void show(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // Asked by a fragment (android.app.Fragment.requestPermissions): the user taps "Allow".
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            out.println("  permission dialog (fragment): allow " + String.join(", ", names));
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            return;
        }
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                out.println("  no activity handles " + intent);
                handedOut.add(intent);
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (!cn.getPackageName().equals(app.getPackageName())) {
            out.println("  leaves the app: " + intent);
            handedOut.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("  no such activity class: " + cn.getClassName());
            return;
        }
        out.println("  started " + cls.getName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        ActivityController<? extends Activity> prev = stack.peek();
        ShadowActivity.IntentForResult asked = prev == null ? null : shadowOf(prev.get()).getNextStartedActivityForResult();
        if (prev != null) prev.pause();
        ActivityController<? extends Activity> created = Robolectric.buildActivity(cls, intent.setComponent(cn))
                .create().start().postCreate(null).resume();
        // Laid out before the looper runs again, as by a device's first frame: list headers get
        // their rows before the answers to the screen's first requests come back.
        View decor = created.get().getWindow().getDecorView();
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        forceLayout(decor); // measured again once attached (a ViewPager fills its pages only then)
        stack.push(created.visible().topActivityResumed(true));
        if (asked != null && asked.intent == intent && asked.requestCode >= 0) {
            requesters.put(stack.peek(), new Object[] {prev, intent});
        }
        if (prev != null) prev.stop();
    }

    private static void forceLayout(View v) {
        v.forceLayout();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                forceLayout(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Runs the services the app has started so far (created, then given their start intent), as Android would. */
    void runStartedServices() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            out.println("  service " + next.getComponent().getClassName());
            Robolectric.buildService(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), next).create().startCommand(0, 1);
        }
    }

    /** Lets ms of real and looper time pass in steps, so background threads and timers run too. */
    Activity waitMs(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            long step = Math.min(50, ms - done);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            render();
            follow();
        }
        return follow();
    }

    /** Waits up to 30 s for a condition (an answer of the stand-in server, a screen it fills). */
    void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; waited < 30000; waited += 100) {
            if (condition.getAsBoolean()) return;
            waitMs(100);
        }
        throw new AssertionError("not seen within 30 s: " + what + "; on screen: " + texts());
    }

    /** Waits until a view shows the text (or has the id name). */
    void awaitShown(String target) throws InterruptedException {
        await(target, () -> {
            try {
                return find(target) != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
    }

    /**
     * Shown window roots, bottom first: the top activity's, then dialogs and pop-ups above it (the
     * windows of activities below the top one stay attached under Robolectric: left out).
     */
    List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        View topDecor = top() == null ? null : top().getWindow().getDecorView();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root == null || !root.isShown()) continue;
            boolean activityWindow = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (!activityWindow || root == topDecor) roots.add(root);
        }
        return roots;
    }

    /** The topmost shown view whose id name, text or content description is target. */
    View find(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), target);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view '" + target + "'");
    }

    private static View find(View v, String target) {
        if (!v.isShown()) return null;
        if (target.equals(idName(v))
                || (v instanceof TextView && target.equals(((TextView) v).getText().toString().trim()))
                || (v.getContentDescription() != null && target.equals(v.getContentDescription().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable view around it (a list row, a button). */
    Activity click(String target) {
        View v = find(target);
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        if (!c.isClickable()) c = v;
        if (c instanceof android.widget.AdapterView && c != v) { // a row of a list: the list's item click
            View row = v;
            while (row.getParent() != c) row = (View) row.getParent();
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c;
            int position = list.getPositionForView(row);
            out.println("  click row " + position + " of " + describe(c));
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            return follow();
        }
        out.println("  click " + describe(c));
        c.performClick();
        return follow();
    }

    Activity type(String id, String text) {
        View v = find(id);
        if (!(v instanceof TextView)) throw new IllegalArgumentException(id + " is no text field");
        v.requestFocus();
        ((TextView) v).setText(text);
        out.println("  typed into " + describe(v));
        return follow();
    }

    /** The back key, to the top window (a dialog closes, else the activity handles it). */
    Activity back() {
        List<View> roots = windows();
        if (roots.isEmpty()) throw new IllegalStateException("no window to press back on");
        View top = roots.get(roots.size() - 1);
        out.println("  back key to the " + (roots.size() == 1 ? "activity" : "top window (" + top.getClass().getSimpleName() + ")"));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return follow();
    }

    /** A finger drag across the top window; dir is left, right, up or down (where the finger goes). */
    Activity swipe(String dir) {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        float w = top.getWidth(), h = top.getHeight();
        float x0 = w / 2, y0 = h / 2, dx = 0, dy = 0;
        switch (dir) {
            case "left": dx = -0.6f * w; break;
            case "right": dx = 0.6f * w; break;
            case "up": dy = -0.6f * h; break;
            case "down": dy = 0.6f * h; break;
            default: throw new IllegalArgumentException("swipe left|right|up|down, not " + dir);
        }
        out.println("  finger drag " + dir + " from the middle of the " + (roots.size() == 1 ? "activity" : "top window"));
        long t0 = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t0, t0 + i * 10L, action, x0 + dx * i / 10, y0 + dy * i / 10, 0);
            top.dispatchTouchEvent(e);
            e.recycle();
        }
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            render();
        }
        return follow();
    }

    /** Prints the shown views of every window: class, id name, text, bounds on screen. */
    void views() {
        Activity a = top();
        out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
        for (View root : windows()) dump(root, 1, placement(root));
    }

    private void dump(View v, int depth, Rect window) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        at[0] += window.left;
        at[1] += window.top;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        String id = idName(v);
        if (id != null) sb.append(" id=").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" text=\"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
        }
        sb.append(" [").append(at[0]).append(',').append(at[1]).append("][")
                .append(at[0] + v.getWidth()).append(',').append(at[1] + v.getHeight()).append(']');
        out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, window);
        }
    }

    /** Texts of every shown TextView in every window. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) collectTexts(root, texts);
        return texts;
    }

    static void collectTexts(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Where a window sits on the screen: an activity's fills it, others go by their gravity. */
    private Rect placement(View root) {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels), at = new Rect(screen);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        if (lp.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
        }
        return at;
    }

    /**
     * Draws every window as the screen shows it, dialogs dimming what lies below. Drawing also
     * runs what views do only while drawn (a ViewPager's scroll).
     */
    private Bitmap render() {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        if (screen == null) screen = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = placement(root);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    /** PNG of the screen as shown. */
    void shot(File png) throws Exception {
        Bitmap bitmap = render();
        File dir = png.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("  screenshot " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() >>> 24 == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String describe(View v) {
        String id = idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + (id == null ? "" : " id=" + id) + text;
    }

    /** The shared server stays up for the next test; it ends with the JVM. */
    @Override
    public void close() {
    }
}
