package adapter;

/**
 * The search results' rows.
 */
public class DisplayConfig {
    /**
     * Pause marks shown as colours; set by the full shabad screen from its setting.
     */
    public static boolean vishramColors;
}
