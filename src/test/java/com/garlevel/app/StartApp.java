package com.garlevel.app;

import android.content.Intent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the app as a user would, against the backend stand-in (stubs/server, in this JVM), and
 * runs a script of commands on it. Not matched by surefire's default includes, so `mvn test`
 * skips it. Run with {@code mvn -q test -Dtest=StartApp [-Dstart.commands="cmd; cmd"]
 * [-Dstart.script=FILE] [-Dstart.port=8686]}. Commands (one a line in FILE, # comments):
 * <pre>
 * click ID_NAME_OR_TEXT        taps the shown view with that id name, text or description (X,Y: the screen there)
 * longclick ID_NAME_OR_TEXT    presses it for a while
 * type ID_NAME TEXT            sets the text of a field, or a date (yyyy-MM-dd), number picker, rating bar, ruler
 * back                         presses the back key
 * swipe left|right|up|down     drags a finger across the screen
 * wait MS                      lets MS milliseconds pass (main looper, clock, background threads)
 * views                        prints the shown views: class, id name, text, bounds
 * shot FILE.png                saves a screenshot
 * start COMPONENT [k=v ...]    starts an activity (class name, .relative name or action)
 * broadcast ACTION [k=v ...]   sends a broadcast
 * alarm                        the first alarm the app set fires (prints "no alarm set" without one)
 * picture                      puts a picture in the phone's gallery
 * photo                        the camera or album the app opened answers with a picture
 * location LAT LNG             the phone's GPS has this fix
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static final String DEFAULT_SCRIPT = "wait 3000; views; shot target/start/screenshot.png";

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        List<String> script = new ArrayList<>();
        String file = System.getProperty("start.script", "");
        String text = file.isEmpty()
                ? System.getProperty("start.commands", DEFAULT_SCRIPT)
                : new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        for (String line : text.replaceAll("(?m)^\\s*#.*", "").split("[;\n]")) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) script.add(line.trim());
        }
        try (AppDriver app = new AppDriver(Integer.getInteger("start.port", 0), System.out)) {
            System.out.println("> launch");
            app.launch();
            for (String command : script) {
                System.out.println("> " + command);
                run(app, command);
            }
        }
    }

    static void run(AppDriver app, String command) throws Exception {
        String[] w = command.split("\\s+");
        String rest = command.substring(w[0].length()).trim();
        switch (w[0]) {
            case "click": app.click(rest); break;
            case "longclick": app.longClick(rest); break;
            case "type": app.type(w[1], rest.substring(w[1].length()).trim()); break;
            case "back": app.back(); break;
            case "swipe": app.swipe(rest); break;
            case "wait": app.waitMs(Long.parseLong(rest)); break;
            case "views": app.views(); break;
            case "shot": app.shot(new File(rest)); break;
            case "start": app.start(intent(w, true)); break;
            case "broadcast": app.broadcast(intent(w, false)); break;
            case "alarm": app.alarm(); break;
            case "picture": app.picture(); break;
            case "photo": app.photo(); break;
            case "location": app.location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            default: throw new IllegalArgumentException("unknown command: " + command);
        }
    }

    /** w[1] is a class name (".x" is relative to the app's package) or an action; then key=value extras. */
    static Intent intent(String[] w, boolean activity) {
        Intent intent = new Intent();
        String name = w[1].startsWith(".") ? AppDriver.PACKAGE + w[1] : w[1];
        boolean isClass = false;
        if (activity) {
            try {
                Class.forName(name);
                isClass = true;
            } catch (ClassNotFoundException e) {
                isClass = false;
            }
        }
        if (isClass) {
            intent.setClassName(RuntimeEnvironment.getApplication(), name);
        } else {
            intent.setAction(w[1]);
        }
        for (int i = 2; i < w.length; i++) {
            String key = w[i].substring(0, w[i].indexOf('=')), value = w[i].substring(w[i].indexOf('=') + 1);
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
                intent.putExtra(key, value.substring(1, value.length() - 1));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Long.parseLong(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
