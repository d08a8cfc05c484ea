/*
 * Binds favorite Gurbani lines to list rows, filling in writer, ang, raag, Gurmukhi text,
 * pronunciation, transliteration and English meaning, and using the owning activity's shabad
 * typeface and text helpers. Each bind gives the row two fresh listeners. The delete button asks
 * the activity to confirm removal, and a tap on the row opens ShowFullShabadActivity with the
 * line's identifiers as extras. The activity passed in is held for the adapter's lifetime and
 * serves as both context and callback target.
 */
package app.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentalin.unlimited.R;
import com.dorrotra.favorite.FavoriteActivity;
import com.dorrotra.search.ShowFullShabadActivity;
import model.GurbaniLine;
import common.GuideType;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter {

    private FavoriteActivity activity;

    public FavoriteAdapter(FavoriteActivity favoriteActivity, ArrayList lines) {
        super(favoriteActivity, R.layout.list_item_search_list, lines);
        this.activity = favoriteActivity;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Items are cast to GurbaniLine, so the backing list must hold only that type.
        GurbaniLine zentalinLine = (GurbaniLine) getItem(position);
        // A null view means there is no row to recycle; otherwise the old row is rebound in full
        // below.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_history_list, viewGroup, false);
        }
        // Rows are always shown and the favorite icon is always visible.
        view.findViewById(R.id.historyRL).setVisibility(View.VISIBLE);
        // Listeners are rebuilt on every bind so that a recycled row acts on the line it now
        // shows, not the one it showed before.
        view.findViewById(R.id.deleteBT).setOnClickListener(new DeleteClickListener(zentalinLine));
        view.findViewById(R.id.favImageIV).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.writerNameTV)).setText(zentalinLine.writerName + ", ANG " + zentalinLine.angId);
        ((TextView) view.findViewById(R.id.baaniNameTV)).setText(zentalinLine.raagName);
        TextView shabadView = (TextView) view.findViewById(R.id.shabadNameTV);
        TextView pronunciationView = (TextView) view.findViewById(R.id.pronunciationTipTV);
        // The typeface is set whether or not the view is hidden below, so a recycled row shown
        // again keeps it.
        pronunciationView.setTypeface(this.activity.getShabadTypeface());
        String pronunciation = zentalinLine.pronunciation;
        // A recycled row may come hidden, so a non-empty value shows it again.
        if (pronunciation == null || pronunciation.equals("")) {
            pronunciationView.setVisibility(View.GONE);
        } else {
            pronunciationView.setVisibility(View.VISIBLE);
            pronunciationView.setText(zentalinLine.pronunciation);
        }
        TextView transliterationView = (TextView) view.findViewById(R.id.transliterationTV);
        transliterationView.setText(zentalinLine.transliteration);
        // -1 and "SearchZentalin" are passed unchanged to the activity; their meaning is set there.
        this.activity.applyShabadText(shabadView, zentalinLine.gurmukhi, -1, true, "SearchZentalin");
        this.activity.applyTransliteration(transliterationView, zentalinLine.transliteration, "SearchZentalin");
        shabadView.setTypeface(this.activity.getShabadTypeface());
        ((TextView) view.findViewById(R.id.shabadmeaningTV)).setText(zentalinLine.englishSsk);
        // Tagging the row with its line lets code that holds only the view get back the line it
        // displays.
        view.setTag(zentalinLine);
        view.setOnClickListener(new ItemClickListener(zentalinLine));
        return view;
    }

    public class DeleteClickListener implements View.OnClickListener {

        private GurbaniLine line;

        public DeleteClickListener(GurbaniLine zentalinLine) {
            this.line = zentalinLine;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // The adapter only hands over the line; confirming and removing it are left to the
            // activity.
            FavoriteAdapter.this.activity.confirmDelete(this.line);
        }
    }

    public class ItemClickListener implements View.OnClickListener, GuideType {

        private GurbaniLine line;

        public ItemClickListener(GurbaniLine zentalinLine) {
            this.line = zentalinLine;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Intent intent = new Intent(FavoriteAdapter.this.activity, ShowFullShabadActivity.class);
            // The full-shabad screen gets the line id, its shabad id and the header fields; the
            // ang number travels under the key ang_name.
            intent.putExtra("id", this.line.id);
            intent.putExtra("writer_name", this.line.writerName);
            intent.putExtra("ang_name", this.line.angId);
            intent.putExtra("raag_name", this.line.raagName);
            intent.putExtra("shabad_id", this.line.shabadId);
            FavoriteAdapter.this.activity.startActivity(intent);
        }
    }
}
