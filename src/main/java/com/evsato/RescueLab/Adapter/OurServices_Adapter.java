/*
 * Shows service cards in a RecyclerView, where each OurServicesModel fills one our_services_items
 * row with its name, short text and image. The "read more" area in each row reports the row's
 * adapter position to the RecyclerViewClickListner, and the caller can look up the full service at
 * that index of the same list. With a null listener the area does nothing.
 */
package com.evsato.RescueLab.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.RescueLab.Interface.RecyclerViewClickListner;
import com.evsato.RescueLab.Model.OurServicesModel;
import com.evsato.RescueLab.R;

import java.util.ArrayList;

public class OurServices_Adapter extends RecyclerView.Adapter<OurServices_Adapter.viewHolder> {
    Context mctx;
    ArrayList<OurServicesModel> list;
    RecyclerViewClickListner listner;

    public OurServices_Adapter(Context mctx, ArrayList<OurServicesModel> list,RecyclerViewClickListner listner) {
        this.mctx = mctx;
        this.list = list;
        this.listner=listner;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mctx).inflate(R.layout.our_services_items,null);
        return new viewHolder(v,listner);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        OurServicesModel dataModel=list.get(i);
        viewHolder.name.setText(list.get(i).getService_name());
        viewHolder.short_text.setText(dataModel.getService_short_text());
        // getImage_id must return a drawable resource id, because setImageResource takes an id,
        // not a file path.
        viewHolder.image.setImageResource(dataModel.getImage_id());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{
        TextView name,short_text;
        LinearLayout read_more_btn;
        ImageView image;
        public viewHolder(@NonNull View itemView,final RecyclerViewClickListner listner) {
            super(itemView);
            name=itemView.findViewById(R.id.service_name);
            short_text=itemView.findViewById(R.id.service_shorttext);
            // read_more_btn is a LinearLayout, so the whole layout acts as the tap target. Setting
            // a click listener makes it clickable even if the layout does not declare it so.
            read_more_btn=itemView.findViewById(R.id.read_more_btn);
            image=itemView.findViewById(R.id.service_image);

            read_more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listner!=null){
                    // The position given here indexes the list passed to the constructor. It is -1
                    // if the row is no longer bound to an adapter position.
                    listner.onRowClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}
