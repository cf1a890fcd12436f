/*
 * Exercises the report screens for two kinds of login against the lab server: a patient's order
 * list, and a partner location's list with a date-range search. Both open an order's tests through
 * the detail button and download a test's PDF, which must be saved under RescueLabReports in
 * external storage, match the served file byte for byte and be opened through a FileProvider URI.
 * Further cases cover dues, a pending report, a failed download and server answers that are not
 * JSON, each of which must show a titled message dialog and start nothing.
 */
package com.evsato.RescueLab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsato.RescueLab.Common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Month-first, zero-padded format of the dates in list rows and date fields, used to build the
     * expected text from today's date.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /**
     * FileProvider keeps its roots in a static cache, made from the external storage folder of the
     * first use; Robolectric gives each test a folder of its own.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, so it is reached by reflection; if it were missing,
        // getDeclaredField would throw and fail every test in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Where the app is expected to save a downloaded report, inside the current test's external
     * storage folder.
     */
    static File saved(String file) {
        return new File(Environment.getExternalStorageDirectory(), "RescueLabReports/" + file);
    }

    /** Taps the detail button of a report list row and returns the order's tests screen. */
    static PatientReportDetail openOrder(Activity reports, int listId, int row) {
        Screens.row(reports, listId, row).findViewById(R.id.detail).performClick();
        // The wait is needed because the reports screen starts the detail screen only after the
        // order's tests have come back from the server.
        return Screens.awaitNext(reports, PatientReportDetail.class);
    }

    /** Taps a test's download button and waits for the PDF viewer the app starts. */
    static Intent download(PatientReportDetail detail, int row) {
        Screens.row(detail, R.id.patient_report_detail_recyclerview, row).findViewById(R.id.download_btn).performClick();
        // peek leaves the intent queued so that the next line can take it; the download runs in
        // the background, hence the wait.
        Screens.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * Checks that an intent opens the saved file as a PDF: the URI must be the one FileProvider
     * builds for the app's provider authority, and the saved bytes must equal the served file
     * under stubs/reports.
     */
    static void assertViewsPdf(Activity from, Intent view, String file) throws Exception {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(FileProvider.getUriForFile(from, "com.evsato.RescueLab.provider", saved(file)), view.getData());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/reports", file)), Files.readAllBytes(saved(file).toPath()));
    }

    /**
     * Tile 0 opens a different report screen for each kind of login: the partner login gets
     * ViewAdminReports and the patient login gets ViewPatientReports.
     */
    static ViewAdminReports partnerReports() throws Exception {
        return Screens.tileScreen("cityhospital", "city123", 0, ViewAdminReports.class);
    }

    static ViewPatientReports patientReports() throws Exception {
        return Screens.tileScreen("ayesha", "ayesha123", 0, ViewPatientReports.class);
    }

    @Test
    public void patientOpensAnOrderAndViewsItsDownloadedReport() throws Exception {
        ViewPatientReports reports = patientReports();
        RecyclerView list = reports.findViewById(R.id.view_patient_reports_recyclerview);
        // Of the patient's three orders, the tests below use row 1 as the paid order with a
        // pending and a failing report, and row 2 as the order with dues.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = Screens.row(reports, R.id.view_patient_reports_recyclerview, 0);
        assertEquals("ORD-9001", Screens.text(first, R.id.order_no));
        assertEquals("03/02/2026", Screens.text(first, R.id.date));
        assertEquals("Main Lab Gulberg", Screens.text(first, R.id.location));

        PatientReportDetail detail = openOrder(reports, R.id.view_patient_reports_recyclerview, 0);
        View test = Screens.row(detail, R.id.patient_report_detail_recyclerview, 0);
        assertEquals("Complete Blood Count", Screens.text(test, R.id.test_name));
        assertEquals("Verified", Screens.text(test, R.id.test_status));

        assertViewsPdf(detail, download(detail, 0), "cbc-9001.pdf");
        // Kept so that the second tap can be shown not to rewrite the file.
        long downloadedAt = saved("cbc-9001.pdf").lastModified();

        // a second tap opens the saved file at once, with no new download
        Screens.row(detail, R.id.patient_report_detail_recyclerview, 0).findViewById(R.id.download_btn).performClick();
        // No wait is needed, since the viewer intent is already queued when performClick returns.
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        // An unchanged modification time shows that the file was not written again.
        assertEquals(downloadedAt, saved("cbc-9001.pdf").lastModified());
    }

    @Test
    public void partnerLocationListsTodaysOrdersAndViewsAReport() throws Exception {
        ViewAdminReports reports = partnerReports();
        RecyclerView list = reports.findViewById(R.id.view_admin_reports_recyclerview);
        // Before any search, the partner list holds only today's orders, two of them.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = Screens.row(reports, R.id.view_admin_reports_recyclerview, 0);
        assertEquals("ORD-9004", Screens.text(first, R.id.order_no));
        // The expected date is built at run time, so the check holds on any day.
        assertEquals(LocalDate.now().format(DATE), Screens.text(first, R.id.date));
        assertEquals("City Hospital Point", Screens.text(first, R.id.location));

        PatientReportDetail detail = openOrder(reports, R.id.view_admin_reports_recyclerview, 0);
        assertEquals("Liver Function Test", Screens.text(Screens.row(detail, R.id.patient_report_detail_recyclerview, 0), R.id.test_name));
        assertViewsPdf(detail, download(detail, 0), "lft-9004.pdf");
    }

    /** Picks the date in the picker that tapping the date field opens. */
    static void pick(ViewAdminReports reports, int field, LocalDate date) {
        reports.findViewById(field).performClick();
        // The click is expected to open a DatePickerDialog, taken as the latest dialog; any other
        // dialog type fails the cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero while LocalDate months run from 1 to 12, so March (3)
        // is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the date-set callback, so the field shows the date before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findListsOnlyTheOrdersInTheChosenRange() throws Exception {
        ViewAdminReports reports = partnerReports();
        RecyclerView list = reports.findViewById(R.id.view_admin_reports_recyclerview);

        // The range from 12 to 5 days ago holds one order, ORD-9006; today's two orders lie
        // outside it.
        pick(reports, R.id.fromDate, LocalDate.now().minusDays(12));
        pick(reports, R.id.toDate, LocalDate.now().minusDays(5));
        assertEquals(LocalDate.now().minusDays(12).format(DATE), Screens.text(reports.getWindow().getDecorView(), R.id.fromDate));
        reports.findViewById(R.id.find).performClick();
        // The search answer arrives in the background, so this waits for the count to move off the
        // initial two.
        Screens.waitFor(() -> list.getAdapter().getItemCount() != 2);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ORD-9006", Screens.text(Screens.row(reports, R.id.view_admin_reports_recyclerview, 0), R.id.order_no));

        // Moving the end to today takes in the older order and today's two, three in all.
        pick(reports, R.id.toDate, LocalDate.now());
        reports.findViewById(R.id.find).performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() != 1);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void reportOfAnOrderWithDuesIsNotDownloaded() throws Exception {
        ViewPatientReports reports = patientReports();
        // Row 2 of the patient list is the order with an unpaid balance.
        PatientReportDetail detail = openOrder(reports, R.id.view_patient_reports_recyclerview, 2);
        Screens.row(detail, R.id.patient_report_detail_recyclerview, 0).findViewById(R.id.download_btn).performClick();
        // The dues dialog takes the place of the download: no file is saved and no viewer is
        // started.
        assertEquals("For access this report,please clear your dues.", Screens.awaitDialogTitle());
        assertFalse(saved("thyroid-9003.pdf").exists());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // a partner location's order: the balance is that order's
        PatientReportDetail partnerDetail = openOrder(partnerReports(), R.id.view_admin_reports_recyclerview, 1);
        Screens.row(partnerDetail, R.id.patient_report_detail_recyclerview, 0).findViewById(R.id.download_btn).performClick();
        assertEquals("For access this report,please clear your dues.", Screens.awaitDialogTitle());
        // As for the patient, the partner's report file must not exist afterwards.
        assertFalse(saved("electrolytes-9005.pdf").exists());
    }

    @Test
    public void pendingReportOfAPaidOrderSaysSo() throws Exception {
        // Row 1 is the paid order; its first test's report is pending and its second test's
        // download fails.
        PatientReportDetail detail = openOrder(patientReports(), R.id.view_patient_reports_recyclerview, 1);
        Screens.row(detail, R.id.patient_report_detail_recyclerview, 0).findViewById(R.id.download_btn).performClick();
        // trim is needed because this title carries whitespace around its text.
        assertEquals("Report is still pending.", Screens.awaitDialogTitle().trim());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        PatientReportDetail detail = openOrder(patientReports(), R.id.view_patient_reports_recyclerview, 1);
        Screens.row(detail, R.id.patient_report_detail_recyclerview, 1).findViewById(R.id.download_btn).performClick();
        assertEquals("Server is not responding at the moment.please wait.", Screens.awaitDialogTitle());
        assertFalse(saved("vitd-9002.pdf").exists()); // so a later tap downloads again
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void unreadableOrderAnswerShowsTheServerDialog() throws Exception {
        ViewPatientReports reports = patientReports();
        // The URL field is static and shared by the whole JVM, so it is saved here and restored in
        // finally; otherwise a failed assertion would leave it changed for later tests.
        String detailUrl = Common.View_patient_reports_detail_url;
        // a stand-in address that answers with a PDF, not JSON
        Common.View_patient_reports_detail_url = Common.Server_url + "/PatientReport/cbc-9001.pdf?PatientOrderId=";
        try {
            Screens.row(reports, R.id.view_patient_reports_recyclerview, 0).findViewById(R.id.detail).performClick();
            assertEquals("Server is not responding at the moment.please wait.", Screens.awaitDialogTitle());
        } finally {
            Common.View_patient_reports_detail_url = detailUrl;
        }
        // The progress dialog pd must be dismissed on this error path as well.
        assertFalse(reports.pd.isShowing());
        // The tests screen is not started when the order's answer cannot be read.
        assertNull(shadowOf(reports).getNextStartedActivity());
    }

    @Test
    public void unreadablePartnerAnswersShowTheServerDialogAndDropTheSpinner() throws Exception {
        ViewAdminReports reports = partnerReports();
        String listUrl = Common.View_admin_reports_url;
        String detailUrl = Common.View_patient_reports_detail_url;
        // stand-in addresses that answer with a PDF, not JSON
        Common.View_admin_reports_url = Common.Server_url + "/PatientReport/cbc-9001.pdf?PartyLocationId=";
        Common.View_patient_reports_detail_url = Common.Server_url + "/PatientReport/cbc-9001.pdf?PatientOrderId=";
        try {
            // find sends the date-range search to the list URL, which now answers with a PDF.
            reports.findViewById(R.id.find).performClick();
            assertEquals("Server is not responding at the moment.please wait.", Screens.awaitDialogTitle());
            assertFalse(reports.pd.isShowing());

            // Clears the recorded dialogs so that awaitDialogTitle waits for the detail tap's own
            // dialog instead of returning the earlier one at once.
            ShadowDialog.reset();
            // Row 0 is still the row of the initial list, fetched before the URLs were changed.
            Screens.row(reports, R.id.view_admin_reports_recyclerview, 0).findViewById(R.id.detail).performClick();
            assertEquals("Server is not responding at the moment.please wait.", Screens.awaitDialogTitle());
            assertFalse(reports.pd.isShowing());
        } finally {
            Common.View_admin_reports_url = listUrl;
            Common.View_patient_reports_detail_url = detailUrl;
        }
        // Neither failed answer starts another screen.
        assertNull(shadowOf(reports).getNextStartedActivity());
    }
}
