/*
 * Backs a reading list with GurbaniLine rows, caching the activity's translation and pronunciation
 * settings in fields. readSettings runs at construction and again through refresh or
 * updateSetting, and notifyDataSetChanged then redraws the rows, so getView uses the new values.
 * Gurmukhi and transliteration drawing is passed to the activity with a screen name; translation
 * and pronunciation visibility and size are set here.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.zentalin.sundargutka.ShowBaaniActivity;
import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import model.GurbaniLine;

/**
 * The lines of a reading screen (sehaj paath, or a sundar gutka paath), each drawn with that
 * screen's display settings: the line with its pause marks, the transliteration, the translation
 * and the pronunciation tip.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final BaseZentalinActivity activity;
    /**
     * A raw list whose elements are cast to GurbaniLine in getItemId and getView, so any other
     * element type throws ClassCastException. The caller's list itself is held, so its changes
     * show after a redraw.
     */
    private final ArrayList lines;
    private final String screen;
    private final String prefix;
    private boolean showTranslation, showPronunciation;
    private int translationSize, pronunciationSize;

    public SearchResultAdapter(BaseZentalinActivity activity, ArrayList lines) {
        this.activity = activity;
        this.lines = lines;
        boolean sundarGutka = activity instanceof ShowBaaniActivity;
        // The screen name is passed to the activity's apply methods, which pick that screen's
        // settings.
        screen = sundarGutka ? "SundarGutka" : "SehajPaath";
        prefix = sundarGutka ? "sundar_gutka_" : "";
        readSettings();
    }

    private void readSettings() {
        showTranslation = activity.settings.getBoolean(prefix + "display_translation");
        showPronunciation = activity.settings.getBoolean(prefix + "pronunciation_tip");
        translationSize = activity.settings.getInt(prefix + "font_translation");
        pronunciationSize = activity.settings.getInt(prefix + "font_pronunciation_tip");
    }

    /**
     * Stores a font size under its key and redraws the lines.
     */
    public void updateSetting(String key, int value) {
        // The key is stored as given; only the four prefixed keys that readSettings reads change
        // what this adapter sets itself.
        activity.settings.putInt(key, value);
        refresh();
    }

    /**
     * Reads the settings again and redraws the lines.
     */
    public void refresh() {
        readSettings();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((GurbaniLine) lines.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps the previous line's state, so every view below is set again on each
        // call, including visibility.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.row_line, parent, false);
        }
        GurbaniLine line = (GurbaniLine) lines.get(position);
        TextView gurmukhi = (TextView) row.findViewById(R.id.gurmukhiTV);
        gurmukhi.setTypeface(activity.getShabadTypeface());
        activity.applyShabadText(gurmukhi, line.gurmukhi, -1, true, screen);
        activity.applyTransliteration((TextView) row.findViewById(R.id.transliterationTV), line.transliteration, screen);
        showText((TextView) row.findViewById(R.id.translationTV), line.englishSsk, showTranslation, translationSize);
        showText((TextView) row.findViewById(R.id.pronunciationTV), line.pronunciation, showPronunciation, pronunciationSize);
        return row;
    }

    private void showText(TextView view, String text, boolean shown, int size) {
        // GONE also drops the view's space; the text and size are still set while hidden, so they
        // are current when it is shown.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setText(text);
        view.setTextSize(size);
    }
}
