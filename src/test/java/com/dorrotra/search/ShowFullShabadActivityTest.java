/*
 * Drives the full-shabad screen end to end under Robolectric. Before each test it starts
 * MainActivity, saves one line to history, opens History from the main button and taps that entry,
 * so ShowFullShabadActivity is built from the intent History started. The fields keep MainActivity
 * for its queries and settings, the History controller so a test can tap its row again or pause
 * it, and the shabad screen with its list. Helpers build a fresh row from the adapter, confirm the
 * newest alert dialog, and open Favourites through the main button. Each step reads the next
 * started intent, so clicks and builds must come in this order.
 */
package com.dorrotra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.FavoriteAdapter;
import com.dorrotra.favorite.FavoriteActivity;
import com.dorrotra.history.HistoryActivity;
import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import model.GurbaniLine;

@RunWith(RobolectricTestRunner.class)
public class ShowFullShabadActivityTest {
    private MainActivity main;
    /**
     * Kept as a controller, not just the activity, so tests can tap its row again or run pause and
     * resume on it.
     */
    private ActivityController<HistoryActivity> history;
    private ShowFullShabadActivity full;
    private ListView lines;

    /** Line 6 (shabad 2, ang 1) seen once, then opened from History. */
    @Before
    public void openFromHistory() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.historyQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 6").get(0));
        main.findViewById(R.id.historyBT).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so every screen is built
        // once from the intent its own click started.
        history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ((ListView) history.get().findViewById(R.id.resultLV)).getChildAt(0).performClick();
        full = Robolectric.buildActivity(ShowFullShabadActivity.class,
                shadowOf(history.get()).getNextStartedActivity()).setup().get();
        lines = full.findViewById(R.id.resultLV);
        // Runs work posted to the main looper during setup, so the list and its highlight are in
        // place before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FavoriteActivity favourites() {
        main.findViewById(R.id.favouritesBT).performClick();
        return Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Presses the positive button of the newest alert dialog, then idles the looper so the
     * confirmed delete has run before counts are checked.
     */
    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a new row with no view to recycle, so the row reflects the settings in
     * force at the call; tests call it again after every change.
     */
    private View row(int position) {
        return lines.getAdapter().getView(position, null, lines);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheShabadWithTheLineHighlightedAndSteps() {
        assertEquals(4, lines.getCount());
        assertEquals(full.getColor(R.color.shabad_highlight), ((ColorDrawable) row(1).getBackground()).getColor());
        assertEquals(full.getColor(R.color.day_mode_bg), ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals("Ang 1", ((TextView) full.findViewById(R.id.angNameTV)).getText().toString());

        // The next-shabad menu item moves to shabad 3, eight lines on ang 2; two presses of the
        // left button then step back through shabad 2 to shabad 1.
        shadowOf(full).clickMenuItem(R.id.action_next_shabad);
        assertEquals(8, lines.getCount());
        assertEquals(3, ((GurbaniLine) lines.getItemAtPosition(0)).shabadId);
        assertEquals("Ang 2", ((TextView) full.findViewById(R.id.angNameTV)).getText().toString());
        full.findViewById(R.id.leftIB).performClick();
        full.findViewById(R.id.leftIB).performClick();
        assertEquals(1, ((GurbaniLine) lines.getItemAtPosition(0)).shabadId);
    }

    @Test
    public void panelTogglesAndFontButtonsChangeSettingsAndRows() {
        // Opening the menu shows the settings panel; the four taps then turn joined words on,
        // translation off, raise the font one step and switch colouring on, all before a row is
        // built.
        shadowOf(full).clickMenuItem(R.id.action_menu);
        assertEquals(View.VISIBLE, full.findViewById(R.id.refrence).getVisibility());
        full.findViewById(R.id.laariVaarTB).performClick();
        full.findViewById(R.id.translationTB).performClick();
        full.findViewById(R.id.plusZentalinBT).performClick();
        full.findViewById(R.id.colorsCB).performClick();
        assertTrue(full.settings.getBoolean("laariVaar"));
        assertFalse(full.settings.getBoolean("translation"));
        // One plus press is expected to give 29, while reset below is expected to give 27.
        assertEquals(29, full.settings.getInt("font_size"));
        View row = row(0);
        // With words joined the line has no spaces, and the row's text size follows the saved font
        // size.
        assertFalse(text(row, R.id.shabadNameTV).contains(" "));
        assertEquals(29f, ((TextView) row.findViewById(R.id.shabadNameTV)).getTextSize(), 0.1);
        // Colouring is expected to add two foreground spans within the first 40 characters of this
        // line.
        assertEquals(2, ((Spanned) ((TextView) row.findViewById(R.id.shabadNameTV)).getText())
                .getSpans(0, 40, ForegroundColorSpan.class).length);
        assertEquals(View.GONE, row.findViewById(R.id.shabadmeaningTV).getVisibility());

        // Reset restores the font size and undoes the joined words and the hidden translation,
        // which freshly built rows show.
        full.findViewById(R.id.resetBT).performClick();
        assertEquals(27, full.settings.getInt("font_size"));
        assertTrue(text(row(0), R.id.shabadNameTV).contains(" "));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.shabadmeaningTV).getVisibility());
    }

    @Test
    public void aLinePickedOnTheWheelIsAFavouriteUntilDeletedOrCleared() {
        // Idling after the menu click lets the favourite dialog appear before ShadowDialog is
        // asked for it.
        shadowOf(full).clickMenuItem(R.id.action_add_favourite);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.favorite);
        wheel.performItemClick(wheel.getChildAt(2), 2, 2);
        dialog.findViewById(R.id.okBT).performClick();
        assertEquals(7, ((GurbaniLine) main.favoriteQuery.getFavorites(null).get(0)).id);

        FavoriteActivity favorites = favourites();
        ListView list = favorites.findViewById(R.id.resultLV);
        assertEquals(1, list.getCount());
        // The row's delete button only asks; confirm() accepts, and then both the shown list and
        // the stored favourites are empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteBT).performClick();
        confirm();
        assertEquals(0, list.getCount());
        assertTrue(main.favoriteQuery.getFavorites(null).isEmpty());

        // Saved directly through the query, so the clear-all half does not depend on the wheel
        // dialog.
        main.favoriteQuery.save((GurbaniLine) lines.getItemAtPosition(0));
        // Favourites is opened anew so it loads the line just saved.
        favorites = favourites();
        list = favorites.findViewById(R.id.resultLV);
        assertEquals(1, list.getCount());
        favorites.findViewById(R.id.clearAllBT).performClick();
        confirm();
        assertEquals(0, list.getCount());
        assertTrue(main.favoriteQuery.getFavorites(null).isEmpty());
        // With nothing left, the empty view shows its message.
        assertEquals("No Favorites Found", ((TextView) favorites.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void aRecycledFavouriteRowShowsTheNewLinesPronunciation() {
        // Lines below ID 3; the next line clears the first one's pronunciation so the two rows
        // differ.
        ArrayList shown = main.shabadQuery.query("zentalin.ID < 3");
        ((GurbaniLine) shown.get(0)).pronunciation = "";
        ListView list = favourites().findViewById(R.id.resultLV);
        FavoriteAdapter adapter = new FavoriteAdapter((FavoriteActivity) list.getContext(), shown);
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pronunciationTipTV).getVisibility());
        assertEquals(((GurbaniLine) shown.get(1)).pronunciation, text(row, R.id.pronunciationTipTV));
    }

    /** Text and background are far apart in luminance, so neither is light on light nor dark on dark. */
    private void assertReadable(View row) {
        // Luminance runs from 0 for black to 1 for white, so a gap above 0.5 rules out close
        // shades: white text at 1.0 on a black row at 0 passes, grey at 0.3 on black fails.
        float background = Color.luminance(((ColorDrawable) row.getBackground()).getColor());
        for (int id : new int[] {R.id.shabadNameTV, R.id.shabadmeaningTV}) {
            float text = Color.luminance(((TextView) row.findViewById(id)).getCurrentTextColor());
            assertTrue(Math.abs(background - text) > 0.5);
        }
    }

    @Test
    public void rowsAtNightTakeTextAndBackgroundFromTheSameMode() {
        // Night mode goes into the shared settings before the shabad screen is reopened from the
        // still-open History, so the new screen reads it when created.
        main.settings.putBoolean("dayMode", false);
        ((ListView) history.get().findViewById(R.id.resultLV)).getChildAt(0).performClick();
        full = Robolectric.buildActivity(ShowFullShabadActivity.class,
                shadowOf(history.get()).getNextStartedActivity()).setup().get();
        lines = full.findViewById(R.id.resultLV);
        assertEquals(full.getColor(R.color.dark_mode), ((ColorDrawable) row(0).getBackground()).getColor());
        assertReadable(row(0));
        assertReadable(row(1));
        // Reset must keep text and background from the same mode, so the check repeats on a row
        // built afterwards.
        full.findViewById(R.id.resetBT).performClick();
        assertReadable(row(0));
    }

    @Test
    public void aLineDeletedFromHistoryStaysDeleted() {
        ListView list = history.get().findViewById(R.id.resultLV);
        // The entry's writer line pairs the writer name with the ang.
        assertEquals("Guru Arjan Dev Ji, ANG 1", text(list.getChildAt(0), R.id.writerNameTV));
        list.getChildAt(0).findViewById(R.id.deleteBT).performClick();
        confirm();
        // Pause and resume run before the count, and the history query is checked as well, so the
        // entry must be gone from storage and not only from the shown list.
        history.pause().resume();
        assertEquals(0, list.getCount());
        assertTrue(main.historyQuery.getHistory(null).isEmpty());
    }
}
