/*
 * Lists writers or raags as checkable rows and turns a tap into a stored choice. type is both the
 * settings key for the name and the switch between the two id keys.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import java.util.ArrayList;

import model.WriterEntry;

/**
 * One row per writer or raag; a tap stores the name under the type key and the id under
 * "writer_id" or "raag_id", then closes the list.
 */
public class ItemListAdapter extends ArrayAdapter<WriterEntry> {
    private BaseZentalinActivity activity;
    private String type;

    public ItemListAdapter(BaseZentalinActivity activity, ArrayList<WriterEntry> items, String type) {
        super(activity, R.layout.list_item_setting, items);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WriterEntry entry = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_setting, parent, false);
        }
        CheckedTextView row = (CheckedTextView) view;
        row.setText(entry.name);
        // Checked when its name equals the stored choice. With nothing stored, getString gives
        // null and no row is checked.
        row.setChecked(entry.name.equals(activity.settings.getString(type)));
        // A new listener is made on each bind, so a recycled row acts for its current entry, not
        // the one it held before.
        row.setOnClickListener(new ItemClickListener(entry));
        return row;
    }

    public class ItemClickListener implements View.OnClickListener {
        private WriterEntry entry;

        public ItemClickListener(WriterEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onClick(View v) {
            activity.settings.putString(type, entry.name);
            // Only "All Writer" maps to "writer_id"; every other type writes "raag_id". For
            // example, type "All Writer" with entry id "7" stores "7" under "writer_id".
            activity.settings.putString(type.equals("All Writer") ? "writer_id" : "raag_id", entry.id);
            activity.finish();
        }
    }
}
