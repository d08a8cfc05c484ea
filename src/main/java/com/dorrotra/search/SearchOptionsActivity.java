/*
 * Main menu screen with three buttons sharing one click handler that opens search or favorites by
 * view id; the back button closes the screen. The about button only shows a toast.
 */
package com.dorrotra.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import com.dorrotra.favorite.FavoriteActivity;

public class SearchOptionsActivity extends BaseZentalinActivity implements
		View.OnClickListener {

	// main menu items
	private void setupClickListeners() {
		Button searchButton = (Button) findViewById(R.id.searchBT);
		Button favoriteButton = (Button) findViewById(R.id.favoriteBT);
		Button aboutButton = (Button) findViewById(R.id.aboutBT);

		searchButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
	}

	private void setupBackButton() {
		findViewById(R.id.backBT).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		switch (viewId) {
		// Each branch starts its target screen on top of this one without finishing it, so Back
		// returns here.
		case R.id.searchBT: {
			Intent intent = new Intent(getApplicationContext(), SearchZentalinActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.favoriteBT: {
			Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.aboutBT:
			showToast("In Progress");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_options);

		// Listeners are attached after setContentView because findViewById only finds views once
		// the layout is inflated.
		setupClickListeners();
		setupBackButton();
	}
}
