/*
 * Loads the dialog_info layout once in the constructor; showPage can be called again to swap the
 * title and the HTML guide text in place, with COLOR_GUIDE picking the colour guide and any other
 * kind the Gurmukhi guide.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.widget.TextView;

import com.zentalin.unlimited.R;
import common.GuideType.GuideKind;

/**
 * Shows one guide: the pause colours or the Gurmukhi guide.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_info);
    }

    public void showPage(GuideKind kind) {
        boolean colors = kind == GuideKind.COLOR_GUIDE;
        setTitle(colors ? R.string.color_guide_title : R.string.gurmukhi_guide_title);
        ((TextView) findViewById(R.id.guideTV)).setText(Html.fromHtml(getContext().getString(
                colors ? R.string.color_guide : R.string.gurmukhi_guide)));
    }
}
