/*
 * Holds the integer key under which ViewTags stores a view's tree owner.
 */
package app.viewtag;

public abstract class TagKeys {
    public static final int tagKey = 2131362350;
}
