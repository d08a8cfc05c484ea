/*
 * Lets the user type a page number from 1 to 1430 and opens the reading screen at that page. The
 * activity hosts a single fragment, and each time the fragment resumes it shows the last page
 * read, taken from preferences, and clears the input field. The button and the keyboard's search
 * action both lead to submitSearch. It rejects empty or out-of-range input with a toast, and
 * otherwise starts SehajPaathActivity with the number under the "id" extra.
 */
package com.dorrotra.sehajpaath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import util.MinMaxInputFilter;
import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import common.BaseFragment;

public class AngSearchActivity extends BaseZentalinActivity {
	private AngSearchFragment fragment;

	public static class AngSearchFragment extends BaseFragment {
		private EditText searchField;
		private TextView angNameView;
		private RelativeLayout topLayout, topLayoutSecond;

		public AngSearchFragment() {

		}

		@Override
		public void onResume() {
			super.onResume();

			// SehajPaathActivity writes "readAngName" each time it displays a page, so coming back
			// here shows the page the user was last reading.
			String tempName = prefs.getString("readAngName");
			if (tempName != null) {
				angNameView.setText(tempName);
			}
			// The field is cleared on every resume, so returning from the reader never shows the
			// previous entry.
			searchField.setText("");
		}

		public class SearchClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				submitSearch();
			}
		}

		public void submitSearch() {
			String noString = searchField.getText().toString();
			// An empty field is caught before parsing, so the toast is shown instead of parseInt
			// being handed an empty string.
			if (noString.equals("")) {
				((BaseZentalinActivity)activity).showToast("Please enter valid number");				
				return;
			}

			int readAngNo = Integer.parseInt(noString);
			// Only values from 1 to 1430 go on. For example, 0 or 1431 shows the toast and nothing
			// is opened.
			if (readAngNo > 1430 || readAngNo <= 0) {
				((BaseZentalinActivity)activity).showToast("Please enter a number from 1 to 1430");
				return;
			}

			Intent intent = new Intent(activity, SehajPaathActivity.class);

			// SehajPaathActivity.onCreate reads this "id" extra and falls back to page 1 when it
			// is missing.
			intent.putExtra("id", readAngNo);
			activity.startActivity(intent);
		}

		@Override
		public void onAttach(Activity _act) {
			super.onAttach(_act);
			// The stored activity is used later for toasts and for starting the reader intent.
			activity = _act;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_ang_search, container, false);
			searchField = (EditText) v.findViewById(R.id.serachET);
			// The filter limits what can be typed to the same 1 to 1430 range that submitSearch
			// checks.
			searchField.setFilters(new InputFilter[] { new MinMaxInputFilter(1, 1430) });

			Button searchBT = (Button) v.findViewById(R.id.searchBT);
			searchBT.setOnClickListener(new SearchClickListener());
			angNameView = (TextView) v.findViewById(R.id.angNoTV);

			topLayoutSecond = (RelativeLayout) v.findViewById(R.id.topRL2);
			topLayout = (RelativeLayout) v.findViewById(R.id.topRL);

			
			searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The search action is consumed here. Returning false for other actions leaves
					// them to the default editor handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						submitSearch();
						return true;
					}
					return false;
				}
			});
			
			return v;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ang_search);

		final Button button = (Button) findViewById(R.id.backBT);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, and adding another would stack a second copy in the
		// container.
		if (savedInstanceState == null) {

			fragment = new AngSearchFragment();

			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.add(R.id.container, fragment).commit();
		}

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
