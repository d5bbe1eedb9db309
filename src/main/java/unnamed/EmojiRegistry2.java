/*
 * Builds, once when the class is first used, a fixed catalog of emoji image items for an Android
 * app. It holds 72 default items in one list and 116 monkey items in a second list, and maps each
 * item's key to the item. A single static block fills both lists in the written order, then fills
 * the map from both lists, so every map lookup returns the same EmojiItem objects the lists hold.
 * The getters hand out the live collections themselves, not copies, so anything a caller adds,
 * removes or replaces is seen by every other caller. No code here rebuilds or reloads the catalog
 * after the static block has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.view.R;

/**
 * Every member is static, so the catalog is shared by the whole class loader. It is complete
 * before any member can be read, because Java runs the static block as part of class
 * initialization.
 */
public class EmojiRegistry2 {

	/**
	 * These three fields must stay declared above the static block. Java runs static initializers
	 * in text order, so a block placed before them would call add on a null list. List positions
	 * follow the add calls: index 0 is the "emoji:001.png" row and index 71 is the "emoji:072.png"
	 * row.
	 */
	public static List<EmojiItem> defaultEmojis = new ArrayList<EmojiItem>();
	/**
	 * Holds two runs back to back. Indices 0 to 63 are the "monkey2:" png rows 001 to 064, and
	 * indices 64 to 115 are the "monkey:" gif rows 0 to 51. For example, "monkey:10.gif" sits at
	 * index 64 + 10 = 74. These rows use the two-argument EmojiItem constructor, unlike the
	 * default list.
	 */
	public static List<EmojiItem> monkeyEmojis = new ArrayList<EmojiItem>();
	/**
	 * Filled from defaultEmojis first and monkeyEmojis second. HashMap.put replaces the value for
	 * an equal key, so on a repeated key the later row wins, and a monkey item would displace a
	 * default item with the same key. The map therefore holds at most 72 + 116 = 188 entries, one
	 * fewer for each repeated key. Threads reading it after class initialization see the filled
	 * map, because class initialization finishes before any other thread can use the class.
	 * Changes callers make later carry no such guarantee, since HashMap is not synchronized.
	 */
	public static Map<String, EmojiItem> emojisByKey = new HashMap<String, EmojiItem>();

	static {
		// Each default row passes a bracketed text label, an "emoji:NNN.png" name and the drawable
		// resource ID with the same number. Nothing but sharing a line ties the three together, so
		// the number in the name and in the resource must be kept equal by hand. Inserting a row
		// here moves every later row up one index.
		defaultEmojis.add(new EmojiItem("[惊讶]", "emoji:001.png", R.drawable.emoji_001));
		defaultEmojis.add(new EmojiItem("[难过]", "emoji:002.png", R.drawable.emoji_002));
		defaultEmojis.add(new EmojiItem("[亲亲]", "emoji:003.png", R.drawable.emoji_003));
		defaultEmojis.add(new EmojiItem("[再见]", "emoji:004.png", R.drawable.emoji_004));
		defaultEmojis.add(new EmojiItem("[奋斗]", "emoji:005.png", R.drawable.emoji_005));
		defaultEmojis.add(new EmojiItem("[鄙视]", "emoji:006.png", R.drawable.emoji_006));
		defaultEmojis.add(new EmojiItem("[得意]", "emoji:007.png", R.drawable.emoji_007));
		defaultEmojis.add(new EmojiItem("[坏笑]", "emoji:008.png", R.drawable.emoji_008));
		defaultEmojis.add(new EmojiItem("[调皮]", "emoji:009.png", R.drawable.emoji_009));
		defaultEmojis.add(new EmojiItem("[笑哭]", "emoji:010.png", R.drawable.emoji_010));
		defaultEmojis.add(new EmojiItem("[口吐芬芳]", "emoji:011.png", R.drawable.emoji_011));
		defaultEmojis.add(new EmojiItem("[微笑]", "emoji:012.png", R.drawable.emoji_012));
		defaultEmojis.add(new EmojiItem("[皱眉]", "emoji:013.png", R.drawable.emoji_013));
		defaultEmojis.add(new EmojiItem("[尴尬]", "emoji:014.png", R.drawable.emoji_014));
		defaultEmojis.add(new EmojiItem("[厉害]", "emoji:015.png", R.drawable.emoji_015));
		defaultEmojis.add(new EmojiItem("[吃瓜]", "emoji:016.png", R.drawable.emoji_016));
		defaultEmojis.add(new EmojiItem("[凶狠]", "emoji:017.png", R.drawable.emoji_017));
		defaultEmojis.add(new EmojiItem("[绿帽]", "emoji:018.png", R.drawable.emoji_018));
		defaultEmojis.add(new EmojiItem("[鼓掌]", "emoji:019.png", R.drawable.emoji_019));
		defaultEmojis.add(new EmojiItem("[非洲酋长]", "emoji:020.png", R.drawable.emoji_020));
		defaultEmojis.add(new EmojiItem("[好色]", "emoji:021.png", R.drawable.emoji_021));
		defaultEmojis.add(new EmojiItem("[微笑温暖]", "emoji:022.png", R.drawable.emoji_022));
		defaultEmojis.add(new EmojiItem("[偷笑]", "emoji:023.png", R.drawable.emoji_023));
		defaultEmojis.add(new EmojiItem("[无奈]", "emoji:024.png", R.drawable.emoji_024));
		defaultEmojis.add(new EmojiItem("[疑问]", "emoji:025.png", R.drawable.emoji_025));
		defaultEmojis.add(new EmojiItem("[犯困]", "emoji:026.png", R.drawable.emoji_026));
		defaultEmojis.add(new EmojiItem("[发呆]", "emoji:027.png", R.drawable.emoji_027));
		defaultEmojis.add(new EmojiItem("[有趣]", "emoji:028.png", R.drawable.emoji_028));
		defaultEmojis.add(new EmojiItem("[大哭]", "emoji:029.png", R.drawable.emoji_029));
		defaultEmojis.add(new EmojiItem("[白眼]", "emoji:030.png", R.drawable.emoji_030));
		defaultEmojis.add(new EmojiItem("[衰]", "emoji:031.png", R.drawable.emoji_031));
		defaultEmojis.add(new EmojiItem("[生病]", "emoji:032.png", R.drawable.emoji_032));
		defaultEmojis.add(new EmojiItem("[互粉]", "emoji:033.png", R.drawable.emoji_033));
		defaultEmojis.add(new EmojiItem("[听歌]", "emoji:034.png", R.drawable.emoji_034));
		defaultEmojis.add(new EmojiItem("[打脸]", "emoji:035.png", R.drawable.emoji_035));
		defaultEmojis.add(new EmojiItem("[摸头]", "emoji:036.png", R.drawable.emoji_036));
		defaultEmojis.add(new EmojiItem("[吐血]", "emoji:037.png", R.drawable.emoji_037));
		defaultEmojis.add(new EmojiItem("[财]", "emoji:038.png", R.drawable.emoji_038));
		defaultEmojis.add(new EmojiItem("[求关注]", "emoji:039.png", R.drawable.emoji_039));
		defaultEmojis.add(new EmojiItem("[机智]", "emoji:040.png", R.drawable.emoji_040));
		defaultEmojis.add(new EmojiItem("[敲头]", "emoji:041.png", R.drawable.emoji_041));
		// The label is plain ASCII digits inside the brackets. It is an ordinary string like the
		// others and needs no special handling.
		defaultEmojis.add(new EmojiItem("[666]", "emoji:042.png", R.drawable.emoji_042));
		defaultEmojis.add(new EmojiItem("[海绵宝宝1]", "emoji:043.png", R.drawable.emoji_043));
		defaultEmojis.add(new EmojiItem("[闭嘴]", "emoji:044.png", R.drawable.emoji_044));
		defaultEmojis.add(new EmojiItem("[可怜]", "emoji:045.png", R.drawable.emoji_045));
		defaultEmojis.add(new EmojiItem("[拒绝]", "emoji:046.png", R.drawable.emoji_046));
		defaultEmojis.add(new EmojiItem("[发火]", "emoji:047.png", R.drawable.emoji_047));
		defaultEmojis.add(new EmojiItem("[害羞1]", "emoji:048.png", R.drawable.emoji_048));
		defaultEmojis.add(new EmojiItem("[无奈流汗]", "emoji:049.png", R.drawable.emoji_049));
		defaultEmojis.add(new EmojiItem("[害羞2]", "emoji:050.png", R.drawable.emoji_050));
		defaultEmojis.add(new EmojiItem("[感动]", "emoji:051.png", R.drawable.emoji_051));
		defaultEmojis.add(new EmojiItem("[胜利]", "emoji:052.png", R.drawable.emoji_052));
		defaultEmojis.add(new EmojiItem("[抓狂]", "emoji:053.png", R.drawable.emoji_053));
		defaultEmojis.add(new EmojiItem("[伤心]", "emoji:054.png", R.drawable.emoji_054));
		defaultEmojis.add(new EmojiItem("[海绵宝宝2]", "emoji:055.png", R.drawable.emoji_055));
		defaultEmojis.add(new EmojiItem("[送爱心]", "emoji:056.png", R.drawable.emoji_056));
		// This label differs from "[笑哭]" only by the trailing 2. If two rows ever produced the
		// same map key, the later one would hide the earlier one in emojisByKey, while both stayed
		// in the list.
		defaultEmojis.add(new EmojiItem("[笑哭2]", "emoji:057.png", R.drawable.emoji_057));
		defaultEmojis.add(new EmojiItem("[晕]", "emoji:058.png", R.drawable.emoji_058));
		defaultEmojis.add(new EmojiItem("[骷髅]", "emoji:059.png", R.drawable.emoji_059));
		defaultEmojis.add(new EmojiItem("[地雷]", "emoji:060.png", R.drawable.emoji_060));
		defaultEmojis.add(new EmojiItem("[击掌]", "emoji:061.png", R.drawable.emoji_061));
		defaultEmojis.add(new EmojiItem("[赞]", "emoji:062.png", R.drawable.emoji_062));
		defaultEmojis.add(new EmojiItem("[握手]", "emoji:063.png", R.drawable.emoji_063));
		defaultEmojis.add(new EmojiItem("[低头]", "emoji:064.png", R.drawable.emoji_064));
		defaultEmojis.add(new EmojiItem("[可爱皱眉]", "emoji:065.png", R.drawable.emoji_065));
		defaultEmojis.add(new EmojiItem("[气爆炸]", "emoji:066.png", R.drawable.emoji_066));
		defaultEmojis.add(new EmojiItem("[呕吐]", "emoji:067.png", R.drawable.emoji_067));
		defaultEmojis.add(new EmojiItem("[惊吓]", "emoji:068.png", R.drawable.emoji_068));
		defaultEmojis.add(new EmojiItem("[吓坏]", "emoji:069.png", R.drawable.emoji_069));
		defaultEmojis.add(new EmojiItem("[亲]", "emoji:070.png", R.drawable.emoji_070));
		defaultEmojis.add(new EmojiItem("[心]", "emoji:071.png", R.drawable.emoji_071));
		// Last default row, at index 71. Rows appended after it start at index 72 and leave
		// existing indices unchanged.
		defaultEmojis.add(new EmojiItem("[玫瑰]", "emoji:072.png", R.drawable.emoji_072));

		// The monkey2 rows come first, so they take indices 0 to 63. Only the name and the
		// drawable are passed, so the value these items carry in their key field is whatever
		// EmojiItem sets from these two arguments.
		monkeyEmojis.add(new EmojiItem("monkey2:001.png", R.drawable.emoji_monkey2_001));
		monkeyEmojis.add(new EmojiItem("monkey2:002.png", R.drawable.emoji_monkey2_002));
		monkeyEmojis.add(new EmojiItem("monkey2:003.png", R.drawable.emoji_monkey2_003));
		monkeyEmojis.add(new EmojiItem("monkey2:004.png", R.drawable.emoji_monkey2_004));
		monkeyEmojis.add(new EmojiItem("monkey2:005.png", R.drawable.emoji_monkey2_005));
		monkeyEmojis.add(new EmojiItem("monkey2:006.png", R.drawable.emoji_monkey2_006));
		monkeyEmojis.add(new EmojiItem("monkey2:007.png", R.drawable.emoji_monkey2_007));
		monkeyEmojis.add(new EmojiItem("monkey2:008.png", R.drawable.emoji_monkey2_008));
		monkeyEmojis.add(new EmojiItem("monkey2:009.png", R.drawable.emoji_monkey2_009));
		monkeyEmojis.add(new EmojiItem("monkey2:010.png", R.drawable.emoji_monkey2_010));
		monkeyEmojis.add(new EmojiItem("monkey2:011.png", R.drawable.emoji_monkey2_011));
		monkeyEmojis.add(new EmojiItem("monkey2:012.png", R.drawable.emoji_monkey2_012));
		monkeyEmojis.add(new EmojiItem("monkey2:013.png", R.drawable.emoji_monkey2_013));
		monkeyEmojis.add(new EmojiItem("monkey2:014.png", R.drawable.emoji_monkey2_014));
		monkeyEmojis.add(new EmojiItem("monkey2:015.png", R.drawable.emoji_monkey2_015));
		monkeyEmojis.add(new EmojiItem("monkey2:016.png", R.drawable.emoji_monkey2_016));
		monkeyEmojis.add(new EmojiItem("monkey2:017.png", R.drawable.emoji_monkey2_017));
		monkeyEmojis.add(new EmojiItem("monkey2:018.png", R.drawable.emoji_monkey2_018));
		monkeyEmojis.add(new EmojiItem("monkey2:019.png", R.drawable.emoji_monkey2_019));
		monkeyEmojis.add(new EmojiItem("monkey2:020.png", R.drawable.emoji_monkey2_020));
		monkeyEmojis.add(new EmojiItem("monkey2:021.png", R.drawable.emoji_monkey2_021));
		monkeyEmojis.add(new EmojiItem("monkey2:022.png", R.drawable.emoji_monkey2_022));
		monkeyEmojis.add(new EmojiItem("monkey2:023.png", R.drawable.emoji_monkey2_023));
		monkeyEmojis.add(new EmojiItem("monkey2:024.png", R.drawable.emoji_monkey2_024));
		monkeyEmojis.add(new EmojiItem("monkey2:025.png", R.drawable.emoji_monkey2_025));
		monkeyEmojis.add(new EmojiItem("monkey2:026.png", R.drawable.emoji_monkey2_026));
		monkeyEmojis.add(new EmojiItem("monkey2:027.png", R.drawable.emoji_monkey2_027));
		monkeyEmojis.add(new EmojiItem("monkey2:028.png", R.drawable.emoji_monkey2_028));
		monkeyEmojis.add(new EmojiItem("monkey2:029.png", R.drawable.emoji_monkey2_029));
		monkeyEmojis.add(new EmojiItem("monkey2:030.png", R.drawable.emoji_monkey2_030));
		monkeyEmojis.add(new EmojiItem("monkey2:031.png", R.drawable.emoji_monkey2_031));
		monkeyEmojis.add(new EmojiItem("monkey2:032.png", R.drawable.emoji_monkey2_032));
		monkeyEmojis.add(new EmojiItem("monkey2:033.png", R.drawable.emoji_monkey2_033));
		monkeyEmojis.add(new EmojiItem("monkey2:034.png", R.drawable.emoji_monkey2_034));
		monkeyEmojis.add(new EmojiItem("monkey2:035.png", R.drawable.emoji_monkey2_035));
		monkeyEmojis.add(new EmojiItem("monkey2:036.png", R.drawable.emoji_monkey2_036));
		monkeyEmojis.add(new EmojiItem("monkey2:037.png", R.drawable.emoji_monkey2_037));
		monkeyEmojis.add(new EmojiItem("monkey2:038.png", R.drawable.emoji_monkey2_038));
		monkeyEmojis.add(new EmojiItem("monkey2:039.png", R.drawable.emoji_monkey2_039));
		monkeyEmojis.add(new EmojiItem("monkey2:040.png", R.drawable.emoji_monkey2_040));
		monkeyEmojis.add(new EmojiItem("monkey2:041.png", R.drawable.emoji_monkey2_041));
		monkeyEmojis.add(new EmojiItem("monkey2:042.png", R.drawable.emoji_monkey2_042));
		monkeyEmojis.add(new EmojiItem("monkey2:043.png", R.drawable.emoji_monkey2_043));
		monkeyEmojis.add(new EmojiItem("monkey2:044.png", R.drawable.emoji_monkey2_044));
		monkeyEmojis.add(new EmojiItem("monkey2:045.png", R.drawable.emoji_monkey2_045));
		monkeyEmojis.add(new EmojiItem("monkey2:046.png", R.drawable.emoji_monkey2_046));
		monkeyEmojis.add(new EmojiItem("monkey2:047.png", R.drawable.emoji_monkey2_047));
		monkeyEmojis.add(new EmojiItem("monkey2:048.png", R.drawable.emoji_monkey2_048));
		monkeyEmojis.add(new EmojiItem("monkey2:049.png", R.drawable.emoji_monkey2_049));
		monkeyEmojis.add(new EmojiItem("monkey2:050.png", R.drawable.emoji_monkey2_050));
		monkeyEmojis.add(new EmojiItem("monkey2:051.png", R.drawable.emoji_monkey2_051));
		monkeyEmojis.add(new EmojiItem("monkey2:052.png", R.drawable.emoji_monkey2_052));
		monkeyEmojis.add(new EmojiItem("monkey2:053.png", R.drawable.emoji_monkey2_053));
		monkeyEmojis.add(new EmojiItem("monkey2:054.png", R.drawable.emoji_monkey2_054));
		monkeyEmojis.add(new EmojiItem("monkey2:055.png", R.drawable.emoji_monkey2_055));
		monkeyEmojis.add(new EmojiItem("monkey2:056.png", R.drawable.emoji_monkey2_056));
		monkeyEmojis.add(new EmojiItem("monkey2:057.png", R.drawable.emoji_monkey2_057));
		monkeyEmojis.add(new EmojiItem("monkey2:058.png", R.drawable.emoji_monkey2_058));
		monkeyEmojis.add(new EmojiItem("monkey2:059.png", R.drawable.emoji_monkey2_059));
		monkeyEmojis.add(new EmojiItem("monkey2:060.png", R.drawable.emoji_monkey2_060));
		monkeyEmojis.add(new EmojiItem("monkey2:061.png", R.drawable.emoji_monkey2_061));
		monkeyEmojis.add(new EmojiItem("monkey2:062.png", R.drawable.emoji_monkey2_062));
		monkeyEmojis.add(new EmojiItem("monkey2:063.png", R.drawable.emoji_monkey2_063));
		// Last monkey2 row, at index 63. Any row inserted above this point shifts every gif row
		// that follows by one index.
		monkeyEmojis.add(new EmojiItem("monkey2:064.png", R.drawable.emoji_monkey2_064));

		// The gif names count from 0 without zero padding, unlike the three-digit png names. So
		// "monkey:1.gif" and "monkey:01.gif" would be different strings, and a lookup has to use
		// the exact form written here. This first gif row lands at index 64 because the 64 monkey2
		// rows come before it.
		monkeyEmojis.add(new EmojiItem("monkey:0.gif", R.drawable.forum_monkey_face_0));
		monkeyEmojis.add(new EmojiItem("monkey:1.gif", R.drawable.forum_monkey_face_1));
		monkeyEmojis.add(new EmojiItem("monkey:2.gif", R.drawable.forum_monkey_face_2));
		monkeyEmojis.add(new EmojiItem("monkey:3.gif", R.drawable.forum_monkey_face_3));
		monkeyEmojis.add(new EmojiItem("monkey:4.gif", R.drawable.forum_monkey_face_4));
		monkeyEmojis.add(new EmojiItem("monkey:5.gif", R.drawable.forum_monkey_face_5));
		monkeyEmojis.add(new EmojiItem("monkey:6.gif", R.drawable.forum_monkey_face_6));
		monkeyEmojis.add(new EmojiItem("monkey:7.gif", R.drawable.forum_monkey_face_7));
		monkeyEmojis.add(new EmojiItem("monkey:8.gif", R.drawable.forum_monkey_face_8));
		monkeyEmojis.add(new EmojiItem("monkey:9.gif", R.drawable.forum_monkey_face_9));
		monkeyEmojis.add(new EmojiItem("monkey:10.gif", R.drawable.forum_monkey_face_10));
		monkeyEmojis.add(new EmojiItem("monkey:11.gif", R.drawable.forum_monkey_face_11));
		monkeyEmojis.add(new EmojiItem("monkey:12.gif", R.drawable.forum_monkey_face_12));
		monkeyEmojis.add(new EmojiItem("monkey:13.gif", R.drawable.forum_monkey_face_13));
		monkeyEmojis.add(new EmojiItem("monkey:14.gif", R.drawable.forum_monkey_face_14));
		monkeyEmojis.add(new EmojiItem("monkey:15.gif", R.drawable.forum_monkey_face_15));
		monkeyEmojis.add(new EmojiItem("monkey:16.gif", R.drawable.forum_monkey_face_16));
		monkeyEmojis.add(new EmojiItem("monkey:17.gif", R.drawable.forum_monkey_face_17));
		monkeyEmojis.add(new EmojiItem("monkey:18.gif", R.drawable.forum_monkey_face_18));
		monkeyEmojis.add(new EmojiItem("monkey:19.gif", R.drawable.forum_monkey_face_19));
		monkeyEmojis.add(new EmojiItem("monkey:20.gif", R.drawable.forum_monkey_face_20));
		monkeyEmojis.add(new EmojiItem("monkey:21.gif", R.drawable.forum_monkey_face_21));
		monkeyEmojis.add(new EmojiItem("monkey:22.gif", R.drawable.forum_monkey_face_22));
		monkeyEmojis.add(new EmojiItem("monkey:23.gif", R.drawable.forum_monkey_face_23));
		monkeyEmojis.add(new EmojiItem("monkey:24.gif", R.drawable.forum_monkey_face_24));
		monkeyEmojis.add(new EmojiItem("monkey:25.gif", R.drawable.forum_monkey_face_25));
		monkeyEmojis.add(new EmojiItem("monkey:26.gif", R.drawable.forum_monkey_face_26));
		monkeyEmojis.add(new EmojiItem("monkey:27.gif", R.drawable.forum_monkey_face_27));
		monkeyEmojis.add(new EmojiItem("monkey:28.gif", R.drawable.forum_monkey_face_28));
		monkeyEmojis.add(new EmojiItem("monkey:29.gif", R.drawable.forum_monkey_face_29));
		monkeyEmojis.add(new EmojiItem("monkey:30.gif", R.drawable.forum_monkey_face_30));
		monkeyEmojis.add(new EmojiItem("monkey:31.gif", R.drawable.forum_monkey_face_31));
		monkeyEmojis.add(new EmojiItem("monkey:32.gif", R.drawable.forum_monkey_face_32));
		monkeyEmojis.add(new EmojiItem("monkey:33.gif", R.drawable.forum_monkey_face_33));
		monkeyEmojis.add(new EmojiItem("monkey:34.gif", R.drawable.forum_monkey_face_34));
		monkeyEmojis.add(new EmojiItem("monkey:35.gif", R.drawable.forum_monkey_face_35));
		monkeyEmojis.add(new EmojiItem("monkey:36.gif", R.drawable.forum_monkey_face_36));
		monkeyEmojis.add(new EmojiItem("monkey:37.gif", R.drawable.forum_monkey_face_37));
		monkeyEmojis.add(new EmojiItem("monkey:38.gif", R.drawable.forum_monkey_face_38));
		monkeyEmojis.add(new EmojiItem("monkey:39.gif", R.drawable.forum_monkey_face_39));
		monkeyEmojis.add(new EmojiItem("monkey:40.gif", R.drawable.forum_monkey_face_40));
		monkeyEmojis.add(new EmojiItem("monkey:41.gif", R.drawable.forum_monkey_face_41));
		monkeyEmojis.add(new EmojiItem("monkey:42.gif", R.drawable.forum_monkey_face_42));
		monkeyEmojis.add(new EmojiItem("monkey:43.gif", R.drawable.forum_monkey_face_43));
		monkeyEmojis.add(new EmojiItem("monkey:44.gif", R.drawable.forum_monkey_face_44));
		monkeyEmojis.add(new EmojiItem("monkey:45.gif", R.drawable.forum_monkey_face_45));
		monkeyEmojis.add(new EmojiItem("monkey:46.gif", R.drawable.forum_monkey_face_46));
		monkeyEmojis.add(new EmojiItem("monkey:47.gif", R.drawable.forum_monkey_face_47));
		monkeyEmojis.add(new EmojiItem("monkey:48.gif", R.drawable.forum_monkey_face_48));
		monkeyEmojis.add(new EmojiItem("monkey:49.gif", R.drawable.forum_monkey_face_49));
		monkeyEmojis.add(new EmojiItem("monkey:50.gif", R.drawable.forum_monkey_face_50));
		// Last monkey row, at index 64 + 51 = 115. The list size is therefore 116.
		monkeyEmojis.add(new EmojiItem("monkey:51.gif", R.drawable.forum_monkey_face_51));

		// Runs only after both lists are complete, so the map reflects their final contents.
		// Moving either loop above the add calls would leave the map missing those items. Keys are
		// read from each item's key field at this moment, so a key changed on an item later does
		// not re-index the map.
		for (EmojiItem emoji : defaultEmojis) {
			emojisByKey.put(emoji.key, emoji);
		}

		// Runs after the default loop, so on any key shared with a default item, the monkey item
		// ends up as the mapped value.
		for (EmojiItem emoji : monkeyEmojis) {
			emojisByKey.put(emoji.key, emoji);
		}
	}

	/**
	 * Returns the list object itself, not a copy. A caller that adds, removes or sorts it changes
	 * what every other caller sees, including the index positions noted above. emojisByKey is not
	 * updated to match such changes. There is no matching getter for monkeyEmojis, so callers
	 * reach that list through the public field.
	 */
	public static List<EmojiItem> getDefaultEmojis() {
		return defaultEmojis;
	}

	/**
	 * Returns the live map. HashMap.get answers null for a key it does not hold, so callers must
	 * handle null for any string not registered here.
	 */
	public static Map<String, EmojiItem> getEmojisByKey() {
		return emojisByKey;
	}
}
