/*
 * Lists the tests in one patient order, one patient_report_detail_items row per
 * PatientReportDetailModel, showing the service name and its status. Each row's download icon
 * reports the row's adapter position to the RecyclerViewClickListner, and the caller picks the
 * model at that index. With no listener the icon does nothing.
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
import com.evsato.RescueLab.Model.PatientReportDetailModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class PatientReportDetail_Adapter extends RecyclerView.Adapter<PatientReportDetail_Adapter.viewHolder> {
    ArrayList<PatientReportDetailModel> list;
    Context mctx;
    RecyclerViewClickListner listner;

    public PatientReportDetail_Adapter(Context mctx, ArrayList<PatientReportDetailModel> list,RecyclerViewClickListner listner) {
        this.list = list;
        this.mctx = mctx;
        this.listner=listner;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mctx).inflate(R.layout.patient_report_detail_items, null);
        return new viewHolder(v,listner);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        // Only the service name and status are shown. The other values the model is built with are
        // not displayed in the row.
        PatientReportDetailModel model = list.get(i);
        viewHolder.test_name.setText(model.getServiceName());
        viewHolder.test_status.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView test_name, test_status;
        ImageView download_btn;

        public viewHolder(@NonNull View itemView,final RecyclerViewClickListner listner) {
            super(itemView);
            test_name = itemView.findViewById(R.id.test_name);
            test_status = itemView.findViewById(R.id.test_status);
            download_btn = itemView.findViewById(R.id.download_btn);
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listner!=null){
                    // The position refers to the list held by this adapter, so the click handler
                    // must read from that same list.
                    listner.onRowClicked(getAdapterPosition());
                }}
            });
        }
    }
}
