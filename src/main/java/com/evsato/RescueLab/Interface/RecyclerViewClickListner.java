/*
 * Callback that a list adapter calls for a click on a whole row or on one view inside a row.
 */
package com.evsato.RescueLab.Interface;

import android.view.View;

public interface RecyclerViewClickListner
{
    void onRowClicked(int position);
    void onViewClickes(View v , int position);
}
