/*
 * Holds the app-wide state as public static fields: the lab server's endpoint addresses, the
 * signed-in user's record, and the lists and selected records that screens fill and read. Every
 * endpoint string is joined to Server_url once, when the class is first loaded, so changing
 * Server_url at run time does not change them. The lists are single shared instances and start
 * empty, and nothing here clears or locks them. The single-record fields and is_admin start as
 * null and stay null until some code assigns them.
 */
package com.evsato.RescueLab.Common;

import com.evsato.RescueLab.Model.AdminReportsModel;
import com.evsato.RescueLab.Model.CollectionPointsModel;
import com.evsato.RescueLab.Model.OurDoctorModel;
import com.evsato.RescueLab.Model.OurServicesModel;
import com.evsato.RescueLab.Model.PatientReportDetailModel;
import com.evsato.RescueLab.Model.PatientReportsModel;
import com.evsato.RescueLab.Model.SignInModel;
import com.evsato.RescueLab.Model.TestListModel;

import java.util.ArrayList;

public class Common
{
    // The lab server's address; a run or a test points it elsewhere with -Drescuelab.server=http://host:port
    public static String   Server_url =   System.getProperty("rescuelab.server", "http://203.0.113.10:91");
    /**
     * Ends in "?UserName=", so the caller appends the user name as text, for example Sign_in_url +
     * "abc" gives "…/login?UserName=abc". Any further query parameters are the caller's to add.
     */
    public static String   Sign_in_url =   Server_url + "/api/ERP/login?UserName=";
    /**
     * Expects a patient id appended after "PatientId=". Common.signInModel.getPatientId() is a
     * value of that kind.
     */
    public static String   View_patient_reports_url =   Server_url + "/api/ERP/PatientOrderMaster?PatientId=";
    /**
     * Expects a PatientOrderId appended. The getPatientOrderId() of a PatientReportsModel or
     * AdminReportsModel gives a value of that kind.
     */
    public static String   View_patient_reports_detail_url =   Server_url + "/api/ERP/PatientOrderDetail?PatientOrderId=";
    /**
     * Expects a PartyLocationId appended. SignInModel.getPartyLocationId() gives a value of that
     * kind.
     */
    public static String   View_admin_reports_url =   Server_url + "/api/ERP/GetPartyOrders?PartyLocationId=";
    /**
     * Used as is, with no query value appended. The same holds for the collection-point, service
     * and doctor addresses below.
     */
    public static String   Test_list_url =   Server_url + "/api/ERP/TestListForLab";
    public static String   Collection_points_url =   Server_url + "/api/ERP/CollectionPoints";
    public static String   Our_services_url =   Server_url + "/api/ERP/Services";
    public static String   Our_doctors_url =   Server_url + "/api/ERP/Doctors";

    /**
     * Starts as an empty SignInModel whose fields are all null, so it is never null itself but
     * holds no user until its fields are set or it is replaced.
     */
    public static SignInModel signInModel =   new SignInModel();
    /**
     * A single service record shared between screens, not a list. All its fields start empty.
     */
    public static OurServicesModel serviceData =   new OurServicesModel();

    /**
     * Shared, mutable lists. A screen that refills one must clear it first, or the new rows are
     * appended after the old ones.
     */
    public static ArrayList<PatientReportsModel> patient_reports_list =   new ArrayList<>();
    public static ArrayList<PatientReportDetailModel> patient_reports_detail_list =   new ArrayList<>();
    public static ArrayList<AdminReportsModel> admin_reports_list =   new ArrayList<>();
    public static ArrayList<TestListModel> test_list =   new ArrayList<>();
    public static ArrayList<OurDoctorModel> doctors_list =   new ArrayList<>();
    public static ArrayList<CollectionPointsModel> collection_list =   new ArrayList<>();

    /**
     * The report row a user picked, kept here for the next screen to read. It is null until
     * assigned.
     */
    public static PatientReportsModel patient_report_data;
    public static AdminReportsModel admin_report_data;

    /**
     * Is a boxed Boolean and null until set, so unboxing it with if (Common.is_admin) before it is
     * assigned throws a NullPointerException.
     */
    public static Boolean is_admin;
}
