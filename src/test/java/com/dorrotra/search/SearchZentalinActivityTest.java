/*
 * Drives the search screen as a user would: it opens the screen from MainActivity through
 * SearchOptionsActivity, picks a search mode, and types on whichever on-screen keyboard that mode
 * shows, or straight into the text field. It then starts the search and reads the result-count
 * label. Tests cover counts per mode, the compact keyboard's number set, a raag filter chosen in
 * settings, refused input, and a tapped result going to history and opening its full shabad.
 */
package com.dorrotra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrotra.settings.SettingSelectionActivity;
import com.dorrotra.settings.SettingsActivity;
import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import model.GurbaniLine;

@RunWith(RobolectricTestRunner.class)
public class SearchZentalinActivityTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private SearchZentalinActivity search;
    /**
     * Set by find to the keyboard id, or to the text field when no keyboard is shown.
     */
    private int typedOn;

    private void openSearch() {
        // Runs AsyncTask work inline on the calling thread, so each search finishes before the
        // label is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.searchOptionsBT).performClick();
        SearchOptionsActivity options = Robolectric.buildActivity(SearchOptionsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        options.findViewById(R.id.searchBT).performClick();
        search = Robolectric.buildActivity(SearchZentalinActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search for a shown view tagged with the letter; isShown skips the hidden key
     * set, so only a key on screen matches. Returns null when none does.
     */
    private View key(View view, String tag) {
        if (tag.equals(view.getTag()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the mode, types on the keyboard it shows (flipping to the other key set when needed), searches. */
    private String find(int mode, String text) {
        search.findViewById(mode).performClick();
        // Lets work posted by the mode switch with a delay of up to 100 ms run before the
        // keyboards' visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EditText input = search.findViewById(R.id.searchET);
        // The full keyboard is checked first; when neither keyboard is shown, the text is appended
        // to the field.
        boolean full = search.findViewById(R.id.xKeyBoardFull).isShown();
        View board = search.findViewById(full ? R.id.xKeyBoardFull : R.id.xKeyBoard);
        typedOn = board.isShown() ? board.getId() : R.id.searchET;
        for (char letter : text.toCharArray()) {
            String c = String.valueOf(letter);
            if (!board.isShown()) {
                input.append(c);
            } else {
                // A letter missing from the shown key set makes it press the number toggle once; a
                // letter on neither set leaves key returning null, and the click throws.
                if (key(board, c) == null) {
                    search.findViewById(full ? R.id.numberBT1 : R.id.numberBT).performClick();
                }
                key(board, c).performClick();
            }
        }
        // A shown keyboard searches with its own button; otherwise the field's search action
        // starts it.
        if (board.isShown()) {
            search.findViewById(full ? R.id.searchBT1 : R.id.searchBT).performClick();
        } else {
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) search.findViewById(R.id.searchTypeTV)).getText().toString();
    }

    @Test
    public void eachModeFindsItsLinesAndCountsThem() {
        openSearch();
        assertEquals("Your search return 2 Shabads", find(R.id.firstLetterBT, "sjk"));
        ListView results = search.findViewById(R.id.resultLV);
        assertEquals(2, results.getCount());
        // no font size is stored before the full shabad first opens: the layout's size stays
        assertTrue(((TextView) results.getChildAt(0).findViewById(R.id.shabadNameTV)).getTextSize() > 0);
        assertEquals("Your search return 7 Shabads", find(R.id.anyWhereBT, "ks"));
        // With default settings the any-where mode shows the full keyboard.
        assertEquals(R.id.xKeyBoardFull, typedOn);
        assertEquals("Your search return 8 Shabads", find(R.id.angVaarBT, "3"));
        // The ang mode shows no keyboard, so its digits go straight into the field.
        assertEquals(R.id.searchET, typedOn);
        assertEquals("Your search return 3 Shabads", find(R.id.englishBT, "light"));
        assertEquals("Your search return 5 Shabads", find(R.id.punjabiBT, "nwmu"));
        // Adding a second word narrows the 5 results for "nwmu" to 1.
        assertEquals("Your search return 1 Shabads", find(R.id.punjabiBT, "qyrw nwmu"));
    }

    @Test
    public void onTheCompactKeyboard123FirstShowsNoLetterAndARaagNarrowsTheResults() {
        main.findViewById(R.id.settingsBT).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Clicking this toggle switches search to the compact keyboard, as the later typedOn check
        // on xKeyBoard shows.
        settings.findViewById(R.id.gurumukhiTB).performClick();
        settings.findViewById(R.id.ragLL).performClick();
        SettingSelectionActivity raags = Robolectric.buildActivity(SettingSelectionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ListView) raags.findViewById(R.id.selectionLV)).getChildAt(4).performClick();

        openSearch();
        search.findViewById(R.id.numberBT).performClick();
        // All 26 compact keys, xBt1 to xBt26, must show a non-letter after the number toggle.
        for (int i = 1; i <= 26; i++) {
            String key = ((TextView) search.findViewById(search.getResources()
                    .getIdentifier("xBt" + i, "id", search.getPackageName()))).getText().toString();
            assertFalse(key, Character.isLetter(key.charAt(0)));
        }
        // A fresh search screen starts on the letter set again, so find can type "ks".
        openSearch();
        // The raag filter narrows the 7 any-where results for "ks" to 2.
        assertEquals("Your search return 2 Shabads", find(R.id.anyWhereBT, "ks"));
        assertEquals(R.id.xKeyBoard, typedOn);
    }

    @Test
    public void emptyInputAndAnAngAbove1430AreRefused() {
        openSearch();
        find(R.id.anyWhereBT, "");
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        find(R.id.angVaarBT, "1431");
        // Typing a fourth digit would make 1431, above the 1430 limit, so that edit is refused and
        // the field keeps 143.
        assertEquals("143", ((EditText) search.findViewById(R.id.searchET)).getText().toString());
    }

    @Test
    public void aTappedResultGoesToHistoryAndOpensItsShabad() {
        openSearch();
        find(R.id.englishBT, "light");
        ListView results = search.findViewById(R.id.resultLV);
        results.performItemClick(results.getChildAt(1), 1, 1);
        assertEquals(10, ((GurbaniLine) main.historyQuery.getHistory(null).get(0)).id);
        ShowFullShabadActivity full = Robolectric.buildActivity(ShowFullShabadActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(8, ((ListView) full.findViewById(R.id.resultLV)).getCount());
        assertEquals("Ang 2", ((TextView) full.findViewById(R.id.angNameTV)).getText().toString());
    }
}
