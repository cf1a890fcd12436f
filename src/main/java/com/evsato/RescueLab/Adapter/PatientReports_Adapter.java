/*
 * Lists a patient's report orders in a RecyclerView, filling the order number, creation date and
 * location name from each PatientReportsModel. It uses the same row layout as the admin list, but
 * here the location comes from each row's own model. The detail icon passes the adapter position
 * to the listener. ViewPatientReports uses that position to index Common.patient_reports_list, the
 * list it passes in here.
 */
package com.evsato.RescueLab.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.PatientReportsModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class PatientReports_Adapter extends RecyclerView.Adapter<PatientReports_Adapter.viewHolder> {
    Context mctx;
    ArrayList<PatientReportsModel> list;
    RecyclerViewClickListner listner;

    public PatientReports_Adapter(Context mctx, ArrayList<PatientReportsModel> list, RecyclerViewClickListner listner) {
        this.mctx = mctx;
        this.list = list;
        this.listner = listner;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mctx).inflate(R.layout.patient_reports_items, null);
        return new viewHolder(v, listner);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        PatientReportsModel model = list.get(i);
        viewHolder.order_no.setText(model.getPatientOrderNo());
        // The date comes from getCreatedOn, a different field from the one the admin list shows.
        viewHolder.date.setText(model.getCreatedOn());
        viewHolder.location.setText(model.getLocationName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView order_no, date, location;
        ImageView detail;

        public viewHolder(@NonNull View itemView, final RecyclerViewClickListner listner) {
            super(itemView);
            order_no = itemView.findViewById(R.id.order_no);
            date = itemView.findViewById(R.id.date);
            location = itemView.findViewById(R.id.location);
            detail = itemView.findViewById(R.id.detail);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no null check here, so the listener passed to the constructor must
                    // be non-null, or a tap throws a NullPointerException.
                    listner.onRowClicked(getAdapterPosition());
                }
            });
        }
    }
}
