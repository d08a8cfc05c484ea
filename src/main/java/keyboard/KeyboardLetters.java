package keyboard;

/**
 * The keys of the two search keyboards, in the ASCII keys of the Gurmukhi text encoding the
 * lines are stored in, so a key inserts what the search compares. The compact keyboard shows
 * lowerLetters, upperLetters or numberKeys on its 26 keys; the full keyboard shows the 35 letters
 * or the 35 vowel signs, numerals and pause marks.
 */
public class KeyboardLetters {
    /**
     * Each compact array holds 26 entries, one per compact key in order, so the three sets can be
     * swapped on the same keys.
     */
    public static final String[] lowerLetters = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s",
            "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
    public static final String[] upperLetters = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S",
            "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};
    /**
     * No entry here may be a letter: a search test checks that after 123 none of the 26 keys shows
     * one.
     */
    public static final String[] numberKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "`", "~", "|",
            "\\", "^", "&", "[", "]", "<", ">", "@", ";", ",", ".", "(", ")"};
    /**
     * The full arrays hold 35 entries each, one per full key.
     */
    public static final String[] fullLetterKeys = {"a", "A", "e", "s", "h", "k", "K", "g", "G", "|", "c", "C",
            "j", "J", "\\", "t", "T", "f", "F", "x", "q", "Q", "d", "D", "n", "p", "P", "b", "B", "m", "X", "r",
            "l", "v", "V"};
    public static final String[] fullNumberKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "w", "i",
            "I", "u", "U", "y", "Y", "o", "O", "M", "N", "W", "`", "R", "H", "E", "S", "^", "Z", "z", "&", "L",
            ";", ",", "."};
}
