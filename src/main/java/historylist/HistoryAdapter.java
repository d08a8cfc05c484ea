/*
 * Binds history lines to rows that open the full shabad on a tap and hand deletion to
 * HistoryActivity.confirmDelete. bindLine is static so DeleteAdapter draws its rows the same way.
 * It uses the "SearchZentalin" keys with vishram on.
 */
package historylist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrotra.history.HistoryActivity;
import com.dorrotra.search.ShowFullShabadActivity;
import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import java.util.ArrayList;

import model.GurbaniLine;

/**
 * History rows, drawn like the favourites' rows without the favourite mark; a tap opens the
 * full shabad and the delete button asks the activity to confirm.
 */
public class HistoryAdapter extends ArrayAdapter {

    private HistoryActivity activity;

    public HistoryAdapter(HistoryActivity historyActivity, ArrayList lines) {
        super(historyActivity, R.layout.list_item_history_list, lines);
        this.activity = historyActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final GurbaniLine line = (GurbaniLine) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_history_list, parent, false);
        }
        // The favourite mark is always hidden here, even for favourite lines.
        view.findViewById(R.id.favImageIV).setVisibility(View.GONE);
        bindLine(activity, view, line);
        view.findViewById(R.id.deleteBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter removes nothing itself; deletion goes through the activity.
                activity.confirmDelete(line);
            }
        });
        // A tap anywhere on the row outside the delete button opens the shabad.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras pass the line id, the shabad id and the header texts to the full
                // shabad screen.
                Intent intent = new Intent(activity, ShowFullShabadActivity.class);
                intent.putExtra("id", line.id);
                intent.putExtra("writer_name", line.writerName);
                intent.putExtra("ang_name", line.angId);
                intent.putExtra("raag_name", line.raagName);
                intent.putExtra("shabad_id", line.shabadId);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Draws a line into a history row: writer and ang, raag, the line, transliteration and
     * translation.
     */
    public static void bindLine(BaseZentalinActivity activity, View view, GurbaniLine line) {
        // Pronunciation is hidden in every row drawn here, including DeleteAdapter's rows.
        view.findViewById(R.id.pronunciationTipTV).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.writerNameTV)).setText(line.writerName + ", ANG " + line.angId);
        ((TextView) view.findViewById(R.id.baaniNameTV)).setText(line.raagName);
        TextView shabadView = (TextView) view.findViewById(R.id.shabadNameTV);
        // Size -1 takes the stored "font_size". Vishram on keeps the marks as symbols, or as
        // colours when "search_full_vishram_display_color" is set.
        activity.applyShabadText(shabadView, line.gurmukhi, -1, true, "SearchZentalin");
        shabadView.setTypeface(activity.getShabadTypeface());
        activity.applyTransliteration((TextView) view.findViewById(R.id.transliterationTV), line.transliteration,
                "SearchZentalin");
        ((TextView) view.findViewById(R.id.shabadmeaningTV)).setText(line.englishSsk);
    }
}
