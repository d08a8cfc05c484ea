package model;

/**
 * One line of text with its ids and the names joined from the Raag and Writers tables.
 */
public class GurbaniLine {
    /**
     * Row id: the adapters return it as the item id, and a line read by ID 3 holds 3.
     */
    public long id;
    public int shabadId;
    public String sourceId;
    public String angId;
    public String lineId;
    public String writerId;
    public String writerName;
    public String raagId;
    public String raagName;
    public String gurmukhi;
    public String englishSsk;
    public String transliteration;
    public String pronunciation;
    public String date;
    public boolean isFavorite;
}
