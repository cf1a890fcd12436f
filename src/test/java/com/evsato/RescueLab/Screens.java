package com.evsato.RescueLab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.LabServer;

/** Test helper: follows the app from one screen to the next as a user would. */
final class Screens {
    private static boolean serverStarted;

    private Screens() {
    }

    /** Starts the lab server stand-in on the port of the app's server setting, once a JVM. */
    static void startServer() throws IOException {
        if (!serverStarted) {
            try {
                LabServer.start(URI.create(System.getProperty("rescuelab.server")).getPort(), "stubs/lab-data.txt");
            } catch (BindException e) {
                // started already, from another sandbox class loader of this JVM
            }
            serverStarted = true;
        }
    }

    /** Stores the login as SignIn does and returns the SplashScreen that has begun to sign in with it. */
    static SplashScreen splashAfterLogin(String user, String password) throws IOException {
        startServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("Unm", user).putString("Psw", password).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return splash;
    }

    /** Lets SplashScreen sign in with the stored login and returns the menu it opens. */
    static MainMenu menuAfterLogin(String user, String password) throws IOException {
        return awaitNext(splashAfterLogin(user, password), MainMenu.class);
    }

    /** Signs in as {@link #menuAfterLogin} does, taps the menu tile and returns the screen it opens. */
    static <T extends Activity> T tileScreen(String user, String password, int tile, Class<T> screen) throws IOException {
        MainMenu menu = menuAfterLogin(user, password);
        tapTile(menu, tile);
        return awaitNext(menu, screen);
    }

    /** Taps the menu's grid tile at {@code position}. */
    static void tapTile(MainMenu menu, int position) {
        GridView grid = menu.findViewById(R.id.main_grideview);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** Waits for a message dialog (exception_dialog or report_not_created_dialog) and returns its title. */
    static String awaitDialogTitle() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title_d) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.getWindow().getDecorView(), R.id.title_d);
    }

    /** The activity that {@code from} started last, asserted to be {@code next}, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until {@code from} starts an activity, then opens it as {@link #next} does. */
    static <T extends Activity> T awaitNext(Activity from, Class<T> next) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, next);
    }

    /** The row view at {@code position} of the list {@code listId}. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Text of the TextView {@code id} inside {@code parent}. */
    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
