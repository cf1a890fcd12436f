/*
 * Decides at launch whether a saved login can skip the sign-in screen. onCreate reads the user
 * name and password saved in the "Login" preferences. Three seconds later it either opens SignIn
 * or sends both values to the sign-in service through AsyncTaskData. The task reads the reply off
 * the main thread, and its onPostExecute hands the text to getValue, which opens MainMenu on a
 * "true" Status and SignIn otherwise. A reply that is not JSON leaves this screen open under
 * Exception_Dialog, and the progress dialog pd covers the wait for the reply.
 */
package com.evsato.RescueLab;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Model.SignInModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    /**
     * Shown just before the stored-login request starts; onPostExecute dismisses it before the
     * reply is parsed.
     */
    ProgressDialog pd;
    String unm, pass;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        pd = new ProgressDialog(this);
        pref = getSharedPreferences("Login", MODE_PRIVATE);
        // Auto-login needs both values; if either is null, as when nothing was saved yet, the user
        // is sent to SignIn.
        unm = pref.getString("Unm", null);
        pass = pref.getString("Psw", null);
        Log.d("RememberPWD", "u :" + unm);

        Handler handler1 = new Handler();
        // The 3000 ms delay keeps the splash layout visible first; this Handler was made on the
        // main thread, so the runnable runs there and may show pd and start activities.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto-login with stored credentials, otherwise go to the sign-in screen
                if (unm != null && pass != null) {
                    // Uri.encode percent-escapes characters such as & or spaces, so a password
                    // like a&b stays one query value instead of starting a new parameter;
                    // LocationId is sent empty.
                    String url = Common.Sign_in_url + Uri.encode(unm) + "&Password=" + Uri.encode(pass) + "&LocationId=";
                    pd.show();
                    AsyncTaskData task = new AsyncTaskData();
                    task.execute(url);
                } else {
                    Intent intent = new Intent(SplashScreen.this, SignIn.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 3000);
    }

    public class AsyncTaskData extends AsyncTask<String, String, String> {

        /**
         * Grows by each line read; readLine drops line breaks, so a multi-line reply arrives
         * joined into one string. An AsyncTask instance executes once, so this starts empty for
         * every request.
         */
        String data = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                URL url = new URL(strings[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A connection failure or an HTTP error status throws IOException here; the method
                // then returns whatever was read, often the empty string, which getValue cannot
                // parse.
                InputStream inputStream = conn.getInputStream();
                BufferedReader iReader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                while ((line = iReader.readLine()) != null) {
                    data += line;
                }
            } catch (MalformedURLException me) {
                Log.d("Doc", "Exception :" + me);
                me.printStackTrace();
            } catch (IOException e) {
                Log.d("Doc", "Exception :" + e);
                e.printStackTrace();
            }
            Log.d("Doc", "Data :" + data);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen may have been rotated or left while the request ran
            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                return;
            }
            pd.dismiss();
            getValue(result);
        }
    }

    public void getValue(String result) {
        Log.d("Login", "String :" + result);
        JSONObject json = null;
        try {
            // An empty or non-JSON reply throws JSONException here, as does a missing Status or,
            // when Status is "true", any missing Data field; each case ends in the dialog below
            // with no navigation.
            json = new JSONObject(result);
            String status = json.getString("Status");
            Log.d("Login", "status :" + status);

            if (status.equals("true")){
                JSONObject objData = json.getJSONObject("Data");
                String unm = objData.getString("UserName");
                String patient_id = objData.getString("PatientId");
                String party_id = objData.getString("PartyLocationId");
                String loc_name = objData.getString("LocationName");
                // Common.signInModel is read by later screens, for example ViewAdminReports takes
                // the party location id from it when building its report URL.
                Common.signInModel = new SignInModel(status, unm, patient_id, loc_name, party_id);

                Toast.makeText(this, "Successfully login.", Toast.LENGTH_LONG).show();
                // finish removes the splash from the back stack, so Back from MainMenu does not
                // return here.
                Intent main_menu = new Intent(SplashScreen.this, MainMenu.class);
                startActivity(main_menu);
                finish();


            } else {
                // A refused stored login: the user signs in again
                startActivity(new Intent(SplashScreen.this, SignIn.class));
                finish();
            }

        } catch (JSONException e) {
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-button dialog from exception_dialog: Title fills title_d, Button_Text fills
     * btn_d, and the button only dismisses it. requestWindowFeature comes before setContentView,
     * as Android requires, and touches outside do not close it.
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
