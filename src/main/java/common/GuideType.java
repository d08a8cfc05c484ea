package common;

/**
 * Marks what shows a guide; GuideKind names the guides InfoDialog can show.
 */
public interface GuideType {
    /**
     * Constants are used as written; renaming one changes its name() and valueOf.
     */
    enum GuideKind {
        COLOR_GUIDE,
        GURMUKHI_GUIDIE
    }
}
