package model;

/**
 * One paath of the sundar gutka list, as read from the SundarGutka table.
 */
public class GutkaEntry {
    public int id;
    public String paathName;
    public String englishName;
    public String youTubeLink;

    /**
     * Returns the audio file name streamed for the paath, or "Not Available" when it has no audio.
     */
    public String getMediaPlayerId(int id) {
        // Switches on the argument, not the id field; only paaths 1 and 7 have audio.
        switch (id) {
            case 1:
                return "japji.mp3";
            case 7:
                return "rehras.mp3";
            default:
                return "Not Available";
        }
    }

    /**
     * Returns the paath's line ranges as "+"-separated clauses that follow "zentalin.ID" in the
     * query, or null for an unknown paath. Paaths 3 and 10 hold one chunk that is paged by id.
     */
    public String getData(int id) {
        // Each clause follows the ID column: paath 1 reads ID BETWEEN 1 AND 8, then ID BETWEEN 9
        // AND 16.
        switch (id) {
            case 1:
                return "BETWEEN 1 AND 8+BETWEEN 9 AND 16";
            case 3:
                return ">= 9 AND zentalin.ID <= 30";
            case 7:
                return "BETWEEN 31 AND 38+BETWEEN 39 AND 44";
            case 10:
                return ">= 45 AND zentalin.ID <= 50";
            default:
                return null;
        }
    }
}
