/*
 * Shows lab tests in a RecyclerView, one test_list_items row per TestListModel, with the name,
 * specimen, price and report time, each after a label. filterList swaps in another list and
 * redraws every row, so a search screen can show a filtered subset without building a new adapter.
 */
package com.evsato.RescueLab.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsato.RescueLab.Model.TestListModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class TestList_Adapter extends RecyclerView.Adapter<TestList_Adapter.viewHolder> {
    Context mctx;
    ArrayList<TestListModel> list;

    public TestList_Adapter(Context mctx, ArrayList<TestListModel> list) {
        this.mctx = mctx;
        this.list = list;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mctx).inflate(R.layout.test_list_items,null);
        return  new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
       TestListModel model=list.get(i);
       viewHolder.test_name.setText(model.getTest_name());
       // Values are joined to the labels as they are, so a null specimen or price shows as "null".
       viewHolder.test_specimen.setText("Specimen : " +model.getTest_specimen());
       viewHolder.test_price.setText("Price : "+model.getTest_price());

       String reporttime=model.getTest_report_time();

        // A missing report time (null, empty, or the literal text "null") is shown as "N/A". For
        // example, a model with report time "null" displays "Report Time : N/A".
        if(reporttime==null||reporttime.equals("")||reporttime.isEmpty()||reporttime.equals("null")){
           reporttime="N/A";
        }
       viewHolder.test_report_time.setText("Report Time : "+reporttime);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{
        TextView test_name,test_specimen,test_price,test_report_time;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            test_name=itemView.findViewById(R.id.test_name);
            test_specimen=itemView.findViewById(R.id.test_specimen);
            test_price=itemView.findViewById(R.id.test_price);
             test_report_time=itemView.findViewById(R.id.test_report_time);

        }
    }

    public void filterList(ArrayList<TestListModel> tests){
        // The adapter keeps the passed list itself, so the caller's full list is left untouched
        // and can be passed back later to clear the filter.
        this.list=tests;
        notifyDataSetChanged();
    }
}
