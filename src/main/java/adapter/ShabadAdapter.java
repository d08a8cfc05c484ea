/*
 * Binds the lines of one shabad to rows for the full-shabad screen, reading every setting afresh
 * on each bind, so a settings change only needs notifyDataSetChanged. The size adjusters write a
 * font key and redraw. applyShabadText and applyTransliteration read those same keys, because
 * "FullShabad" falls to their default keys. One highlighted id overrides the day or dark colours
 * of its row.
 */
package adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import com.zentalin.unlimited.Settings;

import java.util.ArrayList;

import model.GurbaniLine;

/**
 * The lines of one shabad, drawn with the full-shabad settings; the line that was opened is
 * highlighted (dark text on it). Each row takes its text and background colours from "dayMode".
 */
public class ShabadAdapter extends ArrayAdapter {
    /**
     * Points added or removed per tap: a stored 18 becomes 20 on plus or 16 on minus.
     */
    private static final int STEP = 2;
    private final BaseZentalinActivity activity;
    /**
     * Id of the highlighted line. It starts at -1, so no row is highlighted until
     * setHighlightedRow is called, as long as no line has that id.
     */
    private long highlightedId = -1;

    public ShabadAdapter(BaseZentalinActivity activity, ArrayList lines) {
        super(activity, R.layout.list_item_search_list, lines);
        this.activity = activity;
    }

    /**
     * Redraws the rows, which read the settings again as they are drawn.
     */
    public void reload() {
        notifyDataSetChanged();
    }

    public void setHighlightedRow(long id) {
        highlightedId = id;
        notifyDataSetChanged();
    }

    private void adjustSize(String key, boolean plus) {
        // Reads the stored int (0 if never stored), adds or subtracts STEP and writes it back,
        // then redraws so the rows pick up the new size.
        activity.settings.putInt(key, activity.settings.getInt(key) + (plus ? STEP : -STEP));
        reload();
    }

    public void adjustZentalinSize(boolean plus) {
        adjustSize("font_size", plus);
    }

    public void adjustPronunSize(boolean plus) {
        adjustSize("pronunciation_font_size", plus);
    }

    public void adjustTranslationSize(boolean plus) {
        adjustSize("translation_font_size", plus);
    }

    public void adjustTransliterationSize(boolean plus) {
        adjustSize("transliteration_font_size", plus);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GurbaniLine line = (GurbaniLine) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_list, parent, false);
        }
        Settings settings = activity.settings;
        // A highlighted row always gets dark text and the highlight background, whatever "dayMode"
        // says. Other rows use dark text on the day background or light text on the dark one.
        boolean highlighted = line.id == highlightedId;
        int textColor = ContextCompat.getColor(activity,
                settings.getBoolean("dayMode") || highlighted ? R.color.text_dark : R.color.text_light);
        view.setBackgroundColor(ContextCompat.getColor(activity, highlighted ? R.color.shabad_highlight
                : settings.getBoolean("dayMode") ? R.color.day_mode_bg : R.color.dark_mode));

        TextView shabadView = (TextView) view.findViewById(R.id.shabadNameTV);
        // Vishram is always on here, so pause marks stay or become colours according to
        // "search_full_vishram_display_color".
        activity.applyShabadText(shabadView, line.gurmukhi, -1, true, "FullShabad");
        shabadView.setTypeface(activity.getShabadTypeface());
        shabadView.setTextColor(textColor);

        TextView transliterationView = (TextView) view.findViewById(R.id.transliterationTV);
        activity.applyTransliteration(transliterationView, line.transliteration, "FullShabad");
        transliterationView.setTextColor(textColor);

        TextView pronunciationView = (TextView) view.findViewById(R.id.pronunciationTipTV);
        // Hidden when the tip setting is off or the line has no pronunciation; an empty string
        // still leaves the view visible.
        pronunciationView.setVisibility(settings.getBoolean("pronunciationTip") && line.pronunciation != null ? View.VISIBLE : View.GONE);
        pronunciationView.setText(line.pronunciation);
        pronunciationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getInt("pronunciation_font_size"));
        pronunciationView.setTextColor(textColor);

        TextView meaningView = (TextView) view.findViewById(R.id.shabadmeaningTV);
        meaningView.setVisibility(settings.getBoolean("translation") ? View.VISIBLE : View.GONE);
        meaningView.setText(line.englishSsk);
        meaningView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getInt("translation_font_size"));
        meaningView.setTextColor(textColor);
        return view;
    }
}
