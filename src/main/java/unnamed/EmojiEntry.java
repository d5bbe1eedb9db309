package unnamed;

/**
 * An emoji of a rich text: its file name ("monkey:44.gif"; .gif ones are animated) and its drawable.
 */
public class EmojiEntry {
    public final String path;
    public final int resId;

    public EmojiEntry(String path, int resId) {
        this.path = path;
        this.resId = resId;
    }
}
