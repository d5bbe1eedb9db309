package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji.LiveEmojiEntity;

/**
 * EmojiRegistry's live emoji by icon name, as the live comment input's emoji entities; the map is
 * built on first use.
 */
public class LiveEmojiUtils {
    public static Map<String, LiveEmojiEntity> emojiMap;

    public static synchronized Map<String, LiveEmojiEntity> getEmojiMap() {
        if (emojiMap == null) {
            emojiMap = new HashMap<>();
            for (net.torrilor.view.emoji.LiveEmojiEntity emoji : EmojiRegistry.getEmojis()) {
                emojiMap.put(emoji.getIconName(), new LiveEmojiEntity(emoji.getIconSort(), emoji.getIconName(),
                        emoji.getIconStr(), emoji.getResourceId()));
            }
        }
        return emojiMap;
    }
}
