/*
 * Saves one history line and two favourite lines through MainActivity's queries, then for each
 * list opens its screen from the main buttons and long-presses the first row to open
 * DeleteActivity. After one row is deleted there, the test checks the delete list, the list screen
 * after a pause and resume, and the stored data.
 */
package com.dorrotra.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dorrotra.favorite.FavoriteActivity;
import com.dorrotra.history.HistoryActivity;
import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import model.GurbaniLine;

@RunWith(RobolectricTestRunner.class)
public class DeleteActivityTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void aLongPressOpensTheDeleteScreenOfItsListAndDeletionsAreGoneOnReturn() {
        main.historyQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 3").get(0));
        main.favoriteQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 40").get(0));
        main.favoriteQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 41").get(0));

        ActivityController<HistoryActivity> history = open(R.id.historyBT, HistoryActivity.class);
        ListView delete = longPress(history.get());
        assertEquals(1, delete.getCount());
        assertEquals(3, ((GurbaniLine) delete.getItemAtPosition(0)).id);
        delete.getChildAt(0).findViewById(R.id.deleteBT).performClick();
        assertEquals(0, delete.getCount());
        // Pausing and resuming makes the list screen read its lines again, so it shows the
        // deletion.
        history.pause().resume();
        assertEquals(0, ((ListView) history.get().findViewById(R.id.resultLV)).getCount());
        assertTrue(main.historyQuery.getHistory(null).isEmpty());

        ActivityController<FavoriteActivity> favorites = open(R.id.favouritesBT, FavoriteActivity.class);
        delete = longPress(favorites.get());
        assertEquals(2, delete.getCount());
        delete.getChildAt(0).findViewById(R.id.deleteBT).performClick();
        assertEquals(1, delete.getCount());
        favorites.pause().resume();
        assertEquals(1, ((ListView) favorites.get().findViewById(R.id.resultLV)).getCount());
        assertEquals(1, main.favoriteQuery.getFavorites(null).size());
    }

    /**
     * Clicks a main button and builds the screen from the intent that click started;
     * getNextStartedActivity takes that intent off the recorded stack.
     */
    private <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * The first row must already be laid out, or getChildAt(0) is null.
     */
    private ListView longPress(Activity list) {
        ((ListView) list.findViewById(R.id.resultLV)).getChildAt(0).performLongClick();
        return Robolectric.buildActivity(DeleteActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get().findViewById(R.id.resultLV);
    }
}
