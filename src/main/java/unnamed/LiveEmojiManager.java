package unnamed;

import java.util.Map;

import net.torrilor.view.emoji.LiveEmojiEntity;

/**
 * EmojiRegistry's live emoji, found by icon name.
 */
public class LiveEmojiManager extends EmojiRegistry {

    public static Map<String, LiveEmojiEntity> getEmojiMap() {
        return getEmojisByIconName();
    }
}
