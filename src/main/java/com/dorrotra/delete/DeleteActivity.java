/*
 * Shows either the saved history or the favorites in a list backed by DeleteAdapter, picking one
 * from the "type" extra of the launching intent. onCreate reads that extra, inflates the shared
 * history layout, attaches the empty view and fills the list once through updateList; onResume
 * adds no reload.
 */
package com.dorrotra.delete;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import java.util.ArrayList;

import deletelist.DeleteAdapter;

public class DeleteActivity extends BaseZentalinActivity {

	private ListView listView;
	private TextView emptyView;
	private ArrayList items;
	private DeleteAdapter adapter;
	
	private boolean isHistory = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent i = getIntent();
		
		String type = i.getStringExtra("type");
		// Only the exact string "History" selects history; any other value, such as the "Favorite"
		// sent by FavoriteActivity, falls to the favorites branch.
		this.isHistory = type.equals("History");
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_history);
		
		listView = (ListView) findViewById(R.id.resultLV);
		
		emptyView = (TextView) findViewById(R.id.empty);
		listView.setEmptyView(emptyView);

		updateList();
	}

	private void updateList() {
		
		if (this.isHistory) {
			// Both branches pass null to getHistory/getFavorites; the result replaces the whole list each time.
			items = historyQuery.getHistory(null);
			emptyView.setText("No History found");
		}
		else {
			items = favoriteQuery.getFavorites(null);
			emptyView.setText("No Favorites found");			
		}

		adapter = new DeleteAdapter(this, items);
		listView.setAdapter(adapter);				
		
	}

	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
        // Clearing after the base call removes any items it added, so this screen shows no options
        // menu.
        menu.clear();
        return true;
    }
	
		
	@Override
	protected void onResume() {
		super.onResume();
	}
}
