/*
 * Tests the settings screen and the list screen it opens for each choice. A test opens settings
 * from MainActivity, taps a row, builds SettingSelectionActivity from the started intent, checks
 * which item is marked, taps another and expects the list to finish with the choice saved in
 * settings. Toggle colours, reset and a list type with no rows are covered too.
 */
package com.dorrotra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    /**
     * Also stores MainActivity in main, which unknownTypeShowsNoRows needs as the context for its
     * own intent.
     */
    private ActivityController<SettingsActivity> openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsBT).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Opens a settings row's list, checks which row shows as chosen, and taps another. */
    private void choose(SettingsActivity screen, int rowId, int chosen, int index) {
        screen.findViewById(rowId).performClick();
        SettingSelectionActivity list = Robolectric.buildActivity(SettingSelectionActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Idles so the list's rows are laid out before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = list.findViewById(R.id.selectionLV);
        assertTrue(((CheckedTextView) lv.getChildAt(chosen)).isChecked());
        assertFalse(((CheckedTextView) lv.getChildAt(index)).isChecked());
        lv.getChildAt(index).performClick();
        // A tap saves the choice and finishes the list.
        assertTrue(list.isFinishing());
    }

    /**
     * A toggle's state shows only as the background colour of its GradientDrawable.
     */
    private int colour(View v) {
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void toggleAndRaagChoice() {
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity screen = controller.get();
        View toggle = screen.findViewById(R.id.autosearchTB);
        int off = colour(toggle);
        toggle.performClick();
        assertTrue(screen.settings.getBoolean("Auto Search"));
        assertEquals(screen.getColor(R.color.setting_on), colour(toggle));
        // Read before the tap, the off colour confirms the toggle starts off.
        assertEquals(screen.getColor(R.color.setting_off), off);

        // Row 0 is marked at first; picking row 2 saves both the raag name and its id "2".
        choose(screen, R.id.ragLL, 0, 2);
        assertEquals("Sri Raag", screen.settings.getString("All Raag"));
        assertEquals("2", screen.settings.getString("raag_id"));
        // Pause and resume let the screen show the new raag on its label.
        controller.pause().resume();
        assertEquals("Sri Raag", ((TextView) screen.findViewById(R.id.ragTV)).getText().toString());
    }

    @Test
    public void searchModeChoiceAndReset() {
        SettingsActivity screen = openSettings().get();
        // Search mode starts on row 1 and writer on row 0; the picks save the mode's name and the
        // writer's id.
        choose(screen, R.id.searchByLL, 1, 2);
        assertEquals("Ang/Vaar", screen.settings.getString("Search By"));
        choose(screen, R.id.writerLL, 0, 3);
        assertEquals("3", screen.settings.getString("writer_id"));

        // Reset restores the defaults in settings and on the labels, turning Auto Search back off.
        screen.findViewById(R.id.resetBT).performClick();
        assertEquals("First Letter(Anywhere)", screen.settings.getString("Search By"));
        assertEquals("0", screen.settings.getString("writer_id"));
        assertFalse(screen.settings.getBoolean("Auto Search"));
        assertEquals("All Writers", ((TextView) screen.findViewById(R.id.writerTV)).getText().toString());
    }

    @Test
    public void unknownTypeShowsNoRows() {
        openSettings();
        // A type the list does not handle leaves it with no adapter.
        Intent intent = new Intent(main, SettingSelectionActivity.class).putExtra("type", "All Colours");
        SettingSelectionActivity list = Robolectric.buildActivity(SettingSelectionActivity.class, intent).setup().get();
        assertNull(((ListView) list.findViewById(R.id.selectionLV)).getAdapter());
    }
}
