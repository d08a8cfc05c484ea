package app.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView drawn from an item layout, each with its text put into a text view of
 * that layout (or into the layout's root when no text view id is given).
 */
public abstract class WheelTextAdapter {
    private final Context context;
    private final int itemResource;
    /**
     * 0 means the item layout's root is itself the TextView.
     */
    private int itemTextResource;

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Reuses convertView when given, so an item layout is inflated only for new views.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // With 0, the root must be a TextView. With an id, the layout must hold that view, or the
        // cast or setText fails.
        TextView text = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        text.setText(getItemText(index));
        return convertView;
    }
}
