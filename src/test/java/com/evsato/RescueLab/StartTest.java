/*
 * Tests the app's start: without a stored login the splash screen opens SignIn after its delay,
 * with a stored login it signs in and opens the greeting menu, and when that login is refused it
 * drops its spinner and opens SignIn. A last test checks that the menu grid's tiles keep their own
 * pictures after scrolling.
 */
package com.evsato.RescueLab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutStoredLoginOpensSignInAfterItsDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // After 2900 ms nothing has started, and 200 ms more (3100 in all) opens SignIn, so the
        // delay lies between those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.next(splash, SignIn.class);
    }

    @Test
    public void splashWithStoredLoginSignsInAndGreetsTheUser() throws Exception {
        MainMenu menu = Screens.menuAfterLogin("ayesha", "ayesha123");
        assertEquals("Welcome :ayesha", Screens.text(menu.getWindow().getDecorView(), R.id.user_name));

        // a password with characters that a query string reserves
        menu = Screens.menuAfterLogin("sana", "sana 27&lab");
        assertEquals("Welcome :sana", Screens.text(menu.getWindow().getDecorView(), R.id.user_name));
    }

    @Test
    public void refusedStoredLoginDropsTheSpinnerAndOpensSignIn() throws Exception {
        SplashScreen splash = Screens.splashAfterLogin("ayesha", "changed");
        Screens.awaitNext(splash, SignIn.class);
        // The splash screen's progress dialog pd must be dismissed when the login is refused.
        assertFalse(splash.pd.isShowing());
    }

    @Test
    public void menuTilesKeepTheirOwnPicturesAfterScrolling() throws Exception {
        MainMenu menu = Screens.menuAfterLogin("ayesha", "ayesha123");
        GridView grid = menu.findViewById(R.id.main_grideview);
        // Scrolling far past the end makes the grid reuse tile views, so a picture left over in a
        // reused view would show up below.
        grid.scrollListBy(10_000);
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < grid.getChildCount(); i++) {
            // getChildAt indexes the visible children, so the adapter position is the first
            // visible position plus the child index.
            int position = grid.getFirstVisiblePosition() + i;
            ImageView image = grid.getChildAt(i).findViewById(R.id.grid_item_image);
            // menu.images holds the drawable resource for each position, and resource ids are
            // compared because drawables have no useful equality.
            assertEquals("tile " + position, menu.images[position], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
