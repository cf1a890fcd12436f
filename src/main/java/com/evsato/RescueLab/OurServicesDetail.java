/*
 * Shows one service in detail by reading Common.serviceData, which OurServices sets just before
 * starting this activity. Its short text, long text and image resource go into the three views
 * found in the layout.
 */
package com.evsato.RescueLab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.RescueLab.Common.Common;

public class OurServicesDetail extends AppCompatActivity {
    TextView short_text,long_text;
    ImageView image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_services_detail);

        short_text= findViewById(R.id.detail_short_text);
        long_text= findViewById(R.id.detail_long_text);
        image= findViewById(R.id.detail_service_image);

        // Common.serviceData must be non-null when this activity is created.
        short_text.setText(Common.serviceData.getService_short_text());
        long_text.setText(Common.serviceData.getService_long_text());
        image.setImageResource(Common.serviceData.getImage_id());

    }
}
