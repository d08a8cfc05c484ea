/*
 * Shows the stored history and lets the user delete one entry or clear all of it, each behind a
 * yes/no dialog. The list is reloaded from historyQuery in every onResume, which also picks up
 * removals made in DeleteActivity, opened by a long press on any row. Single and full deletes
 * write to the store first and then change the current adapter in place. Unlike the favorites
 * screen, the empty view's text is left as the layout sets it, and only its visibility changes
 * here.
 */
package com.dorrotra.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrotra.delete.DeleteActivity;
import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import historylist.HistoryAdapter;
import model.GurbaniLine;

public class HistoryActivity extends BaseZentalinActivity {

    private ListView listView;
    /**
     * Rebuilt on every onResume; confirmDelete and clearAll change whichever adapter is current,
     * so they depend on onResume having run.
     */
    private HistoryAdapter adapter;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        listView = (ListView) findViewById(R.id.resultLV);
        emptyView = (TextView) findViewById(R.id.empty);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // A long press opens the delete screen for this list.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The pressed row is ignored; the "History" type is the one value that makes
                // DeleteActivity load history instead of favorites.
                startActivity(new Intent(getApplicationContext(), DeleteActivity.class).putExtra("type", "History"));
                return true;
            }
        });

        setupButtons();
    }

    /**
     * No closes the dialog and leaves history untouched; only Yes reaches clearAll.
     */
    private void showClearAllDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.are_you_sure_of_removing_all_history_))
                .setNegativeButton(getResources().getString(R.string.no), null)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                clearAll();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private void setupButtons() {
        Button backBT = (Button) findViewById(R.id.backBT);
        backBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*
         * Home Button
         */
        ImageButton homeIB = (ImageButton) findViewById(R.id.homeIB);
        homeIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * Return with Internal parameter
                 */
                Intent newIntent = new Intent(getApplicationContext(), MainActivity.class);
                newIntent.putExtra("internal",true);

                // CLEAR_TOP finishes the activities above an existing MainActivity in the task,
                // this one included, so home returns to it rather than stacking another copy.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(newIntent);

            }
        });

        Button clearAllBT = (Button)findViewById(R.id.clearAllBT);
        clearAllBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onClearAllClicked so the base hook runs before the dialog.
                onClearAllClicked();
            }
        });
    }

    @Override
    public void onClearAllClicked() {
        // The base hook runs before the dialog is built, so whatever it does happens even if the
        // user then answers No.
        super.onClearAllClicked();
        showClearAllDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Clearing after the base call drops any items it added, leaving this screen with no
        // options menu.
        menu.clear();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter over the full history on each resume keeps the screen in line with the
        // store after edits made in other activities.
        adapter = new HistoryAdapter(this, historyQuery.getHistory(null));
        listView.setAdapter(adapter);

        // Visibility follows the adapter's count after each load; a count of 0 shows the empty
        // view, any positive count hides it.
        if (adapter.getCount() <= 0) {

            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On Yes, the entry is removed from the store by line.id, then the same line object is removed
     * from the adapter and the list redrawn, so the row goes away without a reload.
     */
    public void confirmDelete(final GurbaniLine line) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.are_you_sure_to_delete_the_shabad_from_history_))
                .setNegativeButton(getResources().getString(R.string.no), null)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                historyQuery.deleteById(line.id);
                                dialogInterface.dismiss();
                                adapter.remove(line);
                                adapter.notifyDataSetChanged();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Store first, then adapter: after deleteAll the list is known to be empty, so the empty view
     * is shown at once instead of waiting for the next onResume.
     */
    protected void clearAll() {

        historyQuery.deleteAll();

        adapter.clear();
        adapter.notifyDataSetChanged();

        emptyView.setVisibility(View.VISIBLE);

    }
}
