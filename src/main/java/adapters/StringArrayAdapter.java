/*
 * Lists fixed string choices as checkable rows. The row matching the text stored under type is
 * checked, and a tap stores its text there and finishes the activity.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

/**
 * One row per string choice; a tap stores the text under the type key and closes the list.
 */
public class StringArrayAdapter extends ArrayAdapter<String> {
    private BaseZentalinActivity activity;
    private String type;

    public StringArrayAdapter(BaseZentalinActivity activity, String[] items, String type) {
        super(activity, R.layout.list_item_setting, items);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String item = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_setting, parent, false);
        }
        CheckedTextView row = (CheckedTextView) view;
        row.setText(item);
        // getString gives null for a never-stored key, so then no row is checked, since
        // item.equals(null) is false.
        row.setChecked(item.equals(activity.settings.getString(type)));
        // Rebound on every call so a recycled row stores its current item, not an earlier one.
        row.setOnClickListener(new ItemClickListener(item));
        return row;
    }

    public class ItemClickListener implements View.OnClickListener {
        private String item;

        public ItemClickListener(String item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            activity.settings.putString(type, item);
            activity.finish();
        }
    }
}
