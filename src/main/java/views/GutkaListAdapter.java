/*
 * Supplies one list row per GutkaEntry, inflating row_gutka only when no recycled row is given and
 * filling both text views on each call. getItemId returns the entry's id, so the list's click
 * callback receives the paath id as its row id.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import model.GutkaEntry;

/**
 * A row per paath: its name in the Gurmukhi typeface and its English name.
 */
public class GutkaListAdapter extends BaseAdapter {
    private final BaseZentalinActivity activity;
    /**
     * A raw list; each element is cast to GutkaEntry, so any other type throws ClassCastException.
     */
    private final ArrayList entries;

    public GutkaListAdapter(BaseZentalinActivity activity, ArrayList entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((GutkaEntry) entries.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.row_gutka, parent, false);
        }
        GutkaEntry entry = (GutkaEntry) entries.get(position);
        TextView name = (TextView) row.findViewById(R.id.paathNameTV);
        // The typeface is set on every bind, not only when inflating, so recycled rows also get
        // it.
        name.setTypeface(activity.getGurmukhiTypeface());
        name.setText(entry.paathName);
        ((TextView) row.findViewById(R.id.englishNameTV)).setText(entry.englishName);
        return row;
    }
}
