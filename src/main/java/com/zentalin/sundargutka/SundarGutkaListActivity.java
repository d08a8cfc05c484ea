/*
 * Lists the gutka entries and opens a chosen one in ShowBaaniActivity. The activity adds a
 * GutkaListFragment on first creation only; the fragment fills its list from
 * gutkaQuery.query(null) when its view is built, and each tap packs the entry's fields into intent
 * extras under the keys ShowBaaniActivity reads.
 */
package com.zentalin.sundargutka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import common.BaseFragment;
import model.GutkaEntry;
import views.GutkaListAdapter;

import java.util.ArrayList;

public class SundarGutkaListActivity extends BaseZentalinActivity {

    public static class GutkaListFragment extends BaseFragment {
        private Activity activity;
        private GutkaListAdapter gutkaAdapter;
        private ListView gutkaList;

        /**
         * The entry's own id is passed back into getMediaPlayerId and getData to build the media
         * id and the data string that ShowBaaniActivity splits on "+".
         */
        class GutkaItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                GutkaEntry sundarGutkaData = (GutkaEntry) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(activity, ShowBaaniActivity.class);
                intent.putExtra("id", sundarGutkaData.id);
                intent.putExtra("name", sundarGutkaData.paathName);
                intent.putExtra("english_name", sundarGutkaData.englishName);
                intent.putExtra("you_tube_link", sundarGutkaData.youTubeLink);
                intent.putExtra("media_player_id", sundarGutkaData.getMediaPlayerId(sundarGutkaData.id));
                intent.putExtra("data", sundarGutkaData.getData(sundarGutkaData.id));
                activity.startActivity(intent);
            }
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.activity = activity;
        }

        /**
         * A fresh query runs each time the view is created, so a recreated fragment reloads the
         * list.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_sundar_gutka_list, container, false);
            gutkaList = (ListView) view.findViewById(R.id.sundarGutkaLV);
            ArrayList gutkaEntries = gutkaQuery.query(null);
            this.gutkaAdapter = new GutkaListAdapter((BaseZentalinActivity) activity, gutkaEntries);
            this.gutkaList.setAdapter(this.gutkaAdapter);
            this.gutkaList.setOnItemClickListener(new GutkaItemClickListener());
            return view;
        }
    }

    private void setupBackButton() {
        findViewById(R.id.backBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sundar_gutka_list);
        // After recreation the manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new GutkaListFragment()).commit();
        }
        setupBackButton();
    }
}
