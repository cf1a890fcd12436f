/*
 * Signs a user in by sending the typed user name and password as query parameters of
 * Common.Sign_in_url and reading a JSON reply. A tap on the login button first checks that the
 * storage and location permissions are granted. Only then does callBackgroundTask build the URL,
 * and AsyncTaskData fetches it off the UI thread and hands the body to getValue on the UI thread.
 * On a "true" status, getValue stores a SignInModel in Common.signInModel, saves the credentials
 * in the "Login" preferences and opens MainMenu. directLogin replays those saved values through
 * the same request, with pd shown before each request.
 */
package com.evsato.RescueLab;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn extends AppCompatActivity implements View.OnClickListener {
    EditText user_name, password;
    ImageView login_btn;
    ProgressDialog pd;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    CheckBox checkBoxShowPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sigin_in);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The "Login" preferences hold the "Unm" and "Psw" keys that getValue writes and
        // directLogin reads.
        pref = getSharedPreferences("Login", MODE_PRIVATE);
        editor = pref.edit();
        pd = new ProgressDialog(SignIn.this);
        user_name = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

        checkBoxShowPwd = findViewById(R.id.check_showpassword);
        fun_HideShowPassword();
    }

    void fun_HideShowPassword() {
        checkBoxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A null transformation shows the characters as typed; the
                    // PasswordTransformationMethod in the else branch masks them again.
                    password.setTransformationMethod(null);
                    checkBoxShowPwd.setText("Hide Password");
                } else {
                    password.setTransformationMethod(new PasswordTransformationMethod());
                    checkBoxShowPwd.setText("Show Password");
                }
            }
        });
    }

    public void directLogin() {
        String u = pref.getString("Unm", null);
        String p = pref.getString("Psw", null);
        Log.d("RememberPWD","u :"+u);
        Log.d("RememberPWD","p :"+(p != null ? "***" : null));
        // Nothing is sent unless both keys are present, and getValue writes them only after a
        // successful sign-in.
        if (u != null && p != null) {
            // Uri.encode escapes characters such as space, "&" and "=", so a password like "a&b"
            // travels as "a%26b" and cannot break the query; LocationId is sent empty.
            String url = Common.Sign_in_url + Uri.encode(u) + "&Password=" + Uri.encode(p) + "&LocationId=";
            pd.show();
            new AsyncTaskData().execute(url);
        }
    }

    /**
     * Request code that ties the permission request in checkPermissions to its answer in
     * onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    String[] permissionsList = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_EXTERNAL_STORAGE

    };
    String deniedPermissions = "";

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.login_btn) {
            // When any permission is missing, the system request is shown instead of signing in,
            // and the user must tap the button again after granting.
            if (checkPermissions())
                callBackgroundTask();
        }
    }

    private void callBackgroundTask() {
        final String unm = user_name.getText().toString();
        final String psw = password.getText().toString();
        // Same URL layout as directLogin, but built from the text fields at the moment of the tap.
        String url = Common.Sign_in_url + Uri.encode(unm) + "&Password=" + Uri.encode(psw) + "&LocationId=";
        pd.show();
        new AsyncTaskData().execute(url);
    }


    public class AsyncTaskData extends AsyncTask<String, String, String> {
        /**
         * The reply body builds up here; readLine drops line breaks, so a reply spread over
         * several lines is joined into one string.
         */
        String data = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // The password part of the query is left out of the log
            Log.d("Doc", "url :" + urls[0].split("&Password=")[0]);
            try {
                URL url = new URL(urls[0]);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    data = data + line;
                }

            } catch (MalformedURLException e) {
                Log.d("Doc", "Exception :" + e);
                e.printStackTrace();
            } catch (IOException e) {
                Log.d("Doc", "Exception :" + e);
                e.printStackTrace();
            }

            Log.d("Doc", "Data :" + data);
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen may have been rotated or left while the request ran
            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                return;
            }
            getValue(s);
        }
    }

    public void getValue(String str) {
        Log.d("Login", "String :" + str);
        try {
            // The expected shape is an object with a string "Status" and, when it is "true", a
            // "Data" object holding UserName, PatientId, PartyLocationId and LocationName. An
            // empty or non-JSON body, or a missing key, throws JSONException and ends in the error
            // dialog.
            JSONObject jsonObject = new JSONObject(str);
            String status = jsonObject.getString("Status");
            Log.d("Login", "status :" + status);

            if (status.equals("true")) {
                JSONObject obj = jsonObject.getJSONObject("Data");
                String userName = obj.getString("UserName");
                String patientId = obj.getString("PatientId");
                String PartyLocationID = obj.getString("PartyLocationId");
                String locName = obj.getString("LocationName");
                SignInModel signInModel = new SignInModel(status, userName, patientId, locName, PartyLocationID);
                pd.dismiss();
                Common.signInModel = signInModel;
                // The saved values are read from the text fields when the reply is handled, not
                // when the request was sent.
                editor.putString("Unm", user_name.getText().toString());
                editor.putString("Psw", password.getText().toString());
                editor.commit();

                Toast.makeText(SignIn.this, "Successfully login.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(SignIn.this, MainMenu.class));
                // finish removes the sign-in screen from the back stack, so going back from
                // MainMenu does not return here.
                finish();
            } else if (status.equals("false")) {
                pd.dismiss();
                Toast.makeText(SignIn.this, "User name or password does not exists.", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            pd.dismiss();
            Exception_Dialog("Server is not responding at the moment.please wait.", "Ok");
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button message dialog from the exception_dialog layout with the given title and
     * button text, closed only by its button.
     */
    void Exception_Dialog(String title, String btn) {
            Log.d("ReportDownload", "report_not created dialog.");
            final Dialog dialog1 = new Dialog(this);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog1.getWindow().setBackgroundDrawable(colorDrawable);
            // requestWindowFeature has to come before setContentView, or the framework throws.
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.exception_dialog);
            dialog1.setCanceledOnTouchOutside(false);

            TextView text_title = dialog1.findViewById(R.id.title_d);
            text_title.setText(title);
            TextView dialog_button = dialog1.findViewById(R.id.btn_d);
            dialog_button.setText(btn);

            dialog_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });

            dialog1.show();
        }

        /**
         * Every listed permission not yet granted is collected. If there are any, they are
         * requested together and false is returned, so the caller does not sign in on this tap.
         * For example, with only location granted, just the two storage permissions are requested.
         */
        private boolean checkPermissions() {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissionsList) {
                result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
                return false;
            }

            return true;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case MULTIPLE_PERMISSIONS: {
                    // Only looks at the answer: asking again here would prompt the user in a loop.
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // permissions granted.


                        } else {
                            // On denial, the names of all four listed permissions are appended,
                            // each after a line break, and repeated denials keep adding to the
                            // same string.
                            for (String p : permissionsList) {
                                deniedPermissions = deniedPermissions + "\n" + p;
                            }
                        }
                    }
                    return;
                }
            }
        }
    }
