/*
 * Lists a patient's report entries and, on a row tap, uses the report path and the outstanding
 * balance to decide whether to download and open the report PDF or show a message dialog. The rows
 * come from shared static state in Common. The balance comes from patient_report_data or
 * admin_report_data, depending on Common.is_admin. A downloadable report maps to a file in the
 * RescueLabReports folder on external storage; an existing file is opened directly. Otherwise
 * DownloadFile fetches it in the background while Download_Dialog shows a timer-driven progress
 * bar, and onPostExecute opens the file if the download left it in place. The file name passes
 * from callingDownloadReportFunc to the task through the filename_ field.
 */
package com.evsato.RescueLab;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.RescueLab.Adapter.PatientReportDetail_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Common.FileDownloader;
import com.evsato.RescueLab.Interface.RecyclerViewClickListner;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PatientReportDetail extends AppCompatActivity implements RecyclerViewClickListner {
    RecyclerView recyclerView;
    PatientReportDetail_Adapter adapter;
    String filename_="Current_file.pdf",path_;
    Dialog dialog;
    ProgressBar pg;
    TextView text_title1,tv_progress;
    int myProgress=0;
    Timer Timer_task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_report_detail);

        recyclerView=findViewById(R.id.patient_report_detail_recyclerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // This activity is passed as the click listener, so row taps arrive in onRowClicked with
        // the adapter position.
        adapter=new  PatientReportDetail_Adapter(PatientReportDetail.this, Common.patient_reports_detail_list,PatientReportDetail.this);
        recyclerView.setAdapter(adapter);


    }

    public  void getData()
    {


    }

    @Override
    public void onRowClicked(int position) {

        // Both branches read the path the same way; only the source of the balance differs, and
        // the admin value passes through Double.valueOf.
        String path=null;double net_amt=0;

      if(!Common.is_admin)
        {
             path=Common.patient_reports_detail_list.get(position).getPATH();
             net_amt=Common.patient_report_data.getNetBalance();
        }
      else  if(Common.is_admin)
        {
              path=Common.patient_reports_detail_list.get(position).getPATH();
              net_amt=Double.valueOf(Common.admin_report_data.getNetBalance());
        }

        Log.d("ReportDownloadDev","path is null :"+path);
        Log.d("ReportDownloadDev","net balance :"+net_amt);
        // A missing report is represented by the string "null", compared with equals. Any positive
        // balance blocks access whatever the path is. With a zero balance, a real path is
        // downloaded and "null" means the report is pending. A negative balance matches none of
        // the three branches, so the tap shows nothing. For example, path "null" with balance 0
        // gives the pending dialog, while a real path with balance 250 gives the dues dialog.
        if( ( path.equals("null") && net_amt > 0) || (!path.equals("null")) && (net_amt > 0)) {
            Log.d("ReportDownloadDev","3");
            Report_Not_Created("For access this report,please clear your dues.","","OK");

        }
       else if(!path.equals("null") && net_amt == 0) {
            Log.d("ReportDownloadDev","4");
              callingDownloadReportFunc(path);
        }
        else if(path.equals("null")  && net_amt == 0)
        {
            Log.d("ReportDownloadDev","5");
              Report_Not_Created("Report is still pending.                     ","","OK");
        }




    }

    @Override
    public void onViewClickes(View view, int position) {

    }

    public void callingDownloadReportFunc(String my_path)
    {
        try {
            // Backslashes become forward slashes so the split below finds its marker. For example,
            // "D:\Files\PatientReport\r12.pdf" becomes "D:/Files/PatientReport/r12.pdf", giving
            // path_ "D:/Files/" and filename_ "r12.pdf".
            String s = my_path.replace("\\", "/");
            Log.d("ReportDownload", "s is :" + s);


            // If the path has no "PatientReport/", the array has one element, arrSplit[1] throws,
            // and the catch below shows the "Report Not Created Yet" dialog.
            String[] arrSplit = s.split("PatientReport/");
            path_ = arrSplit[0];
            Log.d("ReportDownload", "path is :" + path_);

            filename_ = arrSplit[1];
            Log.d("ReportDownload", "file name is :" + filename_);

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "RescueLabReports");
            if (!folder.exists()) {
                folder.mkdir();
                Log.d("ReportDownload", "new folder is created :RescuseLabReports");
            }
            // A name such as "../x.pdf" would resolve outside the folder; the canonical check
            // rejects it by throwing, which lands in the same catch and dialog.
            File pdfFile = new File(folder, filename_);
            if (!isInsideFolder(folder, pdfFile)) {
                throw new IOException("Report file name points outside RescueLabReports: " + filename_);
            }
            // A file already saved under this name is opened without contacting the server again.
            if(pdfFile.exists())
            {
                Log.d("ReportDownload","pdf file exists :"+filename_);
                        funview(filename_);
            }
            else
            {
                // The whole normalised path s is the download address and filename_ the local
                // name; doInBackground reads them in that order.
                new DownloadFile().execute(s,filename_);
            }
        }
        catch (Exception e)
        {
            Log.d("ReportDownload","exception :"+e);
            Report_Not_Created("Report Not Created Yet                      ","","OK");

        }
    }







    /**
     * Runs the transfer off the UI thread. onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, so the dialog and timer are created before the transfer and torn down
     * after it.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Download_Dialog("Download File ");
        }
        @Override
        protected void onProgressUpdate(Void... values)
        {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.d("ReportDownload","onPostExecute");
            // The screen may have been rotated or left while the file downloaded
            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                // Stopping the timer keeps its ticks from posting updates to a screen that is
                // going away.
                Timer_task.cancel();
                return;
            }

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            File folder = new File(extStorageDirectory, "RescueLabReports");
            if (!folder.exists()) {
                folder.mkdir();
                Log.d("ReportDownload","new folder craeted");

            }
            File pdfFile = new File(folder, filename_);
            // Success is judged only by the file being present, since doInBackground deletes it
            // when FileDownloader.downloadFile reports failure.
            if(pdfFile.exists())
            {
                Log.d("ReportDownload","pdf file exists:"+filename_);
                        funview(filename_);
            }
            else
            {
                Exception("Server is not responding at the moment.please wait.","","OK");
            }
            // The timer and the dialog it updates are both stopped once the result is handled.
            Timer_task.cancel();
            dialog.dismiss();
            super.onPostExecute(result);

        }
        @Override
        protected Void doInBackground(String... strings) {
            Log.d("ReportDownload","do in background");

            String fileUrl = strings[0];
            Log.d("ReportDownload","file url:"+fileUrl);
            String fileName = strings[1];
            Log.d("ReportDownload","file name :"+fileName);
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            File folder = new File(extStorageDirectory, "RescueLabReports");
            if (!folder.exists()) {
                Log.d("ReportDownload", "RescueLabReporst not folder exists.");

                folder.mkdir();
            }
            // The name here comes from the task arguments, the same value as the filename_ field
            // read in onPostExecute.
            File pdfFile = new File(folder, fileName);
            try {
                // An empty file is created first as the download target; if creating it fails,
                // that is only logged and the download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                Log.d("ReportDownload","do in background exception IO:"+e);
                e.printStackTrace();
            }

            if (!FileDownloader.downloadFile(fileUrl, pdfFile)) {
                // No file is kept from a failed download, so it is not opened and a later tap tries again
                pdfFile.delete();
            }
            return null;
        }
    }


    /**
     * Comparing canonical paths resolves "..", "." and symbolic links before the prefix test, and
     * the appended separator makes a sibling such as "RescueLabReports2" fail. For example, folder
     * /sdcard/RescueLabReports with name "../a.pdf" resolves to /sdcard/a.pdf, which lacks the
     * prefix, so the result is false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }


    public void funview(String filename)
    {
        Log.d("ReportDownload","fun view");
        // Rebuilds the same location that the RescueLabReports folder resolves to in the other
        // methods.
        String pdfFilePath = Environment.getExternalStorageDirectory()+"/RescueLabReports/"+filename;
        File pdfFile = new File(pdfFilePath);

        // The file is shared as a content URI from FileProvider. The authority must match the
        // provider declared for the app, and getUriForFile throws IllegalArgumentException if the
        // file lies outside the paths that provider exposes.
        Uri path = FileProvider.getUriForFile(this, "com.evsato.RescueLab.provider", pdfFile);
        Intent objIntent = new Intent(Intent.ACTION_VIEW);
        objIntent.setDataAndType(path, "application/pdf");
        // setFlags replaces every flag, so the read grant is added after it; without that grant
        // the viewer app could not open the URI.
        objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(objIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view PDF\n Please Install Adobe Acrobat Reader", Toast.LENGTH_SHORT).show();
        }
    }


    void Download_Dialog(String _title)
    {
        Log.d("ReportDownload","dowload dialog.");
        dialog = new Dialog(this);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_dialog);
        dialog.setCanceledOnTouchOutside(false);

        pg=dialog.findViewById(R.id.progressBar2);
        text_title1=  dialog.findViewById(R.id.title_d1);
        text_title1.setText( _title);

        tv_progress=dialog.findViewById(R.id.tv_progress);


        // Progress is based on time, not bytes. Every 700 ms, after a first 700 ms delay, the
        // label shows the current value and then adds 3, so it reads 0, 3, 6 and shows 99 on the
        // 34th tick, about 24 seconds in.
        myProgress=0;
        // A new Timer is made for each dialog; the field is how onPostExecute later cancels it.
        Timer_task= new Timer();
        Timer_task.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // Progress views may only be touched on the UI thread
                PatientReportDetail.this.runOnUiThread(new Runnable() {
                    public void run() {
                        tv_progress.setText(myProgress+"/100");
                        pg.setProgress(myProgress);
                        myProgress=myProgress+3;


                    }
                });
            }
        }, 700,700);

        dialog.show();

        TextView btn_detail = dialog.findViewById(R.id.btn_d);
        // This button only closes the dialog; the download and the timer keep running, and
        // onPostExecute still opens the file afterwards.
        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a one-button message dialog with the given title and button text, built from the
     * report_not_created_dialog layout.
     */
    void Report_Not_Created(String title,String error_message,String btn_text)
    {
        Log.d("ReportDownload","report_not created dialog.");
        final Dialog dialog1 = new Dialog(this);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog1.getWindow().setBackgroundDrawable(colorDrawable);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.report_not_created_dialog);
        dialog1.setCanceledOnTouchOutside(false);

        TextView text_title = dialog1.findViewById(R.id.title_d);
        text_title.setText(title);
        TextView dialog_button = dialog1.findViewById(R.id.btn_d);
        dialog_button.setText(btn_text);

        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Built the same way as Report_Not_Created but from the exception_dialog layout; onPostExecute
     * uses it when a download finishes without leaving a file.
     */
    void Exception(String title,String error_message,String btn_text)
    {
        Log.d("ReportDownload","report_not created dialog.");
        final Dialog dialog1 = new Dialog(this);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog1.getWindow().setBackgroundDrawable(colorDrawable);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.exception_dialog);
        dialog1.setCanceledOnTouchOutside(false);

        TextView text_title = dialog1.findViewById(R.id.title_d);
        text_title.setText(title);
        TextView dialog_button = dialog1.findViewById(R.id.btn_d);
        dialog_button.setText(btn_text);

        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }





}
