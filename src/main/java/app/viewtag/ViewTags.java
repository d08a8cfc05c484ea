/*
 * Attaches a TreeOwner to a view as a keyed tag, using TagKeys.tagKey.
 */
package app.viewtag;

import android.view.View;

public abstract class ViewTags {
    public static final void setTreeOwner(View view, TreeOwner tree) {
        view.setTag(TagKeys.tagKey, tree);
    }
}
