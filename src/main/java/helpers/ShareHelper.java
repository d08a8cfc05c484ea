package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a screenshot, and a text where one is given, through the share chooser.
 */
public class ShareHelper {

    /**
     * Building the object starts the chooser at once; the instance holds nothing afterwards.
     */
    public ShareHelper(Activity activity, String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // With no text the share carries only the picture.
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
