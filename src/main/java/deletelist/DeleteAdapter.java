/*
 * Binds history or favourite lines to deletable rows. It draws them with HistoryAdapter.bindLine
 * and shows the favourite mark from the line's flag.
 */
package deletelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorrotra.delete.DeleteActivity;
import com.zentalin.unlimited.R;

import java.util.ArrayList;

import historylist.HistoryAdapter;
import model.GurbaniLine;

/**
 * The rows of history or favourites, as the screen's "type" extra says; each row's delete
 * button removes its line from that table and from the list.
 */
public class DeleteAdapter extends ArrayAdapter {

    private DeleteActivity activity;

    public DeleteAdapter(DeleteActivity deleteActivity, ArrayList lines) {
        super(deleteActivity, R.layout.list_item_history_list, lines);
        this.activity = deleteActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Final so the delete listener below can capture it; each bind makes a listener for its
        // own line.
        final GurbaniLine line = (GurbaniLine) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_history_list, parent, false);
        }
        view.findViewById(R.id.favImageIV).setVisibility(line.isFavorite ? View.VISIBLE : View.GONE);
        HistoryAdapter.bindLine(activity, view, line);
        view.findViewById(R.id.deleteBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact extra "History" deletes from history; any other or missing value
                // deletes from favourites.
                if ("History".equals(activity.getIntent().getStringExtra("type"))) {
                    activity.historyQuery.deleteById(line.id);
                } else {
                    activity.favoriteQuery.deleteById(line.id);
                }
                // Removes the same object from the adapter's list. ArrayAdapter notifies by
                // default, so the row disappears at once, with no confirmation step.
                remove(line);
            }
        });
        return view;
    }
}
