package resourceids;

/**
 * Holds one fixed integer resource identifier as a public static constant.
 */
public abstract class ResourceIds {
    public static final int resourceId = 2131820629;
}
