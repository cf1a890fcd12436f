/*
 * Fills a grid of menu images. Each cell is an ImageView showing one drawable id from img_array,
 * and the cell count equals the array length. getItem and getItemId return fixed placeholder
 * values, so a tapped cell is identified only by its position, which is also its array index.
 */
package com.evsato.RescueLab.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evsato.RescueLab.R;

public class MainMenu_Adapter extends BaseAdapter {

    private Context mctx;
    private final int[] img_array;

    public MainMenu_Adapter(Context mctx, int[] img_array) {
        this.mctx = mctx;
        this.img_array = img_array;
    }

    @Override
    public int getCount() {
        return img_array.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        // A cell is inflated when there is none to recycle; either way it shows its position's image.
        if (view == null) {
            gridView = layoutInflater.inflate(R.layout.main_grideview_item, null);
        } else {
            gridView = view;
        }
        ImageView image = gridView.findViewById(R.id.grid_item_image);
        // Entries of img_array must be drawable resource ids. Cell i always shows img_array[i],
        // whether the cell was recycled or newly inflated.
        image.setImageResource(img_array[i]);
        return gridView;
    }
}
