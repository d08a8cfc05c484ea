/*
 * Covers the Sundar Gutka screens: the @Before method opens the paath list from MainActivity, and
 * helpers tap a paath and build ShowBaaniActivity from the intent it starts, idling the looper so
 * the lines load. Tests check list contents and paging, the media buttons with and without media,
 * the video screen, and that recreation and the back button end the audio stream.
 */
package com.zentalin.sundargutka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;
import model.GurbaniLine;
import model.GutkaEntry;

@RunWith(RobolectricTestRunner.class)
public class SundarGutkaTest {
    private SundarGutkaListActivity list;

    @Before
    public void openTheList() {
        // each load runs at once where it is started; its result shows when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sundarGutkaBT).performClick();
        list = Robolectric.buildActivity(SundarGutkaListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private ListView paaths() {
        return (ListView) list.findViewById(R.id.sundarGutkaLV);
    }

    /**
     * Returns the controller so a test can recreate the paath; the idle lets the first batch of
     * lines arrive.
     */
    private ActivityController<ShowBaaniActivity> startPaath(int position) {
        shadowOf(paaths()).performItemClick(position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<ShowBaaniActivity> baani = Robolectric.buildActivity(ShowBaaniActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return baani;
    }

    private ShowBaaniActivity openPaath(int position) {
        return startPaath(position).get();
    }

    private ListView lines(ShowBaaniActivity baani) {
        return (ListView) baani.findViewById(R.id.baaniLV);
    }

    /**
     * Id of the last line the adapter holds at this moment, which grows as more lines load.
     */
    private long lastId(ListView lines) {
        return ((GurbaniLine) lines.getAdapter().getItem(lines.getAdapter().getCount() - 1)).id;
    }

    @Test
    public void listsThePaathsAndPagesAPaathsLines() {
        assertEquals(4, paaths().getAdapter().getCount());
        assertEquals("Shabad Hazare", ((GutkaEntry) paaths().getAdapter().getItem(1)).englishName);

        ListView lines = lines(openPaath(1));
        assertEquals(15, lines.getAdapter().getCount());
        assertEquals(9L, ((GurbaniLine) lines.getAdapter().getItem(0)).id);
        lines.setSelection(lines.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, lines.getAdapter().getCount());
        assertEquals(30L, lastId(lines));
    }

    @Test
    public void paathSevenLoadsAllItsLinesAtOnce() {
        ListView lines = lines(openPaath(2));
        assertEquals(14, lines.getAdapter().getCount());
        assertEquals(44L, lastId(lines));
        // drawn with the sundar gutka keys, which leave the transliteration off
        assertEquals(View.GONE, lines.getAdapter().getView(0, null, lines).findViewById(R.id.transliterationTV).getVisibility());
    }

    @Test
    public void audioAndVideoWithoutMediaGiveTheirToasts() {
        // Paath 1 has no audio or video, so each button gives a toast and starts no screen.
        ShowBaaniActivity baani = openPaath(1);
        baani.findViewById(R.id.playIB).performClick();
        assertEquals("Audio is in progress", ShadowToast.getTextOfLatestToast());
        baani.findViewById(R.id.uTubeIB).performClick();
        assertEquals("Video is in progress", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(baani).getNextStartedActivity());
    }

    @Test
    public void aYoutuBeLinkOpensTheVideoScreen() {
        ShowBaaniActivity baani = openPaath(0);
        baani.findViewById(R.id.uTubeIB).performClick();
        // Paath 0's button starts YouTubeActivity with the link as an extra.
        Intent intent = shadowOf(baani).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://youtu.be/Xq3sMpL9aZk", intent.getStringExtra("you_tube_link"));

        YouTubeActivity video = Robolectric.buildActivity(YouTubeActivity.class, intent).setup().get();
        // The video screen's content view holds a WebView as first child, which loads the link.
        WebView view = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://youtu.be/Xq3sMpL9aZk", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void recreatingThePaathReleasesItsStreamAndBackStillStopsTheNewOne() {
        // ShadowMediaPlayer needs info for this source before the player can be prepared and
        // started.
        String url = "http://media.gursevak.com/media/Sundar_Gutka/32kbps_Audio_Quality/japji.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final MediaPlayer[] created = new MediaPlayer[1];
        // Records each created player, so the test can tell the first from the one made after
        // recreation.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        ActivityController<ShowBaaniActivity> controller = startPaath(0);
        controller.get().findViewById(R.id.playIB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer first = created[0];
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());

        // Recreating must release the first player, leaving it in END.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.get().findViewById(R.id.playIB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play after recreation makes a new player; back must release that newest player as well.
        controller.get().findViewById(R.id.backBT).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
    }
}
