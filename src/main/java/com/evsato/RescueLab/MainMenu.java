/*
 * Shows the main menu as a grid of image tiles and turns each handled tap into either a direct
 * screen change or a server fetch. For a fetch, clickOnGridView sets count, shows the shared
 * progress dialog and starts an AsyncTaskData with a URL from Common. The task reads the reply on
 * a background thread and, back on the main thread, passes it to the parser that count selects.
 * Each parser builds a model list from the reply's "Data" object, stores it in a static list in
 * Common, dismisses the dialog and starts the screen for that list.
 */
package com.evsato.RescueLab;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.RescueLab.Adapter.MainMenu_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Common.ConnectionDetector;
import com.evsato.RescueLab.Model.AdminReportsModel;
import com.evsato.RescueLab.Model.CollectionPointsModel;
import com.evsato.RescueLab.Model.OurDoctorModel;
import com.evsato.RescueLab.Model.PatientReportsModel;
import com.evsato.RescueLab.Model.TestListModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu extends AppCompatActivity {

    GridView gridView;
    /**
     * These are drawable ids in grid order. The position a tap reports is an index into this
     * array, and clickOnGridView switches on that same index, so reordering the array changes
     * which tile runs which action.
     */
    int images[] = {R.drawable.view_reports, R.drawable.our_doctors,R.drawable.services,R.drawable.tests, R.drawable.feedback, R.drawable.location, R.drawable.about_us};
    MainMenu_Adapter adapter;

    /**
     * The dialog is created once in onCreate and shared by every request. It is shown before a
     * fetch starts and dismissed by whichever parser handles the reply, or straight away when
     * there is no connection.
     */
    ProgressDialog pd;
    SharedPreferences sp;
    SharedPreferences.Editor Ed;

    /**
     * Tells onPostExecute which parser to run: 0 patient reports, 1 admin reports, 2 doctors, 4
     * tests, 6 collection points. It is set before each request, and each task keeps the value
     * it was made with.
     */
    int count = 0;
    /**
     * Holds today's date as MM/dd/yyyy, set once by funCurrentDate in onCreate. It is used for
     * both fromDate and toDate of the admin report request.
     */
    String str_currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        pd = new ProgressDialog(this);
        pd.setMessage("loading");

        TextView txt = findViewById(R.id.user_name);
        // Common.signInModel must be set before this screen is created; the welcome text and both
        // report branches read it.
        txt.setText("Welcome :"+Common.signInModel.getUserName());

        gridViewSetup();
        // funCurrentDate has to run here so that str_currentDate is ready before any tile tap
        // builds an admin report URL.
        funCurrentDate();

        findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = MainMenu.this.getSharedPreferences("Login", MODE_PRIVATE);
                Ed = sp.edit();
                // clear() removes every key in the "Login" preferences file, not just one entry.
                Ed.clear();
                // commit writes the cleared preferences synchronously, before SignIn is started.
                Ed.commit();
                Intent intent = new Intent(MainMenu.this, SignIn.class);
                startActivity(intent);
                // finish() takes the menu off the back stack, so Back from SignIn does not return
                // to it.
                finish();
            }
        });
    }

    public void gridViewSetup() {
        gridView = findViewById(R.id.main_grideview);
        adapter = new MainMenu_Adapter(MainMenu.this, images);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // i is the tapped tile's index in images.
                clickOnGridView(i);
            }
        });
    }

    private void clickOnGridView(int pos) {
        switch (pos) {
            case 0:
                // In case 0 the connection check comes first, and the dialog is shown only once a
                // request is certain to start. If both ids are the text "null", no request is made
                // and nothing is shown.
                if (new ConnectionDetector(MainMenu.this).isConnectingToInternet()) {
                    // The id is compared with the four-letter text "null", not with a null
                    // reference. A login with a patient id takes the patient report path.
                    if (!Common.signInModel.getPatientId().equals("null")){
                        count=0;
                        pd.show();
                        // With patient id 42, the URL is Common.View_patient_reports_url followed
                        // by 42&PartyLocationId=, which leaves PartyLocationId empty.
                        String url=Common.View_patient_reports_url+Common.signInModel.getPatientId()+"&PartyLocationId=";
                        new AsyncTaskData().execute(url);
                    }else {
                        if (!Common.signInModel.getPartyLocationId().equals("null")){
                            pd.show();
                            count=1;
                            // On the admin path, today's date goes in as both fromDate and toDate,
                            // and the other filters are sent empty.
                            String url=Common.View_admin_reports_url+Common.signInModel.getPartyLocationId()+"&fromDate="+str_currentDate+"&toDate="+str_currentDate+"&ExtRef=&IntRef=&PatientOrderNo=&PatientName=&Mobile=";
                            new AsyncTaskData().execute(url);
                        }
                    }
                }else {
                    Toast.makeText(MainMenu.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }

                break;

            case 1:
                count=2;
                // Unlike case 0, cases 1, 3 and 5 show the dialog before the connection check and
                // dismiss it again when offline.
                pd.show();
                if (new ConnectionDetector(MainMenu.this).isConnectingToInternet()) {
                    new AsyncTaskData().execute(Common.Our_doctors_url);
                }else {
                    pd.dismiss();
                    Toast.makeText(MainMenu.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                //our services simple activity..
                Intent servi = new Intent(MainMenu.this, OurServices.class);
                // The service list is built locally by OurServices, so this tile needs no request
                // and no count value.
                startActivity(servi);
                break;

            case 3:
                count=4;
                pd.show();
                if (new ConnectionDetector(MainMenu.this).isConnectingToInternet()) {
                    new AsyncTaskData().execute(Common.Test_list_url);
                }else {
                    pd.dismiss();
                    Toast.makeText(MainMenu.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
                break;

            case 5:
                Log.d("Doc","Calling locatioon task.");
                count = 6;
                pd.show();
                if (new ConnectionDetector(MainMenu.this).isConnectingToInternet()) {
                    new AsyncTaskData().execute(Common.Collection_points_url);
                }else {
                    pd.dismiss();
                    Toast.makeText(MainMenu.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    void funCurrentDate() {
        Calendar calander = Calendar.getInstance();
        // The MM/dd/yyyy pattern gives a two-digit month and day and a four-digit year, joined by
        // slashes, all taken from the current instant in the device's time zone.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy");
        str_currentDate = simpledateformat.format(calander.getTime());
    }

    /**
     * An AsyncTask instance can be executed only once, so each tap creates a new one, and data
     * starts empty for each request.
     */
    public class AsyncTaskData extends AsyncTask<String, String, String> {

        /**
         * Collects the reply body. Lines are joined with no separator because readLine drops line
         * endings, and the JSON parsers do not need the breaks between tokens.
         */
        String data = "";

        /**
         * The parser this request needs, taken from MainMenu's count when the task is made, so a
         * tap on another tile while it runs cannot change it.
         */
        int count = MainMenu.this.count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only strings[0] is used; every execute call in this class passes exactly one URL.
            Log.d("Doc","url :"+strings[0]);
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // getInputStream throws an IOException for an error status such as 404 or 500, so
                // those replies also end in the catch blocks below.
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    data = data + line;
                }
            } catch (MalformedURLException e) {
                // After a failure the exception is only logged, and data keeps whatever was read,
                // often "". The parser then rejects that text as JSON.
                Log.d("Doc","Exception :"+e);
                e.printStackTrace();

            } catch (IOException e) {
                Log.d("Doc","Exception :"+e);
                e.printStackTrace();
            }
            Log.d("Doc","Data :"+data);
            // The returned string is delivered to onPostExecute on the main thread.
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The screen may have been rotated or left while the request ran
            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                return;
            }
            // Dispatch uses the task's own copy of count. Each parser dismisses the progress
            // dialog itself, on success and on failure alike.
            if (count == 0){
                getPatientReports(data);
                //for patient reports...
            }else if(count==1){
                getAdminReports(data);
                //for admin reports;
            }else if (count == 2){
                //for doctors list
                getOurDoctors(data);
            }else if (count == 4){
                getTestList(data);
                //for test list
            }else if (count == 6){
                //for collection points
                getCollectionPoints(data);
            }
        }
    }

    /**
     * Expects {"Data":{"PartyOrders":[...]}} and reads thirteen fields from each order with
     * getString. getString throws JSONException for a missing key, so one incomplete order
     * discards the whole list and shows the error dialog. It also turns numbers into text; for
     * example, a TotalAmount of 1500 becomes "1500".
     */
    private void getAdminReports(String data) {

        ArrayList<AdminReportsModel> arr = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(data);
            JSONObject obj = parent.getJSONObject("Data");

            JSONArray array = obj.getJSONArray("PartyOrders");
            for (int i = 0; i < array.length(); i++) {
                JSONObject reports = array.getJSONObject(i);
                String PatientOrderId = reports.getString("PatientOrderId");
                String PatientLabReportAlertId = reports.getString("PatientLabReportAlertId");
                String PatientOrderNo = reports.getString("PatientOrderNo");
                String PatientOrderOn = reports.getString("PatientOrderOn");
                String PartyRefNo = reports.getString("PartyRefNo");
                String ServiceOrderRefNo = reports.getString("ServiceOrderRefNo");
                String PatientName = reports.getString("PatientName");
                String TotalAmount = reports.getString("TotalAmount");
                String PatientAge = reports.getString("PatientAge");
                String Mobile1 = reports.getString("Mobile1");
                String NetBalance = reports.getString("NetBalance");
                String IsShowReport = reports.getString("IsShowReport");
                String Tests = reports.getString("Tests");

                arr.add(new AdminReportsModel(PatientOrderId,PatientLabReportAlertId, PatientOrderNo, PatientOrderOn, PartyRefNo, ServiceOrderRefNo, PatientName, TotalAmount, PatientAge, Mobile1, NetBalance, IsShowReport, Tests));
            }
            // The list is handed over through Common rather than the Intent. It is assigned before
            // startActivity, so it is in place when the next screen is created.
            pd.dismiss();

            Common.admin_reports_list=arr;

            Intent admin = new Intent(MainMenu.this, ViewAdminReports.class);
            startActivity(admin);
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            // This branch also handles an empty or non-JSON body from a failed download, since new
            // JSONObject("") throws JSONException.
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }
    }

    /**
     * Expects {"Data":{"PatientOrders":[...]}}. Eight fields per order are read as text, and
     * NetBalance is read with getDouble, which accepts a number or a numeric string and throws
     * JSONException otherwise. Any failure drops the whole list and shows the error dialog.
     */
    private void getPatientReports(String data) {
        Log.d("ViewPatientReport","patient report function");
        ArrayList<PatientReportsModel> arr = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(data);
            JSONObject obj = parent.getJSONObject("Data");

            JSONArray array = obj.getJSONArray("PatientOrders");
            Log.d("ViewPatientReport","patient orders array :"+array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject reports = array.getJSONObject(i);

                String ReVerifiedCount = reports.getString("ReVerifiedCount");
                String PatientOrderId = reports.getString("PatientOrderId");
                String LocationName = reports.getString("LocationName");
                String PatientId = reports.getString("PatientId");
                String PatientNo = reports.getString("PatientNo");
                String PatientOrderNo = reports.getString("PatientOrderNo");
                String IsShowReport = reports.getString("IsShowReport");
                String CreatedOn = reports.getString("CreatedOn");
                double NetBalance = reports.getDouble("NetBalance");


                arr.add(new PatientReportsModel(ReVerifiedCount, PatientOrderId, LocationName, PatientId, PatientNo, PatientOrderNo, IsShowReport, CreatedOn, NetBalance));
            }

            // These lines only log each parsed balance; they change no state.
            for (int x=0; x<arr.size(); x++){
                Log.d("NetBalanceIssue","net Balance :"+arr.get(x).getNetBalance());
            }
            pd.dismiss();

            Log.d("ViewPatientReport","list size :"+arr.size());
            // The result replaces any earlier patient list before ViewPatientReports is started.
            Common.patient_reports_list = arr;

            Intent reports = new Intent(MainMenu.this, ViewPatientReports.class);
            startActivity(reports);
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            Log.d("ViewPatientReport","exception:"+e.getMessage());
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }
    }



    /**
     * Expects {"Data":{"Services":[...]}}, with four text fields per test. The result is stored as
     * Common.test_list for the Test_list screen, and one missing field drops the whole list.
     */
    private void getTestList(String data) {
        Log.d("Test","getOurDoctors function.");

        ArrayList<TestListModel> arr = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(data);
            JSONObject child = parent.getJSONObject("Data");

            JSONArray array = child.getJSONArray("Services");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String TESTNAME = obj.getString("TESTNAME");
                String SPECIMEN = obj.getString("SPECIMEN");
                String PRICE = obj.getString("PRICE");
                String ReportTime = obj.getString("ReportTime");

                arr.add(new TestListModel(TESTNAME,SPECIMEN,PRICE,ReportTime));
            }

            pd.dismiss();
            Common.test_list = arr;

            Intent test_list = new Intent(MainMenu.this, Test_list.class);
            startActivity(test_list);
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }
    }


    /**
     * Expects {"Data":{"Doctors":[...]}}, with four text fields per doctor. The list goes to
     * Common.doctors_list before Our_Doctors starts, and any missing field shows the error dialog
     * instead.
     */
    private void getOurDoctors(String data) {
        Log.d("Doc","getOurDoctors function.");

        ArrayList<OurDoctorModel> arr = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(data);
            JSONObject child = parent.getJSONObject("Data");

            JSONArray array = child.getJSONArray("Doctors");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String Name = obj.getString("Name");
                String Mobile1 = obj.getString("Mobile1");
                String Speciality = obj.getString("Speciality");
                String Qualification = obj.getString("Qualification");

                arr.add(new OurDoctorModel(Name,Mobile1,Speciality,Qualification));
            }
            pd.dismiss();
            Common.doctors_list = arr;

            Intent doctors = new Intent(MainMenu.this, Our_Doctors.class);
            startActivity(doctors);
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }
    }

    /**
     * Expects {"Data":{"CollectionPoints":[...]}}, with ten text fields per point. Latitude and
     * Longitude stay as text here and are parsed only when a row is tapped in Collection_Points.
     */
    private void getCollectionPoints(String data){
        Log.d("Loc","getCollectionPoints function.");

        ArrayList<CollectionPointsModel> arr = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(data);
            JSONObject child = parent.getJSONObject("Data");

            JSONArray array = child.getJSONArray("CollectionPoints");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
               String  PartyId=obj.getString("PartyId");
                String PartyLocationId=obj.getString("PartyLocationId");
                String PartyCode=obj.getString("PartyCode");
                String PartyName=obj.getString("PartyName");
                String GST=obj.getString("GST");
                String Mobile1=obj.getString("Mobile1");
                String AddressDetail=obj.getString("AddressDetail");
                String AreaName=obj.getString("AreaName");
                String Longitude=obj.getString("Longitude");
                String Latitude=obj.getString("Latitude");


                arr.add(new CollectionPointsModel(PartyId,PartyLocationId,PartyCode,PartyName,GST,Mobile1,AddressDetail,AreaName,Longitude,Latitude));
            }
            pd.dismiss();
            // Collection_Points reads this list in onCreate, so it must be assigned before the
            // activity starts, as it is here.
            Common.collection_list = arr;

            Intent collection = new Intent(MainMenu.this, Collection_Points.class);
            startActivity(collection);
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }
    }

    /**
     * txt is the message and btn the label of the dialog's single button, which only closes the
     * dialog. It is shown after the progress dialog has been dismissed.
     */
    void Exception_Dialog(String txt, String btn) {
        Log.d("ReportDownload","report_not created dialog.");
        final Dialog dialog = new Dialog(this);
        // The transparent window background lets the exception_dialog layout's own shape show
        // through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must be called before setContentView, so these two lines cannot
        // swap places.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exception_dialog);
        // Touches outside the dialog do not close it, so the user has to press the button.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv = dialog.findViewById(R.id.title_d);
        tv.setText(txt);

        TextView btn_d = dialog.findViewById(R.id.btn_d);
        btn_d.setText(btn);

        btn_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
