package com.alvatec.platform;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.language.LanguageManager;
import app.pet.common.PetCache;
import stubs.server.StandInServer;

/**
 * Runs the app as its host does: the Application that Robolectric creates, the stand-in server on this machine,
 * and each screen that the app's own navigation starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected StandInServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        // The start command runs the stand-in server by itself and names it here; tests start their own.
        String external = System.getProperty("standin.url");
        server = external == null ? new StandInServer().start(0) : null;
        System.setProperty("app.api.base", external == null ? server.baseUrl() : external);
        System.setProperty("app.udp.broadcast", "127.0.0.1");
        PetCache.instance = null;
    }

    @After
    public void stopServer() {
        // Screens still open would keep polling into the next test.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (controller.get().isDestroyed()) {
                continue;
            }
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                controller.destroy();
            }
        }
        idle();
        if (server != null) {
            server.stop();
        }
        // the next test's Application is a new process's: it keeps its own context
        LanguageManager.instance = null;
    }

    protected MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    /** Logs a new account in as the app would have stored it: token in MMKV, first run done. */
    protected int loggedInUser(String username, String password, String tel) {
        int userId = server.addUser(username, password, tel, null);
        mmkv().encode("is_first", false);
        mmkv().encode("is_first_home", false);
        mmkv().encode("token", server.issueToken(userId));
        return userId;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the started screen the app opens next, following intermediate ones, up to the given class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followTo(Class<T> type) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) {
                Activity activity = follow();
                if (type.isInstance(activity)) {
                    return (T) activity;
                }
            } else {
                sleep();
            }
        }
        fail("never reached " + type.getSimpleName());
        return null;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background requests finish and their results reach the main thread. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep();
            idle();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    private static long lastTap;

    /** Taps a view once the app's fast-tap filter (300 ms since the last tap) would let it through. */
    protected static void tap(View view) {
        long wait = lastTap + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the 300 ms in which the app drops a second tap. */
    protected static void pause() {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
