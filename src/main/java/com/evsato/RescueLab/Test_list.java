/*
 * Shows the shared Common.test_list in a RecyclerView and narrows it as the user types in the
 * search box. Each text change trims the query and calls filter. filter always scans the full
 * Common.test_list and passes the matches to TestList_Adapter.filterList, so deleting characters
 * widens the results again. getData builds a separate list of repeated entries in the list field.
 */
package com.evsato.RescueLab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.evsato.RescueLab.Adapter.TestList_Adapter;
import com.evsato.RescueLab.Common.Common;
import com.evsato.RescueLab.Model.TestListModel;

import java.util.ArrayList;

public class Test_list extends AppCompatActivity {
    ArrayList<TestListModel> list;
    TestList_Adapter adapter;
    RecyclerView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);

        view = findViewById(R.id.test_list_recyclerview);
        // setHasFixedSize tells RecyclerView that changes to the adapter's rows never change the
        // RecyclerView's own size, so it can skip re-measuring when filterList swaps the rows.
        view.setHasFixedSize(true);

        view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the full shared list; filter only reads Common.test_list, so
        // each new query is matched against every test again.
        adapter = new TestList_Adapter(this, Common.test_list);
        view.setAdapter(adapter);

        final SearchView searchView = findViewById(R.id.test_prices_searchview);
        searchView.setQueryHint("Search Test Name");

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to SearchView's default handling; the
                // filtering has already been done on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Trimming makes " eo " and "eo" give the same matches; an empty query keeps every
                // test, since every string contains the empty string.
                filter(s.toString().trim());
                return true;
            }
        });
    }

    /**
     * Case-insensitive substring match on the test name. For example, "EO" lowercases to "eo",
     * which "absolute eo count" contains, so "Absolute Eo Count" is kept. Matches keep the order
     * of Common.test_list, and each call scans the whole list once.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<TestListModel> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (TestListModel s : Common.test_list) {
            //if the existing elements contains the search input
            if (s.getTest_name().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filterdNames);
    }


    public void getData() {
        // Each call replaces list with a new one rather than appending to it; every row is built
        // from the same four values, giving twenty-three equal entries.
        list = new ArrayList<>();
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
        list.add(new TestListModel("Absolute Eo Count", "Serum", "1150.00", "11/11/2011"));
    }
}
