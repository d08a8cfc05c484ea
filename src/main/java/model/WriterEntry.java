package model;

/**
 * A writer or a raag: its id and its name.
 */
public class WriterEntry {
    /**
     * Used for both writers and raags; id is kept as text.
     */
    public String id;
    public String name;
}
