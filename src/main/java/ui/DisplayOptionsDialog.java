/*
 * Builds a scrolling dialog of checkboxes and seek bars whose setting keys depend on whether the
 * opening activity is a ShowBaaniActivity. Checkbox changes go through the shared Settings at
 * once, but seek bar moves are not saved here: only the size is passed on, so the subclass decides
 * whether to store it. Labels come from two string arrays that are read by position, in the same
 * order as the key arrays.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zentalin.sundargutka.ShowBaaniActivity;
import com.zentalin.unlimited.R;
import com.zentalin.unlimited.Settings;

/**
 * The display toggles and font sizes of the reading screen that opens it (sehaj paath, or sundar
 * gutka with its "sundar_gutka_" keys). A toggle is stored at once and reported by
 * onSettingsChanged; a font size is handed to onFontSizeChanged with its key. Each option's view
 * is tagged with its key.
 */
public abstract class DisplayOptionsDialog extends Dialog {
    private static final int MIN_FONT = 10;
    private static final int MAX_FONT = 50;

    private final Settings settings;

    public DisplayOptionsDialog(Activity activity) {
        super(activity);
        settings = new Settings(activity);
        boolean sundarGutka = activity instanceof ShowBaaniActivity;
        String prefix = sundarGutka ? "sundar_gutka_" : "";
        // The fifth key does not follow the prefix pattern: each screen has its own pause-colour
        // key name.
        String[] toggles = {prefix + "pronunciation_tip", prefix + "display_translation",
                prefix + "display_transliteration", prefix + "laarivar",
                sundarGutka ? "sundar_gutka_vishram_display_color" : "sehaj_path_vishram_color"};
        String[] fonts = {prefix + "font_zentalin", prefix + "font_transliteration", prefix + "font_translation",
                prefix + "font_pronunciation_tip"};
        setTitle(R.string.display_options);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // toggleNames is indexed by the toggle's position, so the array must list its labels in
        // the order of toggles and hold at least five, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] toggleNames = activity.getResources().getStringArray(R.array.display_toggles);
        for (int i = 0; i < toggles.length; i++) {
            final String key = toggles[i];
            CheckBox box = new CheckBox(activity);
            box.setText(toggleNames[i]);
            box.setTag(key);
            // The stored state is set before the listener is attached, so opening the dialog
            // neither saves a value nor calls onSettingsChanged.
            box.setChecked(settings.getBoolean(key));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    settings.putBoolean(key, checked);
                    onSettingsChanged();
                }
            });
            layout.addView(box);
        }
        // As with the toggles, R.array.display_fonts must hold at least four labels, in the order
        // of fonts.
        String[] fontNames = activity.getResources().getStringArray(R.array.display_fonts);
        for (int i = 0; i < fonts.length; i++) {
            final String key = fonts[i];
            TextView label = new TextView(activity);
            label.setText(fontNames[i]);
            layout.addView(label);
            SeekBar bar = new SeekBar(activity);
            bar.setTag(key);
            // Progress 0..40 maps to sizes 10..50 as size minus MIN_FONT: a stored 18 shows as
            // progress 8, and dragging to 22 reports 32.
            bar.setMax(MAX_FONT - MIN_FONT);
            bar.setProgress(settings.getInt(key) - MIN_FONT);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so any progress change made after construction is
                    // reported as a size.
                    onFontSizeChanged(key, progress + MIN_FONT);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        // A ScrollView takes a single child, so every option goes into the one vertical layout.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(layout);
        setContentView(scroll);
    }

    /**
     * value is always MIN_FONT plus the bar's progress, so at most 50.
     */
    public abstract void onFontSizeChanged(String key, int value);

    public abstract void onSettingsChanged();
}
