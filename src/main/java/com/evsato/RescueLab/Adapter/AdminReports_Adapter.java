/*
 * Binds admin report rows to a RecyclerView, inflating one patient_reports_items row per
 * AdminReportsModel. Each row shows the order number and order date from its own model. The
 * location text comes from the signed-in user held in Common, not from the row, so every row shows
 * the same location. A tap on a row's detail icon is passed to the RecyclerViewClickListner as
 * that row's adapter position, which indexes the same list given to the constructor.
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

import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.AdminReportsModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class AdminReports_Adapter extends RecyclerView.Adapter<AdminReports_Adapter.viewHolder> {
    Context mctx;
    ArrayList<AdminReportsModel> list;
    RecyclerViewClickListner listner;

    public AdminReports_Adapter(Context mctx, ArrayList<AdminReportsModel> list, RecyclerViewClickListner listner) {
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
        AdminReportsModel model = list.get(i);
        viewHolder.order_no.setText(model.getPatientOrderNo());
        viewHolder.date.setText(model.getPatientOrderOn());
        // This is read on every bind, so Common.signInModel must be set before the list appears;
        // if it is null, binding throws.
        String loc = Common.signInModel.getLocationName();
        viewHolder.location.setText(loc);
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
                    // The listener is called without a null check, so one must be passed to the
                    // constructor. getAdapterPosition can be RecyclerView.NO_POSITION (-1) while
                    // the row is being removed, and that value is passed on unchanged.
                    listner.onRowClicked(getAdapterPosition());
                }
            });
        }
    }
}
