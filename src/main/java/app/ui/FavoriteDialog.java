/*
 * Shows a translucent dialog with a wheel picker over a list of Gurbani lines and reports the line
 * the user confirms. The caller supplies the list through setShabads and implements
 * onFavoriteSelected. The wheel's inner adapter reads that same list for its count and its item
 * texts. OK passes the wheel's current line to the callback and then closes; Cancel only closes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentalin.unlimited.R;
import com.dorrotra.search.ShowFullShabadActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;
import model.GurbaniLine;
import app.wheel.WheelTextAdapter;

public abstract class FavoriteDialog extends Dialog {
    private ShowFullShabadActivity activity;
    private ShabadListAdapter adapter;
    private boolean done;
    public int selectedIndex;
    private ArrayList shabads;

    private WheelView wheelView;

    /**
     * Called with the chosen line just before the dialog dismisses itself.
     */
    public abstract void onFavoriteSelected(GurbaniLine zentalinLine);

    public FavoriteDialog(ShowFullShabadActivity showFullShabadActivity) {
        super(showFullShabadActivity, android.R.style.Theme_Translucent_NoTitleBar);
        this.done = false;
        this.selectedIndex = -1;
        this.activity = showFullShabadActivity;
    }

    /**
     * Must be called before the dialog is shown, because the wheel adapter reads this list for its
     * size and items.
     */
    public void setShabads(ArrayList shabads) {
        this.shabads = shabads;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_favorite);
        this.wheelView = (WheelView) findViewById(R.id.favorite);
        this.wheelView.setVisibleItems(0);
        this.adapter = new ShabadListAdapter(this.activity);
        this.wheelView.setViewAdapter(this.adapter);
        Button button = (Button) findViewById(R.id.okBT);
        findViewById(R.id.cancelBT).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FavoriteDialog.this.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The wheel's current item index is used directly as a list index, so the wheel
                // and the list must stay the same length.
                GurbaniLine zentalinLine = (GurbaniLine) FavoriteDialog.this.shabads.get(FavoriteDialog.this.wheelView.getCurrentItem());
                FavoriteDialog.this.onFavoriteSelected(zentalinLine);
                // Dismissing after the callback lets the subclass act while the dialog is still
                // open.
                FavoriteDialog.this.dismiss();
            }
        });
    }

    private class ShabadListAdapter extends WheelTextAdapter {
        protected ShabadListAdapter(Context context) {
            // The id of the text view inside each item is set separately, on the next line.
            super(context, R.layout.fav_adapter_layout, 0);
            setItemTextResource(R.id.shabadTV);
        }

        @Override
        public int getItemsCount() {
            return FavoriteDialog.this.shabads.size();
        }

        // Shows the line without its ';', ',' and '.' marks
        @Override
        protected CharSequence getItemText(int index) {
            // Pattern.quote is needed because replaceAll takes a regex, and a bare "." would match
            // and erase every character. For example, "a, b; c." becomes "a b c".
            return ((GurbaniLine) FavoriteDialog.this.shabads.get(index)).gurmukhi.replaceAll(Pattern.quote(";"), "").replaceAll(Pattern.quote(","), "").replaceAll(Pattern.quote("."), "");
        }

        @Override
        public View getItem(int index, View view, ViewGroup viewGroup) {
            // The typeface is reapplied on every call, so recycled item views also get it.
            View item = super.getItem(index, view, viewGroup);
            ((TextView) item.findViewById(R.id.shabadTV)).setTypeface(FavoriteDialog.this.activity.getShabadTypeface());
            return item;
        }
    }
}
