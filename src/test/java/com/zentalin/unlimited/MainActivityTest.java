/*
 * Checks MainActivity's start-up and its three queries against the bundled sample database: that
 * start copies the database and seeds default settings, that shabad queries come back with raag
 * and writer names, and that history and favourites keep one row per line, newest first. Each test
 * gets a freshly set up activity.
 */
package com.zentalin.unlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.GurbaniLine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startCopiesTheDatabaseAndSeedsTheSettings() {
        // A non-empty file at the database path shows the copy ran.
        assertTrue(main.getDatabasePath("zentalin-latest.sqlite").length() > 0);
        assertEquals("First Letter(Anywhere)", main.settings.getString("Search By"));
        assertEquals("All Scriptures", main.settings.getString("All Scripture"));
        assertEquals("0", main.settings.getString("raag_id"));
        assertTrue(main.settings.getBoolean("Zentalin Keyboard"));
    }

    @Test
    public void theTablesReadTheSampleWithRaagAndWriterNames() {
        ArrayList lines = main.shabadQuery.query("firstLetters LIKE '104,103,103%'");
        assertEquals(1, lines.size());
        GurbaniLine line = (GurbaniLine) lines.get(0);
        assertEquals(3, line.id);
        assertEquals("Jap", line.raagName);
        assertEquals("Guru Nanak Dev Ji", line.writerName);
        assertEquals("1", line.angId);

        // Ang 2 of source G has 22 lines, the same number getCount reports.
        assertEquals(22, main.shabadQuery.query("ANG_ID ='2' AND SOURCE_ID ='G'").size());
        assertEquals(22, main.shabadQuery.getCount());

        lines = main.shabadQuery.query("ENGLISH_SSK LIKE '%lamp%'");
        assertEquals(1, lines.size());
        assertEquals(5, ((GurbaniLine) lines.get(0)).id);
        assertEquals("Sri Raag", ((GurbaniLine) lines.get(0)).raagName);
    }

    @Test
    public void historyAndFavoritesReadNewestFirstAndUpdateARepeatedLine() throws Exception {
        GurbaniLine first = (GurbaniLine) main.shabadQuery.query("zentalin.ID = 1").get(0);
        GurbaniLine second = (GurbaniLine) main.shabadQuery.query("zentalin.ID = 2").get(0);
        main.historyQuery.save(first);
        // Short sleeps make each save's time distinct, so the newest-first order is fixed.
        Thread.sleep(5);
        main.historyQuery.save(second);
        Thread.sleep(5);
        main.historyQuery.save(first);
        ArrayList history = main.historyQuery.getHistory(null);
        assertEquals(2, history.size());
        assertEquals(1, ((GurbaniLine) history.get(0)).id);

        first.isFavorite = true;
        main.favoriteQuery.save(first);
        Thread.sleep(5);
        second.isFavorite = true;
        main.favoriteQuery.save(second);
        second.isFavorite = false;
        main.favoriteQuery.save(second);
        ArrayList favorites = main.favoriteQuery.getFavorites(null);
        assertEquals(2, favorites.size());
        assertEquals(2, ((GurbaniLine) favorites.get(0)).id);
        assertEquals(false, ((GurbaniLine) favorites.get(0)).isFavorite);
        assertEquals(true, ((GurbaniLine) favorites.get(1)).isFavorite);
    }
}
