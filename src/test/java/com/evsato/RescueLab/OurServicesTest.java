/*
 * Checks the services tile end to end: a session is set directly, tile 2 opens a list of two
 * services, and read more on the second row opens a detail screen that repeats its short text and
 * adds its long text and picture.
 */
package com.evsato.RescueLab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Model.SignInModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OurServicesTest {

    @Test
    public void servicesTileListsBothServicesAndReadMoreShowsTheSecond() {
        // The signed-in session is set by hand rather than through SplashScreen, so this test
        // makes no login round trip.
        Common.signInModel = new SignInModel("true", "ali", "7", "Main Lab", "null");
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Screens.tapTile(menu, 2);

        OurServices services = Screens.next(menu, OurServices.class);
        View first = Screens.row(services, R.id.services_recyclerview, 0);
        View second = Screens.row(services, R.id.services_recyclerview, 1);
        // Service names end with a space, and the expected strings keep it.
        assertEquals("CLINICAL CHEMISTRY ", Screens.text(first, R.id.service_name));
        assertTrue(Screens.text(first, R.id.service_shorttext).startsWith("Clinical Chemistry Tests Laboratory"));
        assertEquals("HISTOPATHOLOGY ", Screens.text(second, R.id.service_name));
        String secondShort = Screens.text(second, R.id.service_shorttext);
        assertTrue(secondShort.startsWith("Rescue Lab has a long history"));

        second.findViewById(R.id.read_more_btn).performClick();
        OurServicesDetail detail = Screens.next(services, OurServicesDetail.class);
        assertEquals(secondShort, Screens.text(detail.getWindow().getDecorView(), R.id.detail_short_text));
        assertTrue(Screens.text(detail.getWindow().getDecorView(), R.id.detail_long_text).startsWith("The specimens are grossed"));
        ImageView image = detail.findViewById(R.id.detail_service_image);
        // Compares the resource the drawable was made from, since drawables have no useful
        // equality; s2 goes with the second service.
        assertEquals(R.drawable.s2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
