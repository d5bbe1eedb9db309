package unnamed;

/**
 * An emoji: its label ("[惊讶]", the name; none for the monkey set), its key ("emoji:001.png", the
 * code it is sent as) and its drawable.
 */
public class EmojiItem {
    public final String name;
    public final String key;
    public final int resId;
    public final String code;
    public final String replacement;
    public final int resourceId;

    public EmojiItem(String name, String key, int resId) {
        this.name = name;
        this.key = key;
        this.resId = resId;
        this.code = key;
        this.replacement = name;
        this.resourceId = resId;
    }

    public EmojiItem(String key, int resId) {
        this(null, key, resId);
    }
}
