package app.res;

/**
 * Holds a single generated resource id; the class is abstract so it is never instantiated.
 */
public abstract class ResourceIds {

    // Raw resource id from the generated R class
    public static final int resourceId = 2131230851;
}
