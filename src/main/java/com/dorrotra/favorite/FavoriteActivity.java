/*
 * Lists the stored favorites and lets the user remove one entry or all of them, each behind a
 * yes/no dialog. The list is rebuilt from favoriteQuery in every onResume, so entries removed in
 * DeleteActivity, which a long press on any row opens, are gone when the user returns. Single and
 * full deletes write to the store first and then change the current adapter in place, so the list
 * and the store stay in step without a reload. The empty view is not attached to the ListView; its
 * text and visibility are set by hand after each load and each clear-all.
 */
package com.dorrotra.favorite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import app.ui.FavoriteAdapter;
import model.GurbaniLine;

public class FavoriteActivity extends BaseZentalinActivity {

    private ListView listView;
    /**
     * Replaced by a new adapter on every onResume; confirmDelete and clearAll act on whichever one
     * is current, so they rely on onResume having run first.
     */
    private FavoriteAdapter adapter;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        listView = (ListView) findViewById(R.id.resultLV);
        emptyView = (TextView) findViewById(R.id.empty);

        // A long press opens the delete screen for this list.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The pressed row is not used; DeleteActivity gets only the "Favorite" type, which
                // sends it to its favorites branch.
                startActivity(new Intent(getApplicationContext(), DeleteActivity.class).putExtra("type", "Favorite"));
                return true;
            }
        });

        setupButtons();
    }

    private void setupButtons() {
        Button backBT = (Button) findViewById(R.id.backBT);
        backBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        titleTV.setText("Favorite");

        ImageButton homeIB = (ImageButton)findViewById(R.id.homeIB);
        homeIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * Return with Internal parameter
                 */
                Intent newIntent = new Intent(getApplicationContext(), MainActivity.class);
                newIntent.putExtra("internal", true);

                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
                // this one included, are finished and it comes to the front instead of being
                // stacked again.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(newIntent);

            }
        });

        Button clearAllBT = (Button)findViewById(R.id.clearAllBT);
        clearAllBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear-all dialog is reached through onClearAllClicked, so the base class
                // hook runs first.
                onClearAllClicked();
            }
        });
    }

    @Override
    public void onClearAllClicked() {
        super.onClearAllClicked();
        showClearAllDialog();
    }

    /**
     * Choosing No closes the dialog with no action; only Yes calls clearAll.
     */
    public void showClearAllDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.are_you_sure_of_removing_all_favorites_))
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

    @Override
    protected void onResume() {
        super.onResume();

        // Passing the freshly loaded list to a new adapter on each resume means the screen always
        // starts from the store's current contents.
        adapter = new FavoriteAdapter(this, favoriteQuery.getFavorites(null));
        listView.setAdapter(adapter);

        // The empty view shows only while there are no favorites.
        if (adapter.getCount() <= 0) {
            emptyView.setText("No Favorites Found");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * On Yes, the entry is deleted from the store by line.id first, then the same line object is
     * removed from the adapter and the list is redrawn, so the row disappears without reloading
     * from the store.
     */
    public void confirmDelete(final GurbaniLine line) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.are_you_sure_to_delete_the_shabad_from_favorites_))
                .setNegativeButton(getResources().getString(R.string.no), null)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                favoriteQuery.deleteById(line.id);
                                dialogInterface.dismiss();
                                adapter.remove(line);
                                adapter.notifyDataSetChanged();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Empties the store and then the adapter, and shows the empty view with its text at once,
     * since the list is known to be empty without waiting for the next onResume.
     */
    protected void clearAll() {

        favoriteQuery.deleteAll();
        adapter.clear();
        adapter.notifyDataSetChanged();
        emptyView.setText("No Favorites Found");
        emptyView.setVisibility(View.VISIBLE);
    }
}
