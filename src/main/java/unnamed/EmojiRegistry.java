/*
 * Builds a fixed catalogue of 64 emoji entries once, when the class is first initialised, and
 * exposes it in two ways: an ordered list holding every entry in id order and a map for finding an
 * entry by its icon name. Both are static and shared by all callers; the static block fills the
 * list first and then derives the map from it, so the two agree only as long as neither collection
 * is changed afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.view.R;
import net.torrilor.view.emoji.LiveEmojiEntity;

public class EmojiRegistry {
    /**
     * Entries in insertion order, ids 1 through 64 with no gaps; the field is public and mutable,
     * so code holding it can add or remove entries without the map being updated.
     */
    public static List<LiveEmojiEntity> emojis = new ArrayList<>();
    /**
     * Lookup built from emojis by getIconName(); it is never rebuilt, so entries added to the list
     * later never appear here.
     */
    public static Map<String, LiveEmojiEntity> emojisByIconName = new HashMap<>();
    static {
        // Each entry takes an id, two name strings and a drawable resource; the id matches the
        // resource number, so id 37 uses emoji_monkey2_037.
        emojis.add(new LiveEmojiEntity(1, "Smile", "微笑", R.drawable.emoji_monkey2_001));
        emojis.add(new LiveEmojiEntity(2, "Grin", "呲牙", R.drawable.emoji_monkey2_002));
        emojis.add(new LiveEmojiEntity(3, "Chuckle", "偷笑", R.drawable.emoji_monkey2_003));
        emojis.add(new LiveEmojiEntity(4, "Simper", "微笑2", R.drawable.emoji_monkey2_004));
        emojis.add(new LiveEmojiEntity(5, "CoolGuy", "帅气", R.drawable.emoji_monkey2_005));
        emojis.add(new LiveEmojiEntity(6, "Laugh", "笑哭", R.drawable.emoji_monkey2_006));
        emojis.add(new LiveEmojiEntity(7, "Smart", "机智", R.drawable.emoji_monkey2_007));
        emojis.add(new LiveEmojiEntity(8, "Tongue1", "调皮", R.drawable.emoji_monkey2_008));
        emojis.add(new LiveEmojiEntity(9, "kiss", "亲亲", R.drawable.emoji_monkey2_009));
        emojis.add(new LiveEmojiEntity(10, "Sleep", "瞌睡", R.drawable.emoji_monkey2_010));
        emojis.add(new LiveEmojiEntity(11, "Shy", "害羞", R.drawable.emoji_monkey2_011));
        emojis.add(new LiveEmojiEntity(12, "Shocked", "疑问", R.drawable.emoji_monkey2_012));
        emojis.add(new LiveEmojiEntity(13, "Tongue2", "调皮", R.drawable.emoji_monkey2_013));
        emojis.add(new LiveEmojiEntity(14, "Grimace", "皱眉", R.drawable.emoji_monkey2_014));
        emojis.add(new LiveEmojiEntity(15, "Awkward", "尴尬", R.drawable.emoji_monkey2_015));
        emojis.add(new LiveEmojiEntity(16, "BlowKiss", "爱你", R.drawable.emoji_monkey2_016));
        emojis.add(new LiveEmojiEntity(17, "Sweats", "流汗", R.drawable.emoji_monkey2_017));
        emojis.add(new LiveEmojiEntity(18, "Whimper", "可怜", R.drawable.emoji_monkey2_018));
        emojis.add(new LiveEmojiEntity(19, "Sad", "伤心", R.drawable.emoji_monkey2_019));
        emojis.add(new LiveEmojiEntity(20, "Shhh", "嘘", R.drawable.emoji_monkey2_020));
        emojis.add(new LiveEmojiEntity(21, "Toasted", "非洲酋长", R.drawable.emoji_monkey2_021));
        emojis.add(new LiveEmojiEntity(22, "NosePick", "抠鼻", R.drawable.emoji_monkey2_022));
        emojis.add(new LiveEmojiEntity(23, "Pooh-pooh", "鄙视", R.drawable.emoji_monkey2_023));
        emojis.add(new LiveEmojiEntity(24, "Ah", "叹气", R.drawable.emoji_monkey2_024));
        emojis.add(new LiveEmojiEntity(25, "Surrender", "白旗", R.drawable.emoji_monkey2_025));
        emojis.add(new LiveEmojiEntity(26, "Drug", "药", R.drawable.emoji_monkey2_026));
        emojis.add(new LiveEmojiEntity(27, "Skull", "骷髅", R.drawable.emoji_monkey2_027));
        emojis.add(new LiveEmojiEntity(28, "Froze", "愣住", R.drawable.emoji_monkey2_028));
        emojis.add(new LiveEmojiEntity(29, "Shock", "震惊", R.drawable.emoji_monkey2_029));
        emojis.add(new LiveEmojiEntity(30, "Hammer", "敲头", R.drawable.emoji_monkey2_030));
        emojis.add(new LiveEmojiEntity(31, "Money", "贪财", R.drawable.emoji_monkey2_031));
        emojis.add(new LiveEmojiEntity(32, "Peace", "胜利", R.drawable.emoji_monkey2_032));
        emojis.add(new LiveEmojiEntity(33, "Trick", "坏笑", R.drawable.emoji_monkey2_033));
        emojis.add(new LiveEmojiEntity(34, "Kiss2", "亲", R.drawable.emoji_monkey2_034));
        emojis.add(new LiveEmojiEntity(35, "Sob", "笑哭", R.drawable.emoji_monkey2_035));
        emojis.add(new LiveEmojiEntity(36, "Heart", "爱心", R.drawable.emoji_monkey2_036));
        emojis.add(new LiveEmojiEntity(37, "666", "666", R.drawable.emoji_monkey2_037));
        emojis.add(new LiveEmojiEntity(38, "Fighting", "奋斗", R.drawable.emoji_monkey2_038));
        emojis.add(new LiveEmojiEntity(39, "Smirk", "滑稽", R.drawable.emoji_monkey2_039));
        emojis.add(new LiveEmojiEntity(40, "Touched", "感动", R.drawable.emoji_monkey2_040));
        emojis.add(new LiveEmojiEntity(41, "Cry", "大哭", R.drawable.emoji_monkey2_041));
        emojis.add(new LiveEmojiEntity(42, "Slight", "白眼", R.drawable.emoji_monkey2_042));
        emojis.add(new LiveEmojiEntity(43, "Decline", "哀", R.drawable.emoji_monkey2_043));
        emojis.add(new LiveEmojiEntity(44, "Haematemesis", "吐血", R.drawable.emoji_monkey2_044));
        emojis.add(new LiveEmojiEntity(45, "Annoyed", "发火", R.drawable.emoji_monkey2_045));
        emojis.add(new LiveEmojiEntity(46, "Cleaver", "刀", R.drawable.emoji_monkey2_046));
        emojis.add(new LiveEmojiEntity(47, "Surprise", "惊讶", R.drawable.emoji_monkey2_047));
        emojis.add(new LiveEmojiEntity(48, "Panic", "恐惧", R.drawable.emoji_monkey2_048));
        emojis.add(new LiveEmojiEntity(49, "Vomit", "呕吐", R.drawable.emoji_monkey2_049));
        emojis.add(new LiveEmojiEntity(50, "Scream", "抓狂", R.drawable.emoji_monkey2_050));
        emojis.add(new LiveEmojiEntity(51, "Yawn", "瞌睡", R.drawable.emoji_monkey2_051));
        emojis.add(new LiveEmojiEntity(52, "Stay", "呆", R.drawable.emoji_monkey2_052));
        emojis.add(new LiveEmojiEntity(53, "Dizzy", "晕", R.drawable.emoji_monkey2_053));
        emojis.add(new LiveEmojiEntity(54, "Weak", "生病", R.drawable.emoji_monkey2_054));
        emojis.add(new LiveEmojiEntity(55, "Praise", "求赞", R.drawable.emoji_monkey2_055));
        emojis.add(new LiveEmojiEntity(56, "Follow", "互粉", R.drawable.emoji_monkey2_056));
        emojis.add(new LiveEmojiEntity(57, "Cool", "给力", R.drawable.emoji_monkey2_057));
        emojis.add(new LiveEmojiEntity(58, "Shut up", "闭嘴", R.drawable.emoji_monkey2_058));
        emojis.add(new LiveEmojiEntity(59, "Bye", "再见", R.drawable.emoji_monkey2_059));
        emojis.add(new LiveEmojiEntity(60, "Drool", "好色", R.drawable.emoji_monkey2_060));
        emojis.add(new LiveEmojiEntity(61, "Heart2", "爱心", R.drawable.emoji_monkey2_061));
        emojis.add(new LiveEmojiEntity(62, "ThumbsUp", "强", R.drawable.emoji_monkey2_062));
        emojis.add(new LiveEmojiEntity(63, "Bomb", "炸弹", R.drawable.emoji_monkey2_063));
        emojis.add(new LiveEmojiEntity(64, "Rose", "花", R.drawable.emoji_monkey2_064));
        // The map is filled only after all 64 adds. Keys are whatever getIconName() returns, and
        // HashMap.put replaces an existing key, so when two entries share an icon name the later
        // one wins. Several second name strings repeat, at ids 6 and 35, 8 and 13, 10 and 51, 36
        // and 61; if getIconName returns that argument, the map holds fewer than 64 keys while the
        // list keeps all 64.
        for (LiveEmojiEntity emojiEntity : emojis) {
            emojisByIconName.put(emojiEntity.getIconName(), emojiEntity);
        }
    }

    /**
     * Returns the shared list itself, not a copy, so changes made through the result are seen by
     * every caller.
     */
    public static List<LiveEmojiEntity> getEmojis() {
        return emojis;
    }

    /**
     * Returns the shared map itself; looking up an unknown icon name gives null, as with any
     * HashMap get.
     */
    public static Map<String, LiveEmojiEntity> getEmojisByIconName() {

        return emojisByIconName;
    }
}
