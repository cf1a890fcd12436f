/*
 * Robolectric tests for the menu tiles that list doctors, lab tests and collection points, driven
 * through Screens: each test signs in with a stored login, taps a grid tile by position and reads
 * the rows of the RecyclerView that the tile opens. Other tests check the search filter on the
 * tests list, the map button's Google Maps intent or its toast, the toast that each server-backed
 * tile shows when no network is active, and that an answer arriving after the menu is destroyed
 * starts nothing.
 */
package com.evsato.RescueLab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuListsTest {

    @Test
    public void doctorsTileListsEachDoctorInItsFields() throws Exception {
        // Tile positions follow the grid order, so position 1 opens the doctors list; reordering
        // the tiles changes every index used in this class.
        Our_Doctors doctors = Screens.tileScreen("ayesha", "ayesha123", 1, Our_Doctors.class);

        // Doctor rows show the server's values verbatim, with no label prefixes.
        View second = Screens.row(doctors, R.id.doctors_recyclerview, 1);
        assertEquals("Dr. Nadia Rauf", Screens.text(second, R.id.dr_name));
        assertEquals("Hematologist", Screens.text(second, R.id.specialization));
        assertEquals("MBBS, MCPS, FCPS (Hematology)", Screens.text(second, R.id.degrees));
        assertEquals("03451234567", Screens.text(second, R.id.phn_no));
    }

    @Test
    public void testsTileListsPricesWithNaForAMissingReportTime() throws Exception {
        // Tile 3 opens the test price list, whose fields carry label prefixes such as "Price : ".
        Test_list tests = Screens.tileScreen("ayesha", "ayesha123", 3, Test_list.class);
        View first = Screens.row(tests, R.id.test_list_recyclerview, 0);
        assertEquals("Complete Blood Count", Screens.text(first, R.id.test_name));
        assertEquals("Specimen : Whole Blood (EDTA)", Screens.text(first, R.id.test_specimen));
        assertEquals("Price : 800.00", Screens.text(first, R.id.test_price));
        // A report time that is present is shown as given; the next two rows check the N/A
        // fallback.
        assertEquals("Report Time : Same day", Screens.text(first, R.id.test_report_time));
        // null, then empty
        assertEquals("Report Time : N/A", Screens.text(Screens.row(tests, R.id.test_list_recyclerview, 2), R.id.test_report_time));
        assertEquals("Report Time : N/A", Screens.text(Screens.row(tests, R.id.test_list_recyclerview, 3), R.id.test_report_time));
    }

    @Test
    public void searchNarrowsTheTestsByNameInAnyCaseAndClearingShowsAll() throws Exception {
        Test_list tests = Screens.tileScreen("ayesha", "ayesha123", 3, Test_list.class);
        SearchView search = tests.findViewById(R.id.test_prices_searchview);
        RecyclerView list = tests.findViewById(R.id.test_list_recyclerview);

        // setQuery with submit false still fires the text-change listener, so the filter runs
        // without submitting; the upper-case query matching two rows shows that case is ignored.
        search.setQuery("BLOOD", false);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Blood Glucose Fasting", Screens.text(Screens.row(tests, R.id.test_list_recyclerview, 1), R.id.test_name));
        search.setQuery("urine", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // An empty query brings back all five rows, the size of the unfiltered list.
        search.setQuery("", false);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void locationTileListsPointsAndMapOpensGoogleMapsAtThePoint() throws Exception {
        // Tile 5 opens the collection points; these labels have no space after the colon.
        Collection_Points points = Screens.tileScreen("ayesha", "ayesha123", 5, Collection_Points.class);
        View first = Screens.row(points, R.id.collectionpoints_recyclerview, 0);
        assertEquals("Address :12 Main Boulevard, Gulberg III", Screens.text(first, R.id.address));
        assertEquals("Phone# :04235761234", Screens.text(first, R.id.phn_no));

        // The map button must start a view intent aimed at the Google Maps package, with a daddr
        // query built from the row's coordinates written to six decimals.
        first.findViewById(R.id.location_on_map_btn).performClick();
        Intent map = shadowOf(points).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertTrue(map.getData().toString().contains("daddr=31.520400,74.343600"));
    }

    @Test
    public void mapOfAPointWithZeroCoordinatesToastsInstead() throws Exception {
        Collection_Points points = Screens.tileScreen("ayesha", "ayesha123", 5, Collection_Points.class);
        for (int row : new int[] {1, 2}) { // "0.0", then "0.000000"
            // The shadow keeps the last toast between clicks, so it is cleared before each click
            // to make the assertion see only that click's toast.
            ShadowToast.reset();
            Screens.row(points, R.id.collectionpoints_recyclerview, row).findViewById(R.id.location_on_map_btn).performClick();
            assertEquals("No location available on google map.", ShadowToast.getTextOfLatestToast());
            // No intent is started, so zero coordinates in either written form count as no
            // location.
            assertNull(shadowOf(points).getNextStartedActivity());
        }
    }

    @Test
    public void withoutNetworkTheServerTilesToastAndSendNoRequest() throws Exception {
        MainMenu menu = Screens.menuAfterLogin("ayesha", "ayesha123");
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report no connection, because it checks
        // for null before calling isConnected.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        for (int tile : new int[] {0, 1, 3, 5}) {
            // Cleared before each tap so that a tile showing no toast fails instead of passing on
            // the previous tile's toast.
            ShadowToast.reset();
            Screens.tapTile(menu, tile);
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        }
        // The short real sleep and the idle give any request that was started anyway time to
        // finish and post a screen change, so the null check below means something.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void answerArrivingAfterTheMenuIsDestroyedOpensNothing() throws Exception {
        // Run only for its side effects, the stored login and the session state that the newly
        // built menu relies on; the menu it returns is not used.
        Screens.menuAfterLogin("ayesha", "ayesha123");
        ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the request is answered within the tap
        // Tile 1 requests the doctors list, and its answer waits on the main looper until after
        // the menu is destroyed below.
        Screens.tapTile(menu.get(), 1);
        menu.pause().stop().destroy(); // as when the screen is rotated

        // Idling now delivers the answer to the destroyed menu, which must neither start the
        // doctors screen nor show a message dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        // The latest dialog must have no title_d view, so no message dialog came after the
        // destroy; this line throws if no dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.title_d));
    }
}
