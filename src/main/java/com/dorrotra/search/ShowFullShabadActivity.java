/*
 * Shows every line of one shabad in a list, scrolled to and highlighting the line the search
 * result opened with, and hosts a hidden reference panel of display switches. Display choices live
 * in the inherited settings store: each toggle flips a boolean there, updates its button
 * background and asks the adapter to redraw, while refreshToggleStates copies stored values back
 * onto the controls. onResume seeds defaults on first run, syncs the controls and reloads the
 * list. loadShabad rebuilds the adapter each time and uses scrollPosition to choose between
 * finding rowId and jumping to a saved or reset position.
 */
package com.dorrotra.search;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import helpers.ShareHelper;
import app.ui.FavoriteDialog;
import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import com.dorrotra.history.HistoryActivity;
import adapter.DisplayConfig;
import adapter.ShabadAdapter;
import ui.InfoDialog;
import app.zentalin.ZentalinDao;
import model.GurbaniLine;
import common.GuideType;

import java.util.ArrayList;

public class ShowFullShabadActivity extends BaseZentalinActivity implements
		View.OnClickListener {
	/**
	 * Public and static, so it holds the last vishram choice read by refreshToggleStates for any
	 * code outside this instance.
	 */
	public static boolean showVishramColors;
	private String writerName;
	private String raagName;
	private String angName;
	private int shabadId;
	/**
	 * Database id of the line the caller opened; used both to pick the first scroll position and
	 * as the highlighted row.
	 */
	private long rowId;
	private GurbaniLine currentLine;
	private ListView resultList;
	private RelativeLayout topLayout;
	private RelativeLayout referenceLayout;
	private RelativeLayout mainLayout;
	private RelativeLayout frameLayout;
	private LinearLayout dayModeLayout;
	private LinearLayout zentalinLayout;
	private LinearLayout laariVaarLayout;

	private ToggleButton dayModeToggle;
	private ToggleButton laariVaarToggle;
	private ToggleButton pronunciationToggle;

	private ToggleButton gurmukhiToggle;

	private ImageButton plusZentalinButton;
	private ImageButton plusPronunButton;
	private ImageButton plusTranslationButton;
	private ImageButton plusTransliterationButton;

	private ImageButton minusZentalinButton;
	private ImageButton minusPronunButton;
	private ImageButton minusTranslationButton;
	private ImageButton minusTransliterationButton;

	private ToggleButton translationToggle;
	private ToggleButton transliterationToggle;
	private ImageButton cancelButton;

	private TextView shabadTextView;
	private TextView writerNameView;
	private TextView angNameView;
	private TextView raagNameView;

	private Button resetButton;

	private ArrayList shabadLines;
	/**
	 * True while the action bar and top layout are showing, so a double tap hides them;
	 * hideActionBar sets it false.
	 */
	private boolean fullScreen;
	private CheckBox symbolsCheckBox;
	private CheckBox colorsCheckBox;
	private ShabadAdapter shabadAdapter;
	/**
	 * -1 means scroll to the line matching rowId; any other value is a list position to jump to
	 * directly.
	 */
	private int scrollPosition = -1;

	public boolean menuShown = false;

	private View decorView;

	private Toolbar toolbar;

	FrameLayout listFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// permitAll lifts StrictMode checks on this thread, so main-thread work such as the
		// synchronous queries in loadShabad and buildReportText raises no policy violations.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.activity_show_full_shabad);

		// get all the incoming extras bundles of information from search result
		shabadId = getIntent().getIntExtra("shabad_id", 0);
		// Missing extras fall back to 0 for the ids and null for the names.
		rowId = getIntent().getLongExtra("id", 0);
		writerName = getIntent().getStringExtra("writer_name");
		raagName = getIntent().getStringExtra("raag_name");
		angName = getIntent().getStringExtra("ang_name");

		// initViews fills the header text views from the extras, so the extras must be read before
		// it runs.
		initViews();
		initControls();
		toolbar = findViewById(R.id.shabad_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.selection_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case R.id.action_screenshot:
			// Both screenshot actions capture frameLayout; the share and report branches pass true
			// and use the returned Uri.
			captureScreenshot(frameLayout, false);
			break;
		case R.id.action_share:
			Uri imageUri = captureScreenshot(frameLayout, true);
			new ShareHelper(this, null, imageUri);
			onMainTap();
			break;
		case R.id.action_report_mistake:
			imageUri = captureScreenshot(frameLayout, true);
			reportError(buildReportText(), imageUri);
			onMainTap();
			break;
		case R.id.action_history:
			// Finishing first removes this screen from the back stack, so Back from history does
			// not return to it.
			finish();
			Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.action_add_favourite:
			// The dialog subclass marks the chosen line as a favorite, saves it and confirms, then
			// closes the reference panel.
			FavoriteDialog dialog = new FavoriteDialog(this) {
				@Override
				public void onFavoriteSelected(GurbaniLine line) {
					line.isFavorite = true;
					favoriteQuery.save(line);
					showFavoriteAddedDialog("Favorite", line.gurmukhi);
					onMainTap();
				}
			};

			// The dialog lists the lines currently loaded, so it reflects whichever shabad prev or
			// next last loaded.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.setShabads(shabadLines);
			dialog.show();
			break;

		case R.id.action_prev_shabad:
			// Resetting to 0 opens the new shabad at its top instead of searching it for rowId;
			// shabadId 120 becomes 119 and loadShabad queries that id.
			scrollPosition = 0;
			shabadId = shabadId - 1;
			loadShabad();
			break;
		case R.id.action_next_shabad:
			scrollPosition = 0;
			shabadId = shabadId + 1;
			loadShabad();
			break;
		case R.id.action_menu:
			if (referenceLayout.getVisibility() == View.VISIBLE) {
				hideReferenceLayout();
			} else {
				referenceLayout.setVisibility(View.VISIBLE);
			}
		default:
			break;
		}
		// Every item reports itself handled, including ids not matched above.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open reference panel and only leaves the screen when the panel is
		// already hidden.
		if (referenceLayout.getVisibility() == View.VISIBLE) {
			referenceLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Most cases return straight away because their helpers redraw the list themselves; only reset
	 * and the two vishram check boxes break out to reach the shared notifyDataSetChanged at the
	 * end.
	 */
	@Override
	public void onClick(View view) {

		// get the display item that was clicked

		switch (view.getId()) {

		case R.id.resetBT:
			// Night mode is turned off through its toggle first, so the backgrounds follow the reset.
			if (!settings.getBoolean("dayMode")) {
				toggleDayMode();
			}
			resetSettings();
			// resetSettings has already rewritten the stored defaults; reload lets the adapter
			// pick them up before the redraw below.
			shabadAdapter.reload();

			break;
		case R.id.dayModeTB:
		case R.id.dayModeLL:
			toggleDayMode();
			return;
		case R.id.laariVaarTB:
		case R.id.larivaarLL:
			toggleLaariVaar();
			return;
		case R.id.pronunciationTipMeaningTB:
			togglePronunciationTip();
			return;
		case R.id.mainRL:
			onMainTap();
			return;
		case R.id.translationTB:
			toggleTranslation();
			return;
		case R.id.colorsCB:
			// The two check boxes act as one choice: whichever was tapped ends up checked and the
			// other unchecked, and the stored flag follows it.
			symbolsCheckBox.setChecked(false);
			colorsCheckBox.setChecked(true);
			settings.putBoolean("search_full_vishram_display_color", true);
			break;
		case R.id.symbolsCB:
			symbolsCheckBox.setChecked(true);
			colorsCheckBox.setChecked(false);
			settings.putBoolean("search_full_vishram_display_color", false);
			break;
		case R.id.plusZentalinBT:
			shabadAdapter.adjustZentalinSize(true);
			return;
		case R.id.plusPronunBT:
			shabadAdapter.adjustPronunSize(true);
			return;
		case R.id.plustranslationBT:
			shabadAdapter.adjustTranslationSize(true);
			return;
		case R.id.plustransliterationBT:
			shabadAdapter.adjustTransliterationSize(true);
			return;

		case R.id.minusZentalinBT:
			shabadAdapter.adjustZentalinSize(false);
			return;
		case R.id.minusPronunBT:
			shabadAdapter.adjustPronunSize(false);
			return;
		case R.id.minustranslationBT:
			shabadAdapter.adjustTranslationSize(false);
			return;
		case R.id.minustransliterationBT:
			shabadAdapter.adjustTransliterationSize(false);
			return;
		case R.id.transliterationTB:
			toggleTransliteration();
			return;
		case R.id.leftIB:
			// Same shabad stepping as the previous and next menu items.
			scrollPosition = 0;
			shabadId = shabadId - 1;
			loadShabad();
			return;
		case R.id.rightIB:
			scrollPosition = 0;
			shabadId = shabadId + 1;
			loadShabad();
			return;
		case R.id.gurmukhiTB:
			onMainTap();
			// The panel is closed before the guide dialog opens over the screen.
			InfoDialog about = new InfoDialog(this);
			about.showPage(GuideType.GuideKind.GURMUKHI_GUIDIE);
			about.setCanceledOnTouchOutside(true);
			about.show();
			return;
		case R.id.cancelBT:
			hideReferenceLayout();
			return;
		default:
			return;
		}

		// Reached only from the reset, colors and symbols cases.
		shabadAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// first run: store the default display settings
		if (!settings.contains("dayMode")) {
			// An absent dayMode key marks a first run; resetSettings stores every default and
			// syncs the controls.
			resetSettings();
		}
		refreshToggleStates();
		// The list is rebuilt on every resume; a position restored from saved state is applied
		// here, since restoring runs before onResume.
		loadShabad();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// save scroll position
		outState.putInt("pos", resultList.getFirstVisiblePosition());

	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);

		scrollPosition = state.getInt("pos");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void showActionBar() {

		// Clearing every flag except LAYOUT_STABLE brings back the status and navigation bars
		// without the content shifting.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		topLayout.setVisibility(View.VISIBLE);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().show();
		}
		fullScreen = true;
	}

	private void hideActionBar() {
		// Immersive full screen: status and navigation bars are hidden and the layout extends
		// under them, while LAYOUT_STABLE keeps content from jumping when the bars come back.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
		topLayout.setVisibility(View.GONE);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().hide();
		}

		fullScreen = false;
	}

	/**
	 * Binds each reference-panel control to this activity's onClick; the panel starts hidden.
	 */
	private void initControls() {
		referenceLayout = (RelativeLayout) findViewById(R.id.refrence);
		referenceLayout.setVisibility(View.GONE);
		resetButton = (Button) findViewById(R.id.resetBT);
		resetButton.setOnClickListener(this);
		dayModeLayout = (LinearLayout) findViewById(R.id.dayModeLL);
		dayModeLayout.setOnClickListener(this);
		dayModeToggle = (ToggleButton) findViewById(R.id.dayModeTB);
		dayModeToggle.setOnClickListener(this);
		zentalinLayout = (LinearLayout) findViewById(R.id.zentalinLL);
		plusZentalinButton = (ImageButton) findViewById(R.id.plusZentalinBT);
		plusZentalinButton.setOnClickListener(this);
		minusZentalinButton = (ImageButton) findViewById(R.id.minusZentalinBT);
		minusZentalinButton.setOnClickListener(this);
		// laariVaar
		laariVaarLayout = (LinearLayout) findViewById(R.id.larivaarLL);
		laariVaarLayout.setOnClickListener(this);
		laariVaarToggle = (ToggleButton) findViewById(R.id.laariVaarTB);
		laariVaarToggle.setOnClickListener(this);
		// pronunciation
		pronunciationToggle = (ToggleButton) findViewById(R.id.pronunciationTipMeaningTB);
		pronunciationToggle.setOnClickListener(this);
		plusPronunButton = (ImageButton) findViewById(R.id.plusPronunBT);
		plusPronunButton.setOnClickListener(this);
		minusPronunButton = (ImageButton) findViewById(R.id.minusPronunBT);
		minusPronunButton.setOnClickListener(this);
		// transliteration
		transliterationToggle = (ToggleButton) findViewById(R.id.transliterationTB);
		transliterationToggle.setOnClickListener(this);
		plusTransliterationButton = (ImageButton) findViewById(R.id.plustransliterationBT);
		plusTransliterationButton.setOnClickListener(this);
		minusTransliterationButton = (ImageButton) findViewById(R.id.minustransliterationBT);
		minusTransliterationButton.setOnClickListener(this);
		// translation
		translationToggle = (ToggleButton) findViewById(R.id.translationTB);
		translationToggle.setOnClickListener(this);
		plusTranslationButton = (ImageButton) findViewById(R.id.plustranslationBT);
		plusTranslationButton.setOnClickListener(this);
		minusTranslationButton = (ImageButton) findViewById(R.id.minustranslationBT);
		minusTranslationButton.setOnClickListener(this);

		gurmukhiToggle = (ToggleButton) findViewById(R.id.gurmukhiTB);
		gurmukhiToggle.setOnClickListener(this);

		cancelButton = (ImageButton) findViewById(R.id.cancelBT);
		cancelButton.setOnClickListener(this);

		listFrame = (FrameLayout) findViewById(R.id.listFL);

		findViewById(R.id.zentalinGuideLL).setOnClickListener(this);

		symbolsCheckBox = (CheckBox) findViewById(R.id.symbolsCB);
		colorsCheckBox = (CheckBox) findViewById(R.id.colorsCB);
		symbolsCheckBox.setOnClickListener(this);
		colorsCheckBox.setOnClickListener(this);
	}

	private void initViews() {
		shabadTextView = (TextView) findViewById(R.id.shabadTV);
		writerNameView = (TextView) findViewById(R.id.writerNameTV);
		angNameView = (TextView) findViewById(R.id.angNameTV);
		raagNameView = (TextView) findViewById(R.id.raagNameTV);
		resultList = (ListView) findViewById(R.id.resultLV);
		mainLayout = (RelativeLayout) findViewById(R.id.mainRL);
		mainLayout.setOnClickListener(this);
		topLayout = (RelativeLayout) findViewById(R.id.topRL2);

		writerNameView.setText(writerName);
		raagNameView.setText(raagName);
		angNameView.setText("Ang " + angName);

		frameLayout = (RelativeLayout) findViewById(R.id.frameRL);

		// Find the root view
		decorView = getWindow().getDecorView();

		// Starts true because the action bar is visible when the screen opens.
		fullScreen = true;

		// Touches on the list close the reference panel and feed a gesture detector whose double
		// tap shows or hides the bars.
		resultList.setOnTouchListener(new View.OnTouchListener() {

			/** The y coordinate of the first event. */
			private float startY;

			/** @see android.view.View.OnTouchListener#onTouch */
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// a touch outside the reference menu hides it
				Rect referenceLayoutRect = new Rect();
				// getHitRect gives the panel's bounds in its parent's coordinates, which are then
				// tested against the touch's x and y.
				referenceLayout.getHitRect(referenceLayoutRect);

				if (!referenceLayoutRect.contains((int) event.getX(),
						(int) event.getY())) {

					referenceLayout.setVisibility(View.GONE);
				}

				int action = event.getAction();
				float y = event.getY();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					this.startY = y;
					break;
				default:
					break;
				}

				// The detector's answer becomes the listener's return value, so whether the list
				// still gets the event depends on it.
				return detector.onTouchEvent(event);
			}

			GestureDetector detector = new GestureDetector(
					getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							// fullScreen true means the bars are showing, so this hides them;
							// otherwise it restores them.
							if (fullScreen) {
								hideActionBar();
							} else {
								showActionBar();
							}
							return false;
						}
					});
		});
	}

	/**
	 * Queries all lines with the current shabadId, installs a fresh adapter, positions the list,
	 * updates the ang header and marks rowId as highlighted.
	 */
	private void loadShabad() {

		// build the database query to grab shabadLines and compile results
		String query = ZentalinDao.COL_SHABAD_ID + " = " + "'" + shabadId + "'";

		shabadLines = shabadQuery.query(query);
		shabadAdapter = new ShabadAdapter(this, shabadLines);
		resultList.setAdapter(shabadAdapter);

		// With -1 every line is checked, so if several ids matched the last match would win; when
		// none match the list stays at the top.
		if (scrollPosition == -1) {
			for (int index = 0; index < shabadAdapter.getCount(); index++) {
				currentLine = (GurbaniLine) shabadAdapter.getItem(index);

				if (currentLine.id == rowId)
					resultList.setSelection(index);
			}
		} else {
			resultList.setSelection(scrollPosition);
		}
		// The header takes the ang from the first line, so an empty result keeps the previous ang
		// text.
		if (shabadLines.size() > 0) {
			angNameView.setText("Ang "
					+ ((GurbaniLine) shabadLines.get(0)).angId);
		}

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView adapterView, View view, int position,
					long id) {
				onMainTap();
			}
		});

		// The highlighted row stays rowId after prev or next, so it only shows when that line
		// belongs to the loaded shabad.
		shabadAdapter.setHighlightedRow(rowId);
	}

	/**
	 * Builds the prefilled error report from the opened line, found by its table-qualified id.
	 */
	protected String buildReportText() {

		// query the selected line to describe it in the report
		String query = "zentalin."
				+ ZentalinDao.COL_ID + " = " + "'" + rowId + "'";

		ArrayList lines = shabadQuery.query(query);

		// Reads only the first result, so the query must return at least one line.
		String reportText = "Shabad Id :"
				+ ((GurbaniLine) lines.get(0)).shabadId
				+ "\nShabad :"
				+ ((GurbaniLine) lines.get(0)).gurmukhi
				+ "\n\nPlease describe the issue below: \n\n";

		return reportText;
	}

	/**
	 * Hide the reference layout
	 */
	private void hideReferenceLayout() {
		if (referenceLayout.getVisibility() == View.VISIBLE) {
			referenceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A tap in the middle hides the reference layout
	 */
	private void onMainTap() {
		hideReferenceLayout();
	}

	/**
	 * Each toggle below reads its stored flag, writes the opposite, sets the matching on or off
	 * background and redraws the list.
	 */
	private void toggleTransliteration() {

		if (settings.getBoolean("transliteration")) {
			transliterationToggle.setBackgroundResource(R.drawable.btn_off);
			settings.putBoolean("transliteration", false);
		} else {
			transliterationToggle.setBackgroundResource(R.drawable.btn_on);
			settings.putBoolean("transliteration", true);
		}
		shabadAdapter.notifyDataSetChanged();
	}

	private void toggleLaariVaar() {

		if (settings.getBoolean("laariVaar")) {
			laariVaarToggle.setBackgroundResource(R.drawable.btn_off);
			settings.putBoolean("laariVaar", false);
		} else {
			laariVaarToggle.setBackgroundResource(R.drawable.btn_on);
			settings.putBoolean("laariVaar", true);
		}
		shabadAdapter.notifyDataSetChanged();
	}

	private void togglePronunciationTip() {

		if (settings.getBoolean("pronunciationTip")) {
			pronunciationToggle.setBackgroundResource(R.drawable.btn_off);
			settings.putBoolean("pronunciationTip", false);

		} else {
			pronunciationToggle.setBackgroundResource(R.drawable.btn_on);
			settings.putBoolean("pronunciationTip", true);
		}
		shabadAdapter.notifyDataSetChanged();
	}

	private void toggleTranslation() {

		if (settings.getBoolean("translation")) {
			translationToggle.setBackgroundResource(R.drawable.btn_off);
			settings.putBoolean("translation", false);
		} else {
			translationToggle.setBackgroundResource(R.drawable.btn_on);
			settings.putBoolean("translation", true);
		}
		shabadAdapter.notifyDataSetChanged();
	}

	private void toggleDayMode() {

		// Switching to night mode paints the list frame, the list and the window root with the
		// dark color; the else branch repaints the same three views with the day color.
		if (settings.getBoolean("dayMode")) {
			dayModeToggle.setBackgroundResource(R.drawable.btn_off);
			settings.putBoolean("dayMode", false);
			listFrame.setBackgroundColor(
					ContextCompat.getColor(this, R.color.dark_mode));
			resultList.setBackgroundColor(
					ContextCompat.getColor(this, R.color.dark_mode));
			listFrame.getRootView()
					.setBackgroundColor(
							ContextCompat.getColor(this,
									R.color.dark_mode));
		} else {
			dayModeToggle.setBackgroundResource(R.drawable.btn_on);
			settings.putBoolean("dayMode", true);
			listFrame.setBackgroundColor(
					ContextCompat.getColor(this, R.color.day_mode_bg));
			resultList.setBackgroundColor(ContextCompat.getColor(this,
					R.color.day_mode_bg));
			listFrame.getRootView().setBackgroundColor(
					ContextCompat.getColor(this,
							R.color.day_mode_bg));
		}
		shabadAdapter.notifyDataSetChanged();
	}

	/**
	 * Only copies stored values onto the controls and the static vishram flags; it writes nothing
	 * back to settings and does not repaint backgrounds or redraw the list.
	 */
	public void refreshToggleStates() {

		// set the vishram display state
		showVishramColors = settings.getBoolean("search_full_vishram_display_color");
		log("--colorStatus----"
				+ showVishramColors);
		if (settings
				.getBoolean("search_full_vishram_display_color")) {
			symbolsCheckBox.setChecked(false);
			colorsCheckBox.setChecked(true);
			// The vishram choice is also pushed into DisplayConfig so it is available outside this
			// activity.
			DisplayConfig.vishramColors = true;
		} else {
			symbolsCheckBox.setChecked(true);
			colorsCheckBox.setChecked(false);
			DisplayConfig.vishramColors = false;
		}

		// set the day mode state
		if (settings.getBoolean("dayMode")) {
			dayModeToggle.setBackgroundResource(R.drawable.btn_on);
		} else {
			dayModeToggle.setBackgroundResource(R.drawable.btn_off);
		}

		// set the laari vaar state
		if (settings.getBoolean("laariVaar")) {
			laariVaarToggle.setBackgroundResource(R.drawable.btn_on);
		} else {
			laariVaarToggle.setBackgroundResource(R.drawable.btn_off);

		}

		// set the pronunciation tip state
		if (settings.getBoolean("pronunciationTip")) {
			pronunciationToggle.setBackgroundResource(R.drawable.btn_on);
		} else {
			pronunciationToggle.setBackgroundResource(R.drawable.btn_off);
		}

		// set the transliteration state
		if (settings.getBoolean("transliteration")) {
			transliterationToggle.setBackgroundResource(R.drawable.btn_on);
		} else {
			transliterationToggle.setBackgroundResource(R.drawable.btn_off);
		}

		// set translation state
		if (settings.getBoolean("translation")) {
			translationToggle.setBackgroundResource(R.drawable.btn_on);
		} else {
			translationToggle.setBackgroundResource(R.drawable.btn_off);
		}
	}

	/**
	 * Overwrites every display flag and font size with its default, then syncs the controls; the
	 * list is redrawn only by the callers.
	 */
	private void resetSettings() {

		// reset the states
		settings.putBoolean("", true);
		settings.putBoolean("dayMode", true);
		settings.putBoolean("laariVaar", false);
		settings.putBoolean("pronunciationTip", true);
		settings.putBoolean("translation", true);
		settings.putBoolean("transliteration", true);
		settings.putBoolean("search_full_vishram_display_color", false);

		// reset the font sizes
		settings.putInt("font_size", 27);

		// Separate sizes are kept for the transliteration, translation and pronunciation text
		// alongside the main font_size above.
		settings.putInt("transliteration_font_size", 17);
		settings.putInt("translation_font_size", 19);
		settings.putInt("pronunciation_font_size", 18);

		// Runs here so the controls match the new defaults; onResume still calls
		// refreshToggleStates again right after.
		refreshToggleStates();
	}
}
