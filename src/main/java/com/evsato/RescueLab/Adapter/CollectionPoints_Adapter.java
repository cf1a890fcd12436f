/*
 * Shows collection points in a RecyclerView, one collection_points_items row per
 * CollectionPointsModel, with its address and first mobile number after fixed labels. The map
 * button on each row passes the row's adapter position to the RecyclerViewClickListner. When the
 * listener is null the button does nothing, so the adapter also works as a display-only list.
 */
package com.evsato.RescueLab.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.CollectionPointsModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class CollectionPoints_Adapter extends RecyclerView.Adapter<CollectionPoints_Adapter.viewHolder> {
    Context mctx;
    ArrayList<CollectionPointsModel> list;
    RecyclerViewClickListner listner;

    public CollectionPoints_Adapter(Context mctx, ArrayList<CollectionPointsModel> list, RecyclerViewClickListner listner) {
        this.mctx = mctx;
        this.list = list;
        this.listner = listner;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mctx).inflate(R.layout.collection_points_items, null);
        return new viewHolder(v, listner);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        CollectionPointsModel dataModel = list.get(i);
        // The labels are joined to the values here rather than set in the layout. A null getter
        // result shows as the text "null", for example "Address :null".
        viewHolder.address.setText("Address :" + dataModel.getAddressDetail());
            viewHolder.phone_no.setText("Phone# :" + dataModel.getMobile1());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView address, phone_no, location_btn;

        public viewHolder(@NonNull View itemView, final RecyclerViewClickListner listner) {
            super(itemView);
            address = itemView.findViewById(R.id.address);
            phone_no = itemView.findViewById(R.id.phn_no);
            location_btn = itemView.findViewById(R.id.location_on_map_btn);
            location_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listner != null) {
                        // The position indexes the list passed to the constructor, so the caller
                        // reads the tapped point from that same list.
                        listner.onRowClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}
