/*
 * Shows doctor entries in a vertically scrolling list whose rows come from the shared static
 * Common.doctors_list, which is handed to the adapter when the screen is created. getdata
 * separately fills the activity's own list field with ten identical sample entries. onCreate does
 * not call it, and that list is not given to the adapter.
 */
package com.evsato.RescueLab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evsato.RescueLab.Adapter.OurDoctor_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Model.OurDoctorModel;

import java.util.ArrayList;

public class Our_Doctors extends AppCompatActivity {
    RecyclerView view;
    OurDoctor_Adapter adapter;
    ArrayList<OurDoctorModel> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our__doctors);

        view=findViewById(R.id.doctors_recyclerview);
        // Row changes never resize the RecyclerView itself, so it can skip re-measuring its own
        // bounds when items change.
        view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        view.setLayoutManager(mLayoutManager);
        // The adapter reads the shared Common.doctors_list, so what appears here depends on what
        // other code placed in that list before this screen opens.
        adapter=new OurDoctor_Adapter(Our_Doctors.this, Common.doctors_list);
        view.setAdapter(adapter);
    }


    public  void getdata()
    {

         // Each call starts a new list, so calling getdata again replaces the ten sample rows
         // rather than adding ten more.
         list=new ArrayList<>();
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));
        list.add(new OurDoctorModel("Sample Doctor","MBBS,Child spcialists,gyno,dentist","MBBS,FCPS","111111"));


    }
}
