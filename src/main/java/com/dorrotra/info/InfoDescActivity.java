/*
 * Hosts a fragment that shows seven info sections as an expandable list, each group a title with
 * one formatted body underneath. The activity supplies the back button and an emptied options
 * menu, and adds the fragment once into its container. The fragment builds the titles and bodies,
 * puts a text header above the groups, places the group indicator near the right edge from the
 * screen width, and keeps at most one group open at a time. The adapter receives the host
 * activity, so the fragment has to live inside InfoDescActivity.
 */
package com.dorrotra.info;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.BaseFragment;
import infolist.InfoExpandableAdapter;

public class InfoDescActivity extends BaseZentalinActivity {

    private void setupBackButton() {
        Button backBT = (Button) findViewById(R.id.backBT);
        backBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_desc);

        setupBackButton();

        // Adding the fragment only on a fresh start avoids a second copy after recreation, because
        // the fragment manager restores the one already added.
        if (savedInstanceState == null) {
            InfoDescFragment fragment = new InfoDescFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_desc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action; other items go to the base
            // class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs each time the menu is about to show, so clearing here leaves it empty even
        // after the items inflated in onCreateOptionsMenu.
        menu.clear();
        return true;
    }

    /**
     * Fragment showing the info sections in an expandable list.
     */
    public static class InfoDescFragment extends BaseFragment {

        private ExpandableListView expandableList;
        private InfoExpandableAdapter adapter;

        /**
         * Display width in pixels, read in onCreateView and used to place the group indicator
         * relative to the right edge.
         */
        private int screenWidth;

        /**
         * Titles in display order, and a map from each title to a one-element list holding its
         * formatted body; the adapter reads both. The map is keyed by title string, so two equal
         * titles would share one entry.
         */
        List groupTitles;
        HashMap groupContents;

        /**
         * Builds fresh collections on every call, so calling it again replaces the groups instead
         * of appending to them. The order of the adds matters: the expand listener treats group 6,
         * the seventh title, as the last one.
         */
        private void buildContent() {

            groupTitles  = new ArrayList();
            groupContents = new HashMap();

            groupTitles.add(getActivity().getString(R.string.Pauses_while_reading_Zentalin));
            groupTitles.add(getActivity().getString(R.string.Complete_Pronunciation));
            groupTitles.add(getActivity().getString(R.string.Benefit_of_Complete_Pronunciation));
            groupTitles.add(getActivity().getString(R.string.Learn_how_to_read_Zentalin_from_the_app));
            groupTitles.add(getActivity().getString(R.string.Mukh_Sevadar));
            groupTitles.add(getActivity().getString(R.string.About_Bhai_Jaswant_Singh));
            groupTitles.add(getActivity().getString(R.string.acknowledgements));


            List content = new ArrayList();
            // Html.fromHtml applies the font color tags and br breaks, so each pause marker and
            // its name are drawn in the matching color inside the body.
            content.add(Html.fromHtml("In Zentalin, there are 3 types of pauses (Vishram, Jamkee, Thamkee)." +
                    "The main objective of these pauses is to communicate the essential meaning of the sentence and to reduce vagueness." +
                    "<br><br><font color='#FF4500'>Red-Orange or </font><font color='#0000ff'>;</font><font color='#FF4500'> is a longer pause</font>" +
                    "<br><font color='#FF33CC'>Magenta or </font><font color='#0000ff'>,</font> <font color='#FF33CC'>is a medium pause</font>" +
                    "<br><font color='#00CC00'>Green or </font><font color='#0000ff'>.</font> <font color='#00CC00'>is a small pause</font>" +
                    "<br><br>The length of each pause is relative to each other. Please listen to the audio for a complete understanding." +
                    "<br><br>Information of Vishram (Pauses) are available only for Shri Guru Granth Sahib Ji."));


            List content1 = new ArrayList();
            content1.add(Html.fromHtml(getActivity().getString(R.string.Complete_Pronunciation_desc)));


            List content2 = new ArrayList();
            content2.add(Html.fromHtml(getActivity().getString(R.string.Benefit_of_Complete_Pronunciation_desc)));

            List content3 = new ArrayList();
            content3.add(Html.fromHtml(getActivity().getString(R.string.Learn_how_to_read_Zentalin_from_the_app_desc)));

            List content4 = new ArrayList();
            content4.add(Html.fromHtml("This app showcases Bhai Tarvel Oman Ji's (Master Ji) decade of work in placing the pauses and recording audio. Bhai Tarvel Oman Ji is one of the oldest living and most experienced Santhya teachers who have learnt from Sant Gurbachan Singh Ji \'Khalsa\' (Damdami Taksal)." +
                    "<br><br>Benti: Master Ji is an epitome of humility and will never call himself a Mukh Sevadar. His young students have made this app and the website www.projectsite.example and we have shared information about him out of our respect for his selfless personality.<br/>"));


            List content5 = new ArrayList();
            content5.add(Html.fromHtml(getActivity().getString(R.string.About_Bhai_Jaswant_Singh_desc)));

            List content6 = new ArrayList();
            content6.add(Html.fromHtml("We would like to thank Guru Granth Sahib Ji and the Khalsa Panth for the motivation and resources to make this app happen. We thank Sant Singh Khalsa whose English transliteration and translation has been used in the app.<br/>Special thanks also goes to the tireless support of the following Sevadars:<br/><br/><b>Toronto Area</b><br/>Bhai Aldren Vosk Ji Pemaro <br/>Bhai Corvin Dale Maresh and Bibi Elna Frost <br/>Bhai Davor Lint Ji and Bhai Emrik Soll Ji<br/>Bhai Faren Usk Ji s/o Bibi Galia Renn Ji <br/>Bibi Hesta Mour Ji and Bhai Ivo T Ji <br/>Bibi Jorna Vell Ji and Bhai Kestin Abor Ji <br/>Bibi Elna Frost Ji and Bhai Lorcan Brede Ji <br/>Bhai Mavrek Tosh Ji and Bibi Nerys Caul Ji<br/>Bibi Jorna Vell Ji and Bhai Osric Pemble Ji <br/>Bhai Pellan Ruhe Ji and Bhai Quillon Sarn Ji<br/>Bibi Rhosa Tenby Ji d/o Bhai Stellan Ovarr Ji<br/>Bhai Tamsin Ulle Ji s/o Bhai Udo Varrek Ji<br/>Bibi Vesna Wirl Ji and Bhai Wendal Yarrow Ji<br/>Bhai Xander Zoll Ji and Bibi Ysolde Arnet Ji<br/>Bhai Zorin Belk Ji and Bhai Alvar Cresk Ji<br/>Bibi Brisa Dovel Ji and Bibi Calla Enst Ji <br/>Bhai Dorian Falk Ji and Bhai Edric Gorm Ji<br/>Bhai Fennick Holt Ji \'Brightframe Studios\' (We are especially grateful to Bhai Sahib for redesigning the projectsite.example website)<br/><br/><b>Regina</b><br/>Bhai Gideon Iles Ji<br/>Bhai Halvard Jost Ji and Bibi Ilsa Kern Ji<br/>Bhai Jarek Lunn Ji and Bhai Kaspar Morve Ji<br/>Bibi Liora Nast Ji<br/>Bhai Marek Orle Ji and Bhai Nilo Prast Ji<br/><br/><b>Calgary</b><br/>Bibi Oriel Quist Ji and Bhai Piet Rusk Ji <br/>Bibi Quenna Salt Ji and Bhai Roald Tenn Ji <br/>Bhai Sevrin Ulm Ji, \'Northgate Design\' (We are especially grateful to Bhai Sahib for their seva on this project, which includes providing the database for Sri Dasam Granth Sahib Ji, Bhai Gurdas Ji's Vaaran, Amrit Keertan and Bhai Nand Lal Ji's Bani. Bhai Sahib is also credited for developing a novel mobile user interface for iZentalin, which inspired the design for this app). <br/>Bhai Tobin Varr Ji Edlestow (Bhai sahib is credited with the novel idea of indicating pauses in Zentalin with colors. Bhai Sahib has done great seva in converting the original recordings of Sri Guru Granth Sahib Ji Katha of Sant Gurbachan Singh Ji to digital format).<br/><br/><b>Edmonton</b> <br/>Bibi Ulla Wend Ji and Bhai Vidar Yoss Ji <br/>Bibi Wren Zale Ji and Bhai Halvard Jost Ji<br/>Bibi Xenia Arvo Ji and Bibi Yara Bost Ji<br/>Bhai Yorick Cadde Ji and Bhai Zeno Drum Ji<br/>Bhai Anselm Eyre Ji and Bibi Bettina Fosk Ji<br/>Bhai Cassian Greer Ji and Dagny Hult Ji<br/>Bhai Evander Imre Ji and Bibi Fiora Jask Ji<br/>Bhai Gunnar Kelt Ji and Bhai Hadrian Lusk Ji<br/>Bhai Xander Zoll Ji and Bhai Ivor Mable Ji Granthi<br/><br/><br/><b>Vancouver Area </b><br/>Late Bhai Jonas Nerth Ji and Bibi Katja Orme Ji<br/>Bhai Lucan Pyle Ji<br/>Bhai Milo Quarn Ji and Bibi Nessa Rolt Ji <br/>Bhai Otto Selk Ji and Bhai Pavel R Ji <br/>Bhai Gunnar Kelt Ji and Bhai Rainer Tull Ji <br/>Bhai Silas Umber Ji and Bhai Faren Usk Ji <br/>Bhai Tycho Vane and Bhai Ulric Wyse Ji <br/>Bibi Xenia Arvo Ji <br/>Bhai Valen Yost Ji <br/>Bhai Werner Zeal Ji<br/>Bhai Axel Brun Ji<br/>Bibi Britta Corm Ji, \'Lanternfield Designs\' (We are especially grateful to Bhenji for designing the logo, user interface and other branding used across this app and projectsite.example)<br/><br/><b>Brisbane</b><br/>Bhai Caius Dorne Ji<br/><br/><b>California</b><br/>Bibi Delphine Erst Ji and Bibi Elke Fane Ji <br/>Bhai Florin Gale Ji and Bhai Edric Gorm Ji"));


            // Titles are looked up by index, so this block depends on exactly seven titles added
            // above in this order; fewer would make get throw IndexOutOfBoundsException.
            groupContents.put(groupTitles.get(0), content);
            groupContents.put(groupTitles.get(1), content1);
            groupContents.put(groupTitles.get(2), content2);
            groupContents.put(groupTitles.get(3), content3);
            groupContents.put(groupTitles.get(4), content4);
            groupContents.put(groupTitles.get(5), content5);
            groupContents.put(groupTitles.get(6), content6);
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncation: at density 2.0, 10.3 dp
         * gives (int)(20.6 + 0.5) = 21, and 50 dp gives 100.
         */
        public int dpToPx(float dp) {
            float d = getResources().getDisplayMetrics().density;
            return (int) (dp * d + 0.5f);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_info_desc, container, false);
            expandableList = (ExpandableListView) view.findViewById(R.id.lvExp);


            // Added as a list header, so it scrolls with the groups and sits above group 0;
            // Linkify.ALL makes any web address, email or phone number in the text tappable.
            TextView textView = new TextView(getActivity());
            textView.setText(getActivity().getResources().getString(R.string.project_by_gursevak));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(18);
            textView.setPadding(5, 5, 5, 5);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setAutoLinkMask(Linkify.ALL);

            expandableList.addHeaderView(textView);

            /*
             * Get Screen width
             */
            DisplayMetrics dm = new DisplayMetrics();
            // The width is taken from the default display's metrics rather than from the list,
            // since the list has not been measured yet when the view is created.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;

            // Must run before the adapter is built, because the adapter receives the two
            // collections this fills.
            buildContent();

            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            adapter = new InfoExpandableAdapter((InfoDescActivity)getActivity(), groupTitles, groupContents);

            // Sets the indicator's start and end bounds from the width: on a 1080-pixel screen at
            // density 3.0, that is 1080 - 150 = 930 to 1080 - 30 = 1050.
            expandableList.setIndicatorBoundsRelative(screenWidth-dpToPx(50), screenWidth-dpToPx(10));
            expandableList.setAdapter(adapter);

            /*
             * Expand only one at a time
             */
            expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Starts at -1, meaning no group opened yet; it lives in this listener instance,
                // so it resets whenever the view and its listener are created again.
                int lastExpanded = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Re-expanding the group that was open last, after the user collapsed it,
                    // finds the same position and collapses nothing.
                    if (groupPosition != lastExpanded) {
                        expandableList.collapseGroup(lastExpanded);
                    }
                    lastExpanded = groupPosition;

                    if (groupPosition == 6) { // Last one
                        // Selecting list position 5 scrolls the list so that entry sits at the
                        // top; list positions count the header view as position 0.
                        expandableList.setSelection(5);
                    }
                }
            });

            return view;
        }
    }

}
