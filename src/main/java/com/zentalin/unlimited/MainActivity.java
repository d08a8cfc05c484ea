package com.zentalin.unlimited;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrotra.favorite.FavoriteActivity;
import com.dorrotra.history.HistoryActivity;
import com.dorrotra.info.InfoOptionsActivity;
import com.dorrotra.search.SearchOptionsActivity;
import com.dorrotra.sehajpaath.AngSearchActivity;
import com.dorrotra.settings.SettingsActivity;
import com.zentalin.sundargutka.SundarGutkaListActivity;

/**
 * The start: prepares the bundled database, seeds the first-run settings and opens the
 * top-level screens.
 */
public class MainActivity extends BaseZentalinActivity {

    /**
     * Opens one top-level screen.
     */
    public class ScreenClickListener implements View.OnClickListener {
        private final Class screen;

        public ScreenClickListener(Class screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // MainActivity.this is the context; inside the listener "this" is the listener itself.
            startActivity(new Intent(MainActivity.this, screen));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets settings and databaseHelper, which the lines below use.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_main);
        // A return from inside the app carries "internal"; only a fresh launch prepares the data.
        if (!getIntent().getBooleanExtra("internal", false)) {
            databaseHelper.prepareDatabase();
        }
        // The search screen and its scripture filter read these; they are the settings' reset values.
        if (!settings.contains("Search By")) {
            // Runs only while "Search By" is absent, so later launches keep the user's choices.
            SettingsActivity.resetSettings(settings);
        }
        findViewById(R.id.searchOptionsBT).setOnClickListener(new ScreenClickListener(SearchOptionsActivity.class));
        findViewById(R.id.sehajPaathBT).setOnClickListener(new ScreenClickListener(AngSearchActivity.class));
        findViewById(R.id.sundarGutkaBT).setOnClickListener(new ScreenClickListener(SundarGutkaListActivity.class));
        findViewById(R.id.favouritesBT).setOnClickListener(new ScreenClickListener(FavoriteActivity.class));
        findViewById(R.id.historyBT).setOnClickListener(new ScreenClickListener(HistoryActivity.class));
        findViewById(R.id.settingsBT).setOnClickListener(new ScreenClickListener(SettingsActivity.class));
        findViewById(R.id.infoBT).setOnClickListener(new ScreenClickListener(InfoOptionsActivity.class));
    }
}
