/*
 * Lists doctors in a RecyclerView, inflating one our_doctors_items row per OurDoctorModel and
 * filling its name, speciality, degree and phone number fields. Rows have no click handling, so
 * the adapter only displays the list it holds. Later changes to that list appear only after the
 * owner notifies the adapter.
 */
package com.evsato.RescueLab.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsato.RescueLab.Model.OurDoctorModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class OurDoctor_Adapter extends RecyclerView.Adapter<OurDoctor_Adapter.viewHolder> {
    Context mctx;
    ArrayList<OurDoctorModel> list;

    public OurDoctor_Adapter(Context mctx, ArrayList<OurDoctorModel> list) {
        this.mctx = mctx;
        this.list = list;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mctx).inflate(R.layout.our_doctors_items,null);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        // i always lies in the range set by getItemCount, so list.get(i) stays in bounds unless
        // the list shrinks without the adapter being notified.
        OurDoctorModel dataModel=list.get(i);
        viewHolder.name.setText(dataModel.getName());
        viewHolder.specialization.setText(dataModel.getSpeciality());
        viewHolder.degrees.setText(dataModel.getDegree());
        viewHolder.phone_no.setText(dataModel.getPhone_no());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{
        TextView name,specialization,degrees,phone_no;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.dr_name);
            specialization=itemView.findViewById(R.id.specialization);
            degrees=itemView.findViewById(R.id.degrees);
            phone_no=itemView.findViewById(R.id.phn_no);
        }
    }
}
