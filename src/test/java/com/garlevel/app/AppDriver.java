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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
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
    /** Running services by component, the start intents already given to them, the last start id. */
    private final Map<ComponentName, ServiceController<? extends android.app.Service>> services = new HashMap<>();
    private final java.util.Set<Intent> serviceIntents = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int startId;

    /**
     * One stand-in server for every test in the JVM: the app's API constants keep the hosts they first
     * read in static fields, so later tests must find the server on the same port.
     */
    private static StubServer shared;

    AppDriver(int port, PrintStream out) {
        this.out = out;
        System.setProperty("robolectric.bindRealServices", "true");
        encodeUrlsAsAndroid();
        if (shared == null) {
            shared = StubServer.start(port);
        }
        server = shared;
        out.println("stand-in server: " + server.baseUrl());
        saveEnvironment(server.baseUrl());
    }

    /** While set, the http URLs whose path holds this text fail to connect, as with the network gone. */
    static volatile String unreachable;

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
                            String cut = unreachable;
                            if (cut != null && u.getPath().contains(cut)) {
                                throw new java.net.ConnectException("unreachable in this test: " + u.getPath());
                            }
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

    /** The Volley queue of the older portal's requests (RequestManager's). */
    static com.android.volley.RequestQueue portalQueue() throws ReflectiveOperationException {
        java.lang.reflect.Field queue = com.garlevel.app.net.api.RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (com.android.volley.RequestQueue) queue.get(com.garlevel.app.net.api.RequestManager.getInstance());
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
        // The device has room for downloads (Robolectric's file systems report none).
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 50000, 50000);
        // Its public folders (Download, DCIM) lie on its external storage, as the FileProviders' paths expect.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        Gallery.pictures.clear();
        app = RuntimeEnvironment.getApplication();
        // The phone has its alarm sound, which a reminder's dialog rings.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app,
                android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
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

    /** Starts the screen as start does, with another opened over it before its answers come in, then goes back to it. */
    Activity startUnderAnother(Intent intent) {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.startActivity(new Intent(app, Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return back();
    }

    Activity broadcast(Intent intent) {
        out.println("  broadcast " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        app.sendBroadcast(intent);
        return follow();
    }

    /** The app's first alarm in the alarm manager fires now, as if its time had come (none set: nothing fires). */
    Activity alarm() {
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        out.println(next == null ? "  no alarm set" : String.format("  alarm at %tF %<tR fires: %s", next.getTriggerAtMs(), shadowOf(next.operation).getSavedIntent()));
        if (next != null) alarms.fireAlarm(next);
        return follow();
    }

    /** Runs what is due on the main looper, then shows started activities and drops finished ones. */
    Activity follow() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = runStartedServices();
            Deque<Intent> started = new ArrayDeque<>(); // Robolectric hands back the latest start first
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.push(next);
            ActivityController<? extends Activity> from = stack.peek(); // the screen that started them
            for (Intent next : started) {
                show(next, from);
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

    private void show(Intent intent, ActivityController<? extends Activity> from) {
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
        List<ShadowActivity.IntentForResult> asks = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "startedActivitiesForResults");
        ShadowActivity.IntentForResult asked = asks.stream().filter(a -> a.intent == intent).findFirst().orElse(null);
        asks.remove(asked);
        if (prev != null) prev.pause();
        ActivityController<? extends Activity> created = Robolectric.buildActivity(cls, intent.setComponent(cn))
                .create().start().postCreate(null).resume();
        // The first frame (attach, measure, layout) before the looper runs again, as on a device, where
        // no answer to the screen's first requests comes back that fast: a pager has its pages, a list its rows.
        Activity shown = created.get();
        shown.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(shown, "mDecor", shown.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(shown, "makeVisible");
        ReflectionHelpers.callInstanceMethod(shown.getWindow().getDecorView().getParent(), "doTraversal"); // its ViewRootImpl
        stack.push(created.visible().topActivityResumed(true));
        if (asked != null && asked.intent == intent && asked.requestCode >= 0) {
            requesters.put(stack.peek(), new Object[] {from, intent});
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && requesters.containsKey(from)) {
            requesters.put(stack.peek(), requesters.remove(from)); // from's requester gets this one's result, not from's
        }
        if (prev != null) prev.stop();
    }

    /**
     * Runs the services the app has started so far, as Android would: one instance a service, created
     * once, given each start intent, destroyed when stopped. Bound ones Robolectric binds for real
     * (robolectric.bindRealServices); their intents stand among the started ones, so they are skipped.
     */
    boolean runStartedServices() {
        boolean ran = false;
        for (Intent next : shadowOf(app).getAllStartedServices()) {
            if (!serviceIntents.add(next) || bound(next)) continue;
            ComponentName cn = next.getComponent(); // service intents are explicit (Android 5+)
            if (cn == null || !cn.getPackageName().equals(app.getPackageName())) continue;
            out.println("  service " + cn.getClassName() + (next.getAction() == null ? "" : " " + next.getAction()));
            if (!services.containsKey(cn)) {
                try {
                    services.put(cn, Robolectric.buildService(Class.forName(cn.getClassName())
                            .asSubclass(android.app.Service.class), next).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(cn).withIntent(next).startCommand(0, ++startId);
            ran = true;
        }
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) stopped(services.get(stop.getComponent()));
        for (ServiceController<? extends android.app.Service> s : new ArrayList<>(services.values())) {
            if (shadowOf(s.get()).isStoppedBySelf()) stopped(s);
        }
        return ran;
    }

    private void stopped(ServiceController<? extends android.app.Service> s) {
        if (s == null || !services.values().remove(s)) return;
        out.println("  service stopped " + s.get().getClass().getName());
        s.destroy();
    }

    /** Whether the intent was a bind: real binding (or a binder a test gave) keeps it. */
    private static boolean bound(Intent intent) {
        Object instrumentation = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        Object real = ReflectionHelpers.getField(instrumentation, "realBoundServices");
        return ((Map<?, ?>) ReflectionHelpers.getField(real, "records")).containsKey(intent.getComponent())
                || ((Map<?, ?>) ReflectionHelpers.getField(instrumentation, "serviceConnectionDataForIntent"))
                        .containsKey(new Intent.FilterComparison(intent));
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
     * windows of activities below the top one, and their dialogs, stay attached under Robolectric:
     * left out). A window belongs to the one whose token it carries; one with none, to the screen.
     */
    List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        View topDecor = top() == null ? null : top().getWindow().getDecorView();
        java.util.Set<Object> tokens = new java.util.HashSet<>(); // the top activity's and its windows'
        if (topDecor != null && topDecor.isShown()) {
            roots.add(topDecor);
            tokens.add(((WindowManager.LayoutParams) topDecor.getLayoutParams()).token);
            tokens.add(topDecor.getWindowToken());
        }
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root == null || root == topDecor || !root.isShown()) continue;
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (lp.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && (lp.token == null || tokens.contains(lp.token))) {
                roots.add(root);
                tokens.add(root.getWindowToken());
            }
        }
        return roots;
    }

    /** The topmost shown view whose id name, text or content description is target. */
    View find(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), target, true); // ids of the app's package before Android's own (its "content" frame)
            if (v == null) v = find(roots.get(i), target, false);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view '" + target + "'");
    }

    /**
     * Whether a finger can reach the view: no modal window is above its own (one neither
     * FLAG_NOT_TOUCH_MODAL nor FLAG_NOT_FOCUSABLE, a dialog's, takes every touch on the screen).
     */
    private boolean reachable(View v) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0 && roots.get(i) != v.getRootView(); i--) {
            int flags = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The view a finger touches, or null while a dialog stays above it. A loading dialog closes with
     * the server's answer: the finger waits for that up to 5 s.
     */
    private View reach(String target) {
        View v = find(target);
        try {
            for (int waited = 0; !reachable(v); waited += 100) {
                if (waited >= 5000) {
                    out.println("  " + describe(v) + " is under a dialog: no tap reaches it");
                    return null;
                }
                waitMs(100);
                v = find(target);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private static View find(View v, String target, boolean appIds) {
        if (!v.isShown()) return null;
        if ((target.equals(idName(v)) && (!appIds || v.getId() >>> 24 != 1))
                || (v instanceof TextView && target.equals(((TextView) v).getText().toString().trim()))
                || (v.getContentDescription() != null && target.equals(v.getContentDescription().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), target, appIds);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable view around it (a list row, a button); X,Y: a finger taps there. */
    Activity click(String target) {
        if (target.matches("\\d+,\\d+")) return tap(Integer.parseInt(target.split(",")[0]), Integer.parseInt(target.split(",")[1]));
        View v = reach(target);
        if (v == null) return follow();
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

    /** A finger taps the top window at x,y on the screen (the bounds that views prints): a view with no id or text. */
    private Activity tap(int x, int y) {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        Rect at = placement(top);
        out.println("  tap at " + x + "," + y);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 50 * action, action, x - at.left, y - at.top, 0);
            top.dispatchTouchEvent(e);
            e.recycle();
        }
        return follow();
    }

    /** Presses the view, or the nearest long-clickable view around it (a list row), for a while. */
    Activity longClick(String target) {
        View v = reach(target);
        if (v == null) return follow();
        View c = v;
        while (!c.isLongClickable() && !(c instanceof android.widget.AdapterView) && c.getParent() instanceof View) c = (View) c.getParent();
        if (c instanceof android.widget.AdapterView && c != v) { // a row of a list: the list's item long click
            View row = v;
            while (row.getParent() != c) row = (View) row.getParent();
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c;
            int position = list.getPositionForView(row);
            out.println("  long press row " + position + " of " + describe(c));
            if (list.getOnItemLongClickListener() != null) {
                list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
            }
            return follow();
        }
        out.println("  long press " + describe(c));
        c.performLongClick();
        return follow();
    }

    /**
     * Sets a field's text, or what a finger sets on a date picker (TEXT yyyy-MM-dd), a number picker,
     * a rating bar or the app's ruler (a drag until its line is on the value).
     */
    Activity type(String id, String text) {
        View v = reach(id);
        if (v == null) return follow();
        if (v instanceof android.widget.DatePicker) {
            String[] d = text.split("-");
            ((android.widget.DatePicker) v).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        } else if (v instanceof android.widget.NumberPicker) {
            ReflectionHelpers.callInstanceMethod(v, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, Integer.parseInt(text)),
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
        } else if (v instanceof android.widget.RatingBar) {
            ((android.widget.RatingBar) v).setRating(Float.parseFloat(text));
        } else if (v instanceof com.melritix.view.rulerview.RulerView) {
            com.melritix.view.rulerview.RulerView ruler = (com.melritix.view.rulerview.RulerView) v;
            float want = Float.parseFloat(text), x = ruler.getWidth() / 2f, step = want > ruler.getSelectorValue() ? -1 : 1;
            long t = SystemClock.uptimeMillis();
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
            for (int i = 0; i < 100000 && ruler.getSelectorValue() != want; i++) {
                ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x += step, 1, 0));
            }
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
            text = String.valueOf(ruler.getSelectorValue());
        } else if (v instanceof TextView) {
            v.requestFocus();
            ((TextView) v).setText(text);
        } else {
            throw new IllegalArgumentException(id + " is no text field, picker, rating bar or ruler");
        }
        out.println("  set " + describe(v) + " to " + text);
        return follow();
    }

    /** The phone's GPS is on and has a fix, handed to the app's location listeners. */
    Activity location(double lat, double lng) {
        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        out.println("  GPS fix " + lat + ", " + lng);
        shadowOf(gps).simulateLocation(fix);
        return follow();
    }

    /** A new picture picked from a publish screen's add slot: the album's Camera folder, its tick, 完成. */
    void pickPicture() throws Exception {
        picture();
        click("post_add_pic");
        awaitShown("Camera(1)");
        click("Camera(1)");
        awaitShown("checkbox");
        click("checkbox");
        click("album_finish");
    }

    /** Puts a new picture (a plain JPEG) in the phone's gallery, DCIM/Camera, which the app's pickers list. */
    Activity picture() throws Exception {
        File file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM),
                "Camera/IMG_" + (Gallery.pictures.size() + 1) + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            shot(os);
        }
        if (Gallery.pictures.isEmpty()) Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        Gallery.pictures.add(file.getPath());
        out.println("  gallery picture " + file);
        return follow();
    }

    private static void shot(OutputStream os) {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(70, 130, 180));
        photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
    }

    /**
     * The camera or album the app opened answers with a picture: a camera (IMAGE_CAPTURE) a new shot,
     * written where the app asked (or handed back small); an album pick (PICK or GET_CONTENT of images)
     * the gallery's newest picture.
     */
    Activity photo() throws Exception {
        for (int i = handedOut.size() - 1; i >= 0; i--) {
            Intent asked = handedOut.get(i);
            Intent inner = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
            Intent result = null;
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(inner.getAction())) {
                android.net.Uri output = inner.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                if (output == null) {
                    Bitmap small = Bitmap.createBitmap(75, 100, Bitmap.Config.ARGB_8888);
                    small.eraseColor(Color.rgb(70, 130, 180));
                    result = new Intent().putExtra("data", small);
                } else {
                    try (OutputStream os = app.getContentResolver().openOutputStream(output)) {
                        shot(os);
                    }
                }
                out.println("  the camera takes a picture" + (output == null ? "" : " into " + output));
            } else if ((Intent.ACTION_PICK.equals(inner.getAction()) || Intent.ACTION_GET_CONTENT.equals(inner.getAction()))
                    && inner.getType() != null && inner.getType().startsWith("image")) {
                if (Gallery.pictures.isEmpty()) picture();
                result = new Intent().setData(android.content.ContentUris.withAppendedId(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Gallery.pictures.size()));
                out.println("  the album picks " + result.getData());
            } else {
                continue;
            }
            handedOut.remove(i);
            shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, result);
            return follow();
        }
        throw new IllegalStateException("the app opened no camera or album");
    }

    /** The phone's media store: the gallery's pictures, newest first (id: 1, 2, ... in the order put). */
    public static class Gallery extends android.content.ContentProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {"_id", "_data", "bucket_display_name", "mime_type"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            String last = uri.getLastPathSegment();
            for (int id = pictures.size(); id >= 1; id--) {
                if (last.matches("\\d+") && Integer.parseInt(last) != id) continue;
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case "_id": row[c] = id; break;
                        case "_data": row[c] = pictures.get(id - 1); break;
                        case "_display_name": row[c] = new File(pictures.get(id - 1)).getName(); break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        case "mime_type": row[c] = "image/jpeg"; break;
                        default: row[c] = id; // date_added, date_taken: in the order put
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        /** A picture's bytes for its address (an album's thumbnail loads them). */
        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(new File(pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1)),
                    android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Robolectric's WebView loads nothing and tells its client nothing; a device's tells it that each
     * page started and finished (not for "javascript:" URLs, which run in the page shown).
     * Registered for every test in src/test/resources/robolectric.properties.
     */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class PageLoads extends org.robolectric.shadows.ShadowWebView {
        @org.robolectric.annotation.RealObject
        private android.webkit.WebView view;

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            String page = getUrl();
            super.loadUrl(url, headers);
            if (!url.startsWith("javascript:")) {
                loaded(url);
            } else {
                ReflectionHelpers.setField(this, "originalUrl", page); // the page shown stays its URL
            }
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            loaded(baseUrl == null ? "about:blank" : baseUrl);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadData(String data, String mimeType, String encoding) {
            super.loadData(data, mimeType, encoding);
            loaded("data:" + mimeType);
        }

        private void loaded(String url) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                if (getWebViewClient() == null) return;
                getWebViewClient().onPageStarted(view, url, null);
                getWebViewClient().onPageFinished(view, url);
            });
        }
    }

    /**
     * A circular reveal (RenderNodeAnimator) runs on a device's render thread, which the native
     * graphics here lack, so it never ends; Robolectric's legacy shadow ends it on the Choreographer's
     * frames. Here it keeps the native animator, which never runs and so ends again when its view
     * detaches: a reveal ends once, as on a device. Registered in src/test/resources/robolectric.properties.
     */
    @org.robolectric.annotation.Implements(className = "android.graphics.animation.RenderNodeAnimator", minSdk = 30,
            isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class Reveals extends org.robolectric.shadows.ShadowRenderNodeAnimatorR {
        @org.robolectric.annotation.RealObject
        private Object reveal;

        @org.robolectric.annotation.Implementation
        protected void onFinished() {
            Finish real = org.robolectric.util.reflector.Reflector.reflector(Finish.class, reveal);
            if (real.getState() != 3) real.onFinished(); // 3: STATE_FINISHED
        }

        @org.robolectric.util.reflector.ForType(className = "android.graphics.animation.RenderNodeAnimator")
        interface Finish {
            @org.robolectric.util.reflector.Accessor("mState")
            int getState();

            @org.robolectric.util.reflector.Direct
            void onFinished();
        }
    }

    /**
     * A Gallery's scroll (a tap on the recovery plan's day slider) posts its next step at once until its time
     * is up; a device's clock moves meanwhile, Robolectric's stands still while the looper runs what is due,
     * so the wait never ended. Here the next step is due a frame later. Registered in robolectric.properties.
     */
    @org.robolectric.annotation.Implements(className = "android.widget.Gallery$FlingRunnable", isInAndroidSdk = false)
    public static class GalleryScrolls {
        @org.robolectric.annotation.RealObject
        private Runnable scroll;

        @org.robolectric.annotation.Implementation
        protected void run() {
            org.robolectric.util.reflector.Reflector.reflector(Step.class, scroll).run();
            View gallery = ReflectionHelpers.getField(scroll, "this$0");
            if (gallery.getHandler() != null && gallery.getHandler().hasCallbacks(scroll)) {
                gallery.removeCallbacks(scroll);
                gallery.postDelayed(scroll, 16);
            }
        }

        @org.robolectric.util.reflector.ForType(className = "android.widget.Gallery$FlingRunnable")
        interface Step {
            @org.robolectric.util.reflector.Direct
            void run();
        }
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

    /** The shared server stays up for the next test; it ends with the JVM. Services bind as Robolectric's default again. */
    @Override
    public void close() {
        System.clearProperty("robolectric.bindRealServices");
    }
}
