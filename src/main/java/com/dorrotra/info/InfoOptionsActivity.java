/*
 * Presents info buttons plus a back button; the activity is itself the click listener for the
 * about, visit and acknowledgements buttons, and onClick maps the tapped view's id to an intent.
 * Visit opens the project website through ACTION_VIEW, while about and acknowledgements both start
 * InfoDescActivity, each with its own "type" extra.
 */
package com.dorrotra.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

public class InfoOptionsActivity extends BaseZentalinActivity implements View.OnClickListener {

	private void setClickListeners() {
		
		Button aboutBT = (Button) findViewById(R.id.aboutBT);
		Button visitBT = (Button) findViewById(R.id.visitBT);
		Button ackBT = (Button) findViewById(R.id.ackBT);
		
		aboutBT.setOnClickListener(InfoOptionsActivity.this);
		visitBT.setOnClickListener(InfoOptionsActivity.this);
		ackBT.setOnClickListener(InfoOptionsActivity.this);
		
	}

	private void setupBackButton() {
		Button backBT = (Button) findViewById(R.id.backBT);
		backBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_options);
		
		setupBackButton();
		// Listeners are attached after setContentView, because findViewById only finds views of
		// the inflated layout.
		setClickListeners();
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = null;
		
		switch(v.getId()) {

		case R.id.visitBT:
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.projectsite.example/"));				
		}
		break;
			
		case R.id.aboutBT: 
		{
			intent = new Intent(getApplicationContext(), InfoDescActivity.class);
			intent.putExtra("type", "About Us");
		}
		break;
		
		case R.id.ackBT:
		{
			intent = new Intent(getApplicationContext(), InfoDescActivity.class);
			intent.putExtra("type", "Acknowledgement");
		}
		break;
		}
		
		// An id outside the three cases leaves intent null, so nothing starts.
		if (intent != null)
			startActivity(intent);
	}
}
