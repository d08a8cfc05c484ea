package util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an edit through only when the whole field still reads as a number from min to max.
 */
public class MinMaxInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public MinMaxInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The field as it would read after the edit: the text before the change, the inserted
        // text, then the text after it.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            // With max 1430, typing 1 after 143 gives 1431, so that 1 is refused.
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: the edit is refused
        }
        return "";
    }
}
