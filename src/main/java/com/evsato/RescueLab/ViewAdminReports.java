/*
 * Lets a signed-in party search its patient orders by date range and open the test details of one
 * order. The Find button and a row tap both start an AsyncTaskData download. The screen's count
 * field, copied into each task when it is created, says whether the reply is the order list (0) or
 * one order's details (1). List replies rebuild Common.admin_reports_list and a fresh adapter;
 * detail replies fill Common.patient_reports_detail_list and open PatientReportDetail. The two
 * date pickers share the Calendar dateSelected, and the request reads its dates from the two text
 * views.
 */
package com.evsato.RescueLab;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evsato.RescueLab.Adapter.AdminReports_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.AdminReportsModel;
import com.evsato.RescueLab.Model.PatientReportDetailModel;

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

public class ViewAdminReports extends AppCompatActivity implements RecyclerViewClickListner {
    RecyclerView view;
    AdminReports_Adapter adapter;
    ProgressDialog pd;
    /**
     * Must be set before the task is created: 0 before the list request and 1 before the detail
     * request, since the task copies it in its field initializer.
     */
    int count = 0;
    TextView fromDateTextView, toDateTextView;
    /**
     * funCurrentDate, called from onCreate, replaces the FromDate and ToDate start values with
     * today's date before the screen is shown.
     */
    String str_currentDate, FromDate="05/01/2018", ToDate="07/01/2018";
    TextView find_filter_btn;
    private DatePickerDialog datePickerDialog;
    SimpleDateFormat dateFormat;
    /**
     * Shared by both pickers, so whichever date was picked last, from or to, is where the next
     * picker opens.
     */
    Calendar dateSelected = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_admin_reports);

        pd = new ProgressDialog(this);

        view = findViewById(R.id.view_admin_reports_recyclerview);
        view.setHasFixedSize(true);

        view.setLayoutManager(new LinearLayoutManager(this));
        // The first adapter shows whatever Common.admin_reports_list already holds, because
        // nothing is fetched until Find is pressed.
        adapter = new AdminReports_Adapter(this, Common.admin_reports_list, this);
        view.setAdapter(adapter);

        fromDateTextView = findViewById(R.id.fromDate);
        fromDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fun_from_Date();
            }
        });
        toDateTextView = findViewById(R.id.toDate);
        toDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fun_to_Date();
            }
        });
        funCurrentDate();
        find_filter_btn = findViewById(R.id.find);
        find_filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset to 0 so that a task created after a row tap, which set 1, still parses
                // this reply as the order list.
                count = 0;
                pd.show();
                // Needs Common.signInModel to be set by an earlier sign-in. The dates are sent
                // exactly as the text views show them, in MM/dd/yyyy form, and the remaining
                // filters are sent empty.
                String url = Common.View_admin_reports_url + Common.signInModel.getPartyLocationId() + "&fromDate=" + fromDateTextView.getText().toString() + "&toDate=" +
                        toDateTextView.getText().toString() + "&ExtRef=&IntRef=&PatientOrderNo=&PatientName=&Mobile=";

                AsyncTaskData task = new AsyncTaskData();
                task.execute(url);
            }
        });
    }

    @Override
    public void onViewClickes(View view, int position) {

    }

    @Override
    public void onRowClicked(int position) {
        // position indexes Common.admin_reports_list, which matches the rows on screen because
        // getAdminReports gives each new list to a new adapter.
        count = 1;
        pd.show();
        String orderId = Common.admin_reports_list.get(position).getPatientOrderId();
        // The chosen order and the is_admin flag are stored in Common before the request, so both
        // are already set when PatientReportDetail opens.
        Common.admin_report_data = Common.admin_reports_list.get(position);
        Common.is_admin = true;
        String url = Common.View_patient_reports_detail_url + orderId;

        AsyncTaskData task = new AsyncTaskData();
        task.execute(url);
    }

    public class AsyncTaskData extends AsyncTask<String, String, String> {

        /**
         * An AsyncTask instance executes once, so this buffer starts empty for every request;
         * readLine drops line breaks as the lines are joined.
         */
        String data = "";

        /**
         * The request this task makes, taken from the screen's count when the task is made, so a
         * later tap cannot change it.
         */
        int count = ViewAdminReports.this.count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            Log.d("detail", "url :" + strings[0]);

            try {
                URL url = new URL(strings[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A connection failure or HTTP error status throws IOException here; the method
                // then returns what was read, usually empty, which the parse methods reject and
                // report through Exception_Dialog.
                InputStream inputStream = conn.getInputStream();
                BufferedReader iReader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                while ((line = iReader.readLine()) != null) {
                    data += line;
                }
            } catch (MalformedURLException me) {
                Log.d("detail", "Exception :" + me);
                me.printStackTrace();
            } catch (IOException e) {
                Log.d("detail", "Exception :" + e);
                e.printStackTrace();
            }
            Log.d("detail", "Data :" + data);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen may have been rotated or left while the request ran
            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                return;
            }
            // count 0: report list request, count 1: report detail request
            if (count == 0) {
                getAdminReports(result);
            } else if (count == 1) {
                getPatientReportDetail(result);
            }
        }
    }

    /**
     * Sets both ends of the range to today, so pressing Find without opening a picker asks for the
     * current day's orders.
     */
    void funCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        str_currentDate = df.format(c.getTime());
        fromDateTextView.setText(str_currentDate);
        toDateTextView.setText(str_currentDate);
        ToDate = FromDate = str_currentDate;
    }

    private void fun_from_Date() {

        //start from the last selected date
        Calendar cldr = dateSelected;
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        //date picker dialog
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the text view
                        dateSelected.set(year, monthOfYear,dayOfMonth,0,0);
                        // monthOfYear is 0-based like Calendar's months, and MM prints it plus
                        // one: choosing March passes 2 here and the text begins with 03/. The set
                        // call also zeroes the hour and minute.
                        fromDateTextView.setText(dateFormat.format(dateSelected.getTime()));
                        FromDate = dateFormat.format(dateSelected.getTime());
                    }
                }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH),
                cldr.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // show() returns before the user picks, so these two lines fill the field with
        // dateSelected at once, which may be a date last picked for the to field; onDateSet
        // overwrites it when a date is chosen.
        fromDateTextView.setText(dateFormat.format(dateSelected.getTime()));
        FromDate = dateFormat.format(dateSelected.getTime());
    }

    /**
     * Mirrors fun_from_Date for the to field, using the same shared dateSelected and the same
     * immediate write after show().
     */
    private void fun_to_Date() {

        //start from the last selected date
        Calendar cldr = dateSelected;
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        //date picker dialog
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the text view
                        dateSelected.set(year, monthOfYear,dayOfMonth,0,0);
                        toDateTextView.setText(dateFormat.format(dateSelected.getTime()));
                        ToDate = dateFormat.format(dateSelected.getTime());
                    }
                }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH),
                cldr.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        toDateTextView.setText(dateFormat.format(dateSelected.getTime()));
        ToDate = dateFormat.format(dateSelected.getTime());
    }


    /**
     * Parses Data.PatientOrderDetails; every element needs all five keys or the whole reply is
     * rejected. An empty array still opens PatientReportDetail, with an empty list.
     */
    private void getPatientReportDetail(String result) {
        ArrayList<PatientReportDetailModel> list = new ArrayList<>();

        JSONObject mainJson = null;
        try {
            mainJson = new JSONObject(result);
            JSONObject objectData = mainJson.getJSONObject("Data");
            JSONArray array = objectData.getJSONArray("PatientOrderDetails");

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String serviceName = obj.getString("ServiceName");
                String status = obj.getString("Status");
                String date_s = obj.getString("STATUSDate");
                String rep_date = obj.getString("ReportDateTime");
                String path = obj.getString("PATH");

                PatientReportDetailModel model = new PatientReportDetailModel(serviceName, status, date_s, rep_date, path);
                list.add(model);
            }
            pd.dismiss();
            // The list is handed over through Common because the Intent carries no extras, so it
            // has to be stored before startActivity.
            Common.patient_reports_detail_list = list;
            startActivity(new Intent(ViewAdminReports.this, PatientReportDetail.class));
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }

    }

    /**
     * Parses Data.PartyOrders into one model per order, reading every field with getString, so
     * numeric values such as TotalAmount arrive as text. A missing key rejects the whole reply
     * before the shared list is replaced, which leaves the previous rows on screen.
     */
    private void getAdminReports(String result) {
        ArrayList<AdminReportsModel> adminReportsModels = new ArrayList<>();
        JSONObject mainJson = null;
        try {
            mainJson = new JSONObject(result);
            JSONObject objectData = mainJson.getJSONObject("Data");
            JSONArray array = objectData.getJSONArray("PartyOrders");

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String patientOrderId = obj.getString("PatientOrderId");
                String patientLabReportAlertId = obj.getString("PatientLabReportAlertId");
                String patientOrderNo = obj.getString("PatientOrderNo");
                String patientOrderOn = obj.getString("PatientOrderOn");
                String partyRefNo = obj.getString("PartyRefNo");
                String serviceOrderRefNo = obj.getString("ServiceOrderRefNo");
                String patientName = obj.getString("PatientName");
                String totalAmount = obj.getString("TotalAmount");
                String patientAge = obj.getString("PatientAge");
                String Mobile1 = obj.getString("Mobile1");
                String netBalance = obj.getString("NetBalance");
                String isShowReport = obj.getString("IsShowReport");
                String tests = obj.getString("Tests");

                AdminReportsModel model = new AdminReportsModel(patientOrderId, patientLabReportAlertId, patientOrderNo, patientOrderOn, partyRefNo,
                        serviceOrderRefNo, patientName, totalAmount, patientAge, Mobile1, netBalance, isShowReport, tests);

                adminReportsModels.add(model);
            }
            pd.dismiss();
            Common.admin_reports_list = adminReportsModels;
            // A new adapter, rather than an update to the old one, makes every row position refer
            // to the list just stored.
            adapter = new AdminReports_Adapter(ViewAdminReports.this, Common.admin_reports_list, this);
            view.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
        }
    }

    /**
     * Same one-button dialog as the splash screen: the title and button text fill title_d and
     * btn_d, the button only dismisses it, and touches outside are ignored. requestWindowFeature
     * precedes setContentView, as Android requires.
     */
    void Exception_Dialog(String Title, String Button_Text) {
        Log.d("ReportDownload", "report_not created dialog.");
        final Dialog d = new Dialog(this);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.exception_dialog);
        d.setCanceledOnTouchOutside(false);
        TextView txt_title, btn;
        txt_title = d.findViewById(R.id.title_d);
        btn = d.findViewById(R.id.btn_d);
        txt_title.setText(Title);
        btn.setText(Button_Text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        d.show();
    }
}
