/*
 * Shows the patient's report orders from Common.patient_reports_list and, when one is tapped,
 * fetches that order's test details and opens PatientReportDetail. A tap stores the chosen order
 * in Common, shows a progress dialog and starts an AsyncTaskData, which reads the whole response
 * body of the detail URL as text on a background thread. onPostExecute passes that text to
 * getPatientReportDetail on the main thread. It parses Data.PatientOrderDetails into models,
 * stores them in Common.patient_reports_detail_list and starts the next screen. A network failure
 * leaves the body empty, the parse fails, and an error dialog appears instead.
 */
package com.evsato.RescueLab;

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
import android.widget.TextView;

import com.evsato.RescueLab.Adapter.PatientReports_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.PatientReportDetailModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPatientReports extends AppCompatActivity implements RecyclerViewClickListner {
    RecyclerView view;
    PatientReports_Adapter adapter;
    /**
     * One progress dialog is created in onCreate and reused for every tap.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_patient_reports);
        pd = new ProgressDialog(this);
        view = findViewById(R.id.view_patient_reports_recyclerview);
        view.setHasFixedSize(true);
        view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds Common.patient_reports_list itself, so each position it reports to
        // onRowClicked indexes this same list.
        adapter = new PatientReports_Adapter(this, Common.patient_reports_list, this);
        view.setAdapter(adapter);
    }

    @Override
    public void onRowClicked(int position) {
        // Shown before the request starts and dismissed in getPatientReportDetail once the detail
        // list has been built, or the answer has failed to parse.
        pd.show();
        // The order id, not the displayed order number, is appended to the detail URL.
        String orderno = Common.patient_reports_list.get(position).getPatientOrderId();
        // The chosen order is kept in Common so the detail screen can read it after startActivity.
        Common.patient_report_data = Common.patient_reports_list.get(position);
        // This is cleared so that code reading Common.is_admin later treats this as a patient's
        // view, not an admin's.
        Common.is_admin=false;
        // A new task is created for each tap, because an AsyncTask instance can run only once.
        new AsyncTaskData().execute(Common.View_patient_reports_detail_url + orderno);
    }

    @Override
    public void onViewClickes(View v, int position) {

    }

    public class AsyncTaskData extends AsyncTask<String, String, String> {
        /**
         * This accumulates the response body. Each task instance starts from an empty string.
         */
        String data = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("detail", "url :" + strings[0]);
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream is = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                // readLine strips line breaks, so the lines are joined with no separator. JSON
                // parsing does not need them.
                while ((line = bufferedReader.readLine()) != null) {
                    data = data + line;
                }
            } catch (MalformedURLException e) {
                Log.d("detail", "Exception :" + e);
                e.printStackTrace();
            } catch (IOException e) {
                Log.d("detail", "Exception :" + e);
                e.printStackTrace();
            }
            Log.d("detail", "Data :" + data);
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen may have been rotated or left while the request ran
            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                return;
            }
            // This runs on the main thread, so the parser may dismiss dialogs and start an
            // activity.
            getPatientReportDetail(s);
        }
    }

    private void getPatientReportDetail(String s) {

        ArrayList<PatientReportDetailModel> listdata = new ArrayList<>();

        try {
            // The expected shape is {"Data":{"PatientOrderDetails":[{ServiceName, Status,
            // STATUSDate, ReportDateTime, PATH}, ...]}}. If any key is missing, getString throws a
            // JSONException, which drops the whole list.
            JSONObject jsonObject = new JSONObject(s).getJSONObject("Data");
            JSONArray jsonArray = jsonObject.getJSONArray("PatientOrderDetails");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                String ServiceName = jsonObject1.getString("ServiceName");
                String Status = jsonObject1.getString("Status");
                String StatusDate = jsonObject1.getString("STATUSDate");
                String ReportdateTime = jsonObject1.getString("ReportDateTime");
                String path = jsonObject1.getString("PATH");
                PatientReportDetailModel model = new PatientReportDetailModel(ServiceName, Status, StatusDate, ReportdateTime, path);
                listdata.add(model);

            }
            pd.dismiss();
            // The list is published to Common before startActivity so PatientReportDetail finds it
            // when it opens.
            Common.patient_reports_detail_list = listdata;
            startActivity(new Intent(this, PatientReportDetail.class));
        } catch (JSONException e) {
            // An empty body from a failed request also lands here, because new JSONObject("")
            // throws a JSONException.
            pd.dismiss();
                 Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button message dialog with a custom layout and no title. Touching outside does
     * not close it, so only the button dismisses it.
     */
    void Exception_Dialog(String message, String btn_txt) {
        Log.d("ReportDownload", "report_not created dialog.");
        final Dialog dialog = new Dialog(ViewPatientReports.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exception_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = dialog.findViewById(R.id.title_d);
        text.setText(message);
        TextView txt = dialog.findViewById(R.id.btn_d);
        txt.setText(btn_txt);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
