/*
 * Settings screen that shows the current value of four list settings and three on/off settings,
 * and opens SettingSelectionActivity to change a list setting. Each row's type string, such as
 * "All Raag", is both the "type" extra sent to the selection screen and the settings key whose
 * value the row shows, so the two activities must use the same literals. onCreate binds the views,
 * and onResume and onRefresh redraw every label and toggle from the stored settings. A toggle
 * click flips a stored boolean and repaints its button; the reset button rewrites all defaults and
 * then redraws.
 */
package com.dorrotra.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import com.zentalin.unlimited.Settings;

public class SettingsActivity extends BaseZentalinActivity implements View.OnClickListener {
    private ToggleButton autoSearchToggle;
    private ToggleButton scrollToggle;
    private ToggleButton gurmukhiToggle;
    private TextView ragText;
    private TextView writerText;
    private TextView scriptureText;
    private TextView searchByText;
    private LinearLayout ragLayout;
    private LinearLayout writerLayout;
    private LinearLayout scriptureLayout;
    private LinearLayout searchByLayout;

    /**
     * Starts the selection screen for one row. The type passed must be one that
     * SettingSelectionActivity.populateAdapter recognises, or no adapter is set on its list.
     */
    private void openSelection(String type) {
        Intent intent = new Intent(this.getApplicationContext(), SettingSelectionActivity.class);
        intent.putExtra("type", type);
        this.startActivity(intent);
    }

    /**
     * Reads every displayed setting back from the store. The on/off state is shown only through
     * the btn_on or btn_off background, not through the ToggleButton's own checked state.
     */
    private void refreshLabels() {
        this.searchByText.setText(settings.getString("Search By"));
        this.ragText.setText(settings.getString("All Raag"));
        this.writerText.setText(settings.getString("All Writer"));
        this.scriptureText.setText(settings.getString("All Scripture"));
        
        if (settings.getBoolean("Zentalin Keyboard")) {
            this.gurmukhiToggle.setBackgroundResource(R.drawable.btn_on);
        } else {
            this.gurmukhiToggle.setBackgroundResource(R.drawable.btn_off);
        }
        if (settings.getBoolean("Scroll Text")) {
            this.scrollToggle.setBackgroundResource(R.drawable.btn_on);
        } else {
            this.scrollToggle.setBackgroundResource(R.drawable.btn_off);
        }
        if (settings.getBoolean("Auto Search")) {
            this.autoSearchToggle.setBackgroundResource(R.drawable.btn_on);
        } else {
            this.autoSearchToggle.setBackgroundResource(R.drawable.btn_off);
        }
    }

    /**
     * All three toggles share ToggleListener, which tells them apart by view id, so each id bound
     * here must also appear in ToggleListener's switch.
     */
    private void bindToggles() {
        this.scrollToggle = (ToggleButton) this.findViewById(R.id.scrollingTB);
        this.gurmukhiToggle = (ToggleButton) this.findViewById(R.id.gurumukhiTB);
        this.autoSearchToggle = (ToggleButton) this.findViewById(R.id.autosearchTB);
        
        // Toggle the stored setting on click
        this.scrollToggle.setOnClickListener(new ToggleListener());
        this.gurmukhiToggle.setOnClickListener(new ToggleListener());
        this.autoSearchToggle.setOnClickListener(new ToggleListener());
    }

    /**
     * Each row's layout is the click target and is handled by this activity's onClick, while the
     * TextView beside it shows the stored value.
     */
    private void bindRows() {
        this.searchByLayout = (LinearLayout) this.findViewById(R.id.searchByLL);
        this.searchByLayout.setOnClickListener(this);
        this.searchByText = (TextView) this.findViewById(R.id.serachByTV);
        
        this.ragLayout = (LinearLayout) this.findViewById(R.id.ragLL);
        this.ragLayout.setOnClickListener(this);
        this.ragText = (TextView) this.findViewById(R.id.ragTV);
        
        this.writerLayout = (LinearLayout) this.findViewById(R.id.writerLL);
        this.writerLayout.setOnClickListener(this);
        this.writerText = (TextView) this.findViewById(R.id.writerTV);
        
        this.scriptureLayout = (LinearLayout) this.findViewById(R.id.scriptureLL);
        this.scriptureLayout.setOnClickListener(this);
        this.scriptureText = (TextView) this.findViewById(R.id.scriptureTV);
    }

    private void bindButtons() {
        // Bind the back button
        Button btnBack = (Button) this.findViewById(R.id.backBT);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Bind the done button
        Button btnDone = (Button) this.findViewById(R.id.doneBT);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Bind the reset button
        Button btnReset = (Button) this.findViewById(R.id.resetBT);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset writes the defaults first, and onRefresh then redraws the labels from
                // them; in the other order, the screen would show the old values.
                resetSettings(settings);
                
                // Reload the settings
                onRefresh();
            }
        });
    }

    /** Reset all the properties values; MainActivity also writes them on the first start. */
    public static void resetSettings(Settings settings) {
        // The string keys reuse the row type literals that refreshLabels reads, and the id keys
        // are reset to "0" along with the writer and raag names.
        settings.putString("All Raag", "All Raags");
        settings.putString("Search By", "First Letter(Anywhere)");
        settings.putString("All Scripture", "All Scriptures");
        settings.putString("All Writer", "All Writers");
        settings.putBoolean("Zentalin Keyboard", true);
        settings.putBoolean("Scroll Text", true);
        settings.putBoolean("Auto Search", false);
        settings.putString("writer_id", "0");
        settings.putString("raag_id", "0");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        
        // Update display label in activity
        this.refreshLabels();
    }

    @Override
    public void onClick(View v) {
        String type;
        // Maps a row's layout id to its type string. A click from any other view falls to default
        // and opens nothing.
        switch (v.getId()) {
            case R.id.searchByLL:
                type = "Search By";
                break;
            case R.id.ragLL:
                type = "All Raag";
                break;
            case R.id.writerLL:
                type = "All Writer";
                break;
            case R.id.scriptureLL:
                type = "All Scripture";
                break;
            default:
                return;
        }
        this.openSelection(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Load the UI
        setContentView(R.layout.activity_settings);
        
        // Bind views
        bindToggles();
        bindRows();
        bindButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on every resume picks up any value that changed while another screen was in
        // front.
        refreshLabels();
    }

    /**
     * Flips the stored boolean behind whichever of the three toggles was clicked and repaints that
     * toggle to match the new value. For example, "Scroll Text" stored as true becomes false and
     * gets the btn_off background. The stored value, not the button's checked state, decides the
     * new state, and a view with any other id changes nothing.
     */
    public class ToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String key;
            switch (v.getId()) {
                 case R.id.autosearchTB:
                    key = "Auto Search";
                    if (!settings.getBoolean("Auto Search")) {
                        autoSearchToggle.setBackgroundResource(R.drawable.btn_on);
                        settings.putBoolean(key, true);
                    } else {
                        autoSearchToggle.setBackgroundResource(R.drawable.btn_off);
                        settings.putBoolean(key, false);
                    }
                    break;
                case R.id.gurumukhiTB:
                    key = "Zentalin Keyboard";
                    if (!settings.getBoolean(key)) {
                        gurmukhiToggle.setBackgroundResource(R.drawable.btn_on);
                        settings.putBoolean(key, true);
                    } else {
                        gurmukhiToggle.setBackgroundResource(R.drawable.btn_off);
                        settings.putBoolean(key, false);
                    }
                    break;
                case R.id.scrollingTB:
                    key = "Scroll Text";
                    if (!settings.getBoolean(key)) {
                        scrollToggle.setBackgroundResource(R.drawable.btn_on);
                        settings.putBoolean(key, true);
                    } else {
                        scrollToggle.setBackgroundResource(R.drawable.btn_off);
                        settings.putBoolean(key, false);
                    }
                    break;
            }
        }
    }
}
