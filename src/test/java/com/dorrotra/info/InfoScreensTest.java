/*
 * Tests the info screens reached from MainActivity's info button: the about page's expandable
 * list, which has one header row and seven groups with one open at a time, and the visit button
 * that starts a view intent. Each screen is built from the intent the previous screen started.
 */
package com.dorrotra.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private InfoOptionsActivity openOptions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.infoBT).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks that the info button targets InfoOptionsActivity before that screen is built.
        assertEquals(InfoOptionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InfoOptionsActivity.class, intent).setup().get();
    }

    /** The text shown in the list's open child row, or null when none is shown. */
    private String shownText(ExpandableListView list) {
        // Idling first runs the posted layout work, so the expanded child row exists among the
        // list's children.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.infoTextTV);
            // Returns the first laid-out row that has the info text view, which is the open
            // group's child.
            if (text != null) return ((TextView) text).getText().toString();
        }
        return null;
    }

    @Test
    public void aboutShowsSevenSectionsOneOpenAtATime() {
        InfoOptionsActivity options = openOptions();
        options.findViewById(R.id.aboutBT).performClick();
        Intent intent = shadowOf(options).getNextStartedActivity();
        InfoDescActivity desc = Robolectric.buildActivity(InfoDescActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView list = desc.findViewById(R.id.lvExp);
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        // The header is the list's first child, so getChildAt(0) below is the header's text.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(desc.getString(R.string.project_by_gursevak), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(desc.getString(R.string.Mukh_Sevadar), list.getExpandableListAdapter().getGroup(4));

        list.expandGroup(1);
        // The shown text has each <br> of the stored string turned into a line break.
        assertEquals(desc.getString(R.string.Complete_Pronunciation_desc).replace("<br>", "\n"), shownText(list));

        list.expandGroup(0);
        // Expanding group 0 collapses group 1, so only one section is open.
        assertFalse(list.isGroupExpanded(1));
        assertTrue(shownText(list).startsWith("In Zentalin, there are 3 types of pauses"));

        desc.findViewById(R.id.backBT).performClick();
        assertTrue(desc.isFinishing());
    }

    @Test
    public void visitOpensTheSiteAndBackFinishes() {
        InfoOptionsActivity options = openOptions();
        options.findViewById(R.id.visitBT).performClick();
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent's data must be the project site's address.
        assertEquals("http://www.projectsite.example/", intent.getDataString());

        options.findViewById(R.id.backBT).performClick();
        assertTrue(options.isFinishing());
    }
}
