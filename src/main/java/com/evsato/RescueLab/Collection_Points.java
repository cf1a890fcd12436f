/*
 * Lists the collection points held in Common.collection_list, which MainMenu fills from the server
 * before starting this screen, and opens map directions to a point when its row is tapped. The
 * adapter gets this activity as its click listener, so a row tap comes back to onRowClicked with
 * an index into that same list.
 */
package com.evsato.RescueLab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evsato.RescueLab.Adapter.CollectionPoints_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Interface.RecyclerViewClickListner;

import java.util.Locale;

public class Collection_Points extends AppCompatActivity implements RecyclerViewClickListner {

    RecyclerView view;
    CollectionPoints_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_points);

        view = findViewById(R.id.collectionpoints_recyclerview);
        view.setHasFixedSize(true);
        view.setLayoutManager(new LinearLayoutManager(this));

        // Common.collection_list must already be filled when this activity is created. The adapter
        // receives that list itself and this activity as listener.
        adapter = new CollectionPoints_Adapter(this, Common.collection_list,this);
        view.setAdapter(adapter);


    }

    public void getData(){

    }

    @Override
    public void onRowClicked(int position) {
       // position indexes Common.collection_list, the list the adapter shows. Both coordinates are
       // kept as text and must be numeric for the Double.valueOf calls below.
       String lat= Common.collection_list.get(position).getLatitude();
        String lng= Common.collection_list.get(position).getLongitude();

        Log.d("LocIssue","lat :"+lat);
        Log.d("LocIssue","lng :"+lng);

        // Zero coordinates, as the text "0.0", "0.000000" or any other zero, mean there is no map
        // location; only other values go on to the map.
        if (lat.equals("0.0") && lng.equals("0.0")){
            Toast.makeText(Collection_Points.this,"No location available on google map.",Toast.LENGTH_LONG).show();
        }else if (lat.equals("0.000000") && lng.equals("0.000000")){
            Toast.makeText(Collection_Points.this,"No location available on google map.",Toast.LENGTH_LONG).show();
        }else if (Double.valueOf(lat) == 0 && Double.valueOf(lng) == 0){
            Toast.makeText(Collection_Points.this,"No location available on google map.",Toast.LENGTH_LONG).show();
        }else {
            Double latitude,longitude;
            latitude=Double.valueOf(lat);
            longitude=Double.valueOf(lng);

            // Directions from the fixed start point to the selected collection point
            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)", 31.5378, 74.3309, "Home Sweet Home", latitude, longitude, "Where the party is at");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // setPackage limits the intent to that one maps app package instead of letting any
            // browser take the link.
            intent.setPackage("com.google.android.apps.maps");
           startActivity(intent);
        }
    }

    @Override
    public void onViewClickes(View view, int position) {

    }
}
