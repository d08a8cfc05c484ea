/*
 * Exercises the Sehaj Paath reader: every test goes from MainActivity's button to the ang search
 * screen, types an ang number, and builds SehajPaathActivity from the intent that search starts.
 * Loads run on the calling thread under the executor set in the @Before method, but their results
 * reach the views only once the main looper idles, so the helpers idle after building the reader
 * and after every click. Tests cover moving between angs, input checks, the options dialog, audio
 * streaming and state kept across recreation.
 */
package com.dorrotra.sehajpaath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;
import model.GurbaniLine;

@RunWith(RobolectricTestRunner.class)
public class SehajPaathTest {

    @Before
    public void runTasksInTurn() {
        // each load runs at once where it is started; its result shows when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private AngSearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sehajPaathBT).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AngSearchActivity.class, intent).setup().get();
    }

    /**
     * Returns the controller rather than the activity so a test can recreate the reader; the idle
     * at the end lets the started load publish its lines.
     */
    private ActivityController<SehajPaathActivity> startAng(String number) {
        AngSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.serachET)).setText(number);
        search.findViewById(R.id.searchBT).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        ActivityController<SehajPaathActivity> reader = Robolectric.buildActivity(SehajPaathActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    private SehajPaathActivity openAng(String number) {
        return startAng(number).get();
    }

    private ListView lines(SehajPaathActivity reader) {
        return (ListView) reader.findViewById(R.id.sehajPaathLV);
    }

    /**
     * Builds a fresh row for the position with nothing to recycle, so it shows the current display
     * options; tests fetch it again after each change.
     */
    private TextView lineText(SehajPaathActivity reader, int position) {
        ListView list = lines(reader);
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.gurmukhiTV);
    }

    private String shownAng(SehajPaathActivity reader) {
        return ((TextView) reader.findViewById(R.id.angIDTV)).getText().toString();
    }

    /**
     * Clicks then idles, so a load started by the click has filled the list before the caller
     * reads it.
     */
    private void click(SehajPaathActivity reader, int id) {
        reader.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAnAngAndMovesToItsNeighbours() {
        SehajPaathActivity reader = openAng("1");
        ListView list = lines(reader);
        assertEquals("1", shownAng(reader));
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            GurbaniLine line = (GurbaniLine) list.getAdapter().getItem(i);
            assertEquals(i + 1, line.id);
            assertEquals("G", line.sourceId);
            assertEquals("1", line.angId);
        }

        click(reader, R.id.rightBT);
        assertEquals("2", shownAng(reader));
        assertEquals("2", ((GurbaniLine) lines(reader).getAdapter().getItem(0)).angId);

        // Left from ang 2 returns to 1, and a second left stays on 1, the lowest ang, with its
        // first line still first.
        click(reader, R.id.leftBT);
        assertEquals("1", shownAng(reader));
        click(reader, R.id.leftBT);
        assertEquals("1", shownAng(reader));
        assertEquals(1L, ((GurbaniLine) lines(reader).getAdapter().getItem(0)).id);
    }

    @Test
    public void angsOutsideTheRangeOpenNothing() {
        AngSearchActivity search = openSearch();
        EditText field = (EditText) search.findViewById(R.id.serachET);
        // Zero, 1431 and an empty field are all refused with the same toast and no started screen.
        for (String number : new String[] {"0", "1431", ""}) {
            // Cleared each round so the check sees this round's toast, not one left from the round
            // before.
            ShadowToast.reset();
            field.setText(number);
            search.findViewById(R.id.searchBT).performClick();
            assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes what it returns, so null here means this click
            // started nothing.
            assertNull(shadowOf(search).getNextStartedActivity());
        }
    }

    @Test
    public void displayOptionsColourPausesAndResizeLines() {
        SehajPaathActivity reader = openAng("1");
        TextView text = lineText(reader, 0);
        assertTrue(text.getText().toString().contains("dwqw;"));
        // Before colouring is switched on, the line has no foreground spans.
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class).length);

        shadowOf(reader).clickMenuItem(R.id.action_menu);
        // The options are found by view tag inside the dialog's decor view.
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) options.findViewWithTag("sehaj_path_vishram_color")).performClick();
        // Rows are rebuilt after the change; the coloured row starts with the line's opening words
        // and its first span uses the colour given here.
        text = lineText(reader, 0);
        assertTrue(text.getText().toString().startsWith("sBnw jIAw kw dwqw Awpy"));
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#FF4500"), spans[0].getForegroundColor());

        ((SeekBar) options.findViewWithTag("font_zentalin")).setProgress(30);
        // Setting the font seek bar to 30 is expected to give new rows a text size of 40.
        assertEquals(40f, lineText(reader, 0).getTextSize(), 0.01f);
    }

    @Test
    public void playStreamsTheAngsZeroPaddedFile() {
        // The stream name is the ang number padded to four digits, so ang 2 gives 0002.
        String url = "http://media.gursevak.com/media/Sehaj_Paath_Pagewise/Sehaj_Paath_16kbps/0002.mp3";
        // ShadowMediaPlayer must be told about a data source before a player may use it; the info
        // gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final MediaPlayer[] created = new MediaPlayer[1];
        // Captures the player the activity creates, which the test has no other way to reach.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);

        SehajPaathActivity reader = openAng("2");
        click(reader, R.id.playIB);
        assertEquals(DataSource.toDataSource(url), shadowOf(created[0]).getDataSource());
        assertTrue(created[0].isPlaying());
    }

    @Test
    public void aRecreatedReaderShowsItsAngAndKeepsItsMenus() {
        ActivityController<SehajPaathActivity> controller = startAng("1");
        click(controller.get(), R.id.rightBT);
        // Recreation tears the reader down and builds it again; it must come back on ang 2, the
        // ang reached before, not the ang in the original intent.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SehajPaathActivity reader = controller.get();
        assertEquals("2", shownAng(reader));
        assertEquals("2", ((GurbaniLine) lines(reader).getAdapter().getItem(0)).angId);

        click(reader, R.id.rightBT);
        assertEquals("3", shownAng(reader));
        shadowOf(reader).clickMenuItem(R.id.action_menu);
        ((CheckBox) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewWithTag("sehaj_path_vishram_color")).performClick();
        TextView text = lineText(reader, 0);
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0);
        // The go-to-ang dialog is expected to report 3, the ang reached after recreation.
        shadowOf(reader).clickMenuItem(R.id.action_goto_ang);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The last ang opened was: 3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
