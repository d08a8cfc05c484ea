/*
 * Shows the choices for one setting in a list, chosen by the "type" string extra that the caller
 * puts on the launching Intent. onCreate reads that type, derives the header title, inflates the
 * layout and binds the list and header. onResume then fills the list each time the screen returns
 * to the foreground. The type string picks the data source and is also handed to each adapter, so
 * it must exactly match one of the four literals in populateAdapter.
 */
package com.dorrotra.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import adapters.ItemListAdapter;
import adapters.StringArrayAdapter;

import java.util.ArrayList;

public class SettingSelectionActivity extends BaseZentalinActivity {
    private ListView listView;
    private String selectedType;
    private String titleText;

    /**
     * Picks the list data by an exact, case-sensitive match on selectedType. The two string types
     * load fixed resource arrays, and the other two load lists from the writer and raag providers.
     * A type that matches none of the four leaves the list's current adapter in place.
     */
    private void populateAdapter() {
        // 1. Handle SEARCH BY
        if (this.selectedType.equals("Search By")) {
            String[] items = this.getResources().getStringArray(R.array.arraySearchBy);
            StringArrayAdapter adapter = new StringArrayAdapter(this, items, this.selectedType);
            this.listView.setAdapter(adapter);
            return;
        }
        
        // 2. Handle ALL SCRIPTURE
        if (this.selectedType.equals("All Scripture")) {
            String[] items = this.getResources().getStringArray(R.array.arrayAllScripture);
            StringArrayAdapter adapter = new StringArrayAdapter(this, items, this.selectedType);
            this.listView.setAdapter(adapter);
            return;
        }
        
        // 3. Handle ALL WRITER
        if (this.selectedType.equals("All Writer")) {
            ArrayList writerList = writerProvider.query(null);
            ItemListAdapter itemAdapter = new ItemListAdapter(this, writerList, this.selectedType);
            this.listView.setAdapter(itemAdapter);
            return;
        }
        
        // 4. Handle ALL RAAG
        if (this.selectedType.equals("All Raag")) {
            ArrayList ragList = raagProvider.getRaags(null);
            ItemListAdapter itemAdapter = new ItemListAdapter(this, ragList, this.selectedType);
            this.listView.setAdapter(itemAdapter);
            return;
        }
    }

    private void bindListView() {
        // Bind the ListView
        this.listView = (ListView) this.findViewById(R.id.selectionLV);
    }

    private void bindHeader() {
        // Bind the back button on the header
        Button btnBack = (Button) this.findViewById(R.id.backBT);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Set the title on the header
        TextView textView = (TextView) this.findViewById(R.id.titleTV);
        textView.setText(this.titleText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Load type of selection
        Intent intent = this.getIntent();
        // The "type" extra must be present, because a null value throws on the contains call
        // below.
        this.selectedType = intent.getStringExtra("type");
        
        // Only "All ..." types get a title; for example, "All Raag" becomes "Raag". For "Search
        // By", titleText is still null when bindHeader sets it.
        if (this.selectedType.contains("All")) {
            this.titleText = this.selectedType.replace("All ", "");
        }
        
        // Load the UI
        setContentView(R.layout.activity_setting_selection);
        
        // Bind views
        bindListView();
        bindHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        populateAdapter();
    }
}
