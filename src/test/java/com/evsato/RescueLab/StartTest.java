package com.evsato.RescueLab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.next(splash, SignIn.class);
    }

    @Test
    public void splashWithStoredLoginSignsInAndGreetsTheUser() throws Exception {
        MainMenu menu = Screens.menuAfterLogin("ayesha", "ayesha123");
        assertEquals("Welcome :ayesha", Screens.text(menu.getWindow().getDecorView(), R.id.user_name));
    }
}
