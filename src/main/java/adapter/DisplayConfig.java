/*
 * Binds each GurbaniLine of the search list to a recycled row: header text, the Gurmukhi line
 * drawn by the activity's shared helper, the transliteration, an optional pronunciation tip and
 * the translation. Line drawing and sizes come from BaseZentalinActivity under the
 * "SearchZentalin" screen name. That name falls to the helper's default setting keys, the same
 * ones the full shabad screen uses.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import java.util.ArrayList;

import model.GurbaniLine;

/**
 * The search results' rows: writer and ANG, raag, the line, its transliteration, pronunciation
 * tip and translation. With "Scroll Text" on, a long line scrolls sideways instead of wrapping.
 */
public class DisplayConfig extends ArrayAdapter {
    /**
     * Pause marks shown as colours; set by the full shabad screen from its setting.
     */
    public static boolean vishramColors;
    private final BaseZentalinActivity activity;

    public DisplayConfig(BaseZentalinActivity activity, ArrayList lines) {
        super(activity, R.layout.list_item_search_list, lines);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GurbaniLine line = (GurbaniLine) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_list, parent, false);
        }
        TextView writerView = (TextView) view.findViewById(R.id.writerNameTV);
        // Both header views are made visible on every bind, so a row never keeps a hidden state
        // from the layout.
        writerView.setVisibility(View.VISIBLE);
        writerView.setText(line.writerName + ", ANG " + line.angId);
        TextView raagView = (TextView) view.findViewById(R.id.raagNameTV);
        raagView.setVisibility(View.VISIBLE);
        raagView.setText(line.raagName);

        TextView shabadView = (TextView) view.findViewById(R.id.shabadNameTV);
        // Size -1 takes the stored "font_size". vishramColors decides whether pause marks stay,
        // and colouring them also needs "search_full_vishram_display_color".
        activity.applyShabadText(shabadView, line.gurmukhi, -1, vishramColors, "SearchZentalin");
        shabadView.setTypeface(activity.getShabadTypeface());
        boolean scroll = activity.settings.getBoolean("Scroll Text");
        shabadView.setSingleLine(scroll);
        // A marquee only runs on a single-line, selected view, so all three follow the setting.
        // With it off, ellipsize is cleared and the line wraps. A repeat limit of -1 scrolls
        // without end.
        shabadView.setEllipsize(scroll ? TextUtils.TruncateAt.MARQUEE : null);
        shabadView.setMarqueeRepeatLimit(-1);
        shabadView.setSelected(scroll);

        activity.applyTransliteration((TextView) view.findViewById(R.id.transliterationTV), line.transliteration,
                "SearchZentalin");
        TextView pronunciationView = (TextView) view.findViewById(R.id.pronunciationTipTV);
        pronunciationView.setVisibility(TextUtils.isEmpty(line.pronunciation) ? View.GONE : View.VISIBLE);
        pronunciationView.setText(line.pronunciation);
        ((TextView) view.findViewById(R.id.shabadmeaningTV)).setText(line.englishSsk);
        return view;
    }
}
