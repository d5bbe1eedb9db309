/*
 * Builds the key-to-entry map once, on the first call, from EmojiRegistry2's emojis and returns
 * that same map afterwards; it is synchronized so that concurrent first calls don't build it
 * twice.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The emojis of EmojiRegistry2 by key, as rich text entries.
 */
public class EmojiManager {
    private static Map<String, EmojiEntry> emojiMap;

    public static synchronized Map<String, EmojiEntry> getEmojiMap() {
        if (emojiMap == null) {
            emojiMap = new HashMap<>();
            for (EmojiItem item : EmojiRegistry2.getEmojisByKey().values()) {
                emojiMap.put(item.key, new EmojiEntry(item.key, item.resId));
            }
        }
        return emojiMap;
    }
}
