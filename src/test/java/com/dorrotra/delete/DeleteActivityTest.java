package com.dorrotra.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.GurbaniLine;

@RunWith(RobolectricTestRunner.class)
public class DeleteActivityTest {

    @Test
    public void listsTheTypeAskedForAndDeletesFromItsTable() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.historyQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 3").get(0));
        main.angQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 40").get(0));
        main.angQuery.save((GurbaniLine) main.shabadQuery.query("zentalin.ID = 41").get(0));

        ListView history = open(main, "History");
        assertEquals(1, history.getCount());
        assertEquals(3, ((GurbaniLine) history.getItemAtPosition(0)).id);
        history.getChildAt(0).findViewById(R.id.deleteBT).performClick();
        assertEquals(0, history.getCount());
        assertTrue(main.historyQuery.getHistory(null).isEmpty());

        ListView favorites = open(main, "Favorite");
        assertEquals(2, favorites.getCount());
        favorites.getChildAt(0).findViewById(R.id.deleteBT).performClick();
        assertEquals(1, main.angQuery.getFavorites(null).size());
        assertEquals(1, favorites.getCount());
    }

    private ListView open(MainActivity main, String type) {
        Intent intent = new Intent(main, DeleteActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(DeleteActivity.class, intent).setup().get().findViewById(R.id.resultLV);
    }
}
