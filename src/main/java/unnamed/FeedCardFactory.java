/*
 * Turns card type strings into integer view types and builds the matching view holder for each. A
 * caller first resolves a card's type string with getTypeId, which reads the static TYPE_IDS
 * table. It then passes that integer to createHolder, which inflates the card's layout into the
 * given parent and wraps it in a holder subclass. Several type ids share one holder and layout.
 * The two steps agree only through the integer constants declared here, so a new card type needs a
 * constant, a TYPE_IDS entry and a case in createHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.feed.adapter.AutoSignCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BannedHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseFeedCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BigLiveCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BigVideoCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkHotTopicHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogV1CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.DynamicRecomentHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.FocusFoldHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.FouceUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotListHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveV3CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.PicInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.PicV3CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.SinglePicCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.SinglePicLeftCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.SinglePicUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextDescCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ThreePicCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ThreePicUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TopicCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoGroupCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoV3CardHolder;

public class FeedCardFactory {
    public final Context context;
    /**
     * Derived once from the constructor's context and reused for every layout createHolder
     * inflates.
     */
    public final LayoutInflater inflater;

    public static final String FOCUS_HEAD_KEY = "focus_head";
    public static final String HOT_RANK_LIST_KEY = "hot_rank_list";
    public static final String HOT_AD_KEY = "hot_ad";
    public static final String AI_V1_TYPE = "AI_V1";

    /**
     * These ints serve as case labels in createHolder, so each must be a distinct compile-time
     * constant; a repeated value would stop createHolder from compiling. The values are not
     * contiguous, and their order does not follow declaration order: 10036 is not assigned, and
     * BANNED_TYPE_VALUE (10049) is declared before 10047 and 10048.
     */
    public static final int DYNAMIC_RECOMMEND_TYPE = 1004;
    /**
     * TYPE_IDS keys the ids from 1004 to 10018 by lower-case strings written inline in the static
     * block. Of these, only 1004 and HOT_LIST_TYPE have a case in createHolder.
     */
    public static final int VIDEO_1_TYPE = 1005;
    public static final int PIC_2_TYPE = 1006;
    public static final int TEXT_2_TYPE = 1007;
    public static final int LIVEROOM_1_TYPE = 1008;
    public static final int PIC_6_TYPE = 1009;
    public static final int PIC_5_TYPE = 10010;
    public static final int PIC_7_TYPE = 10011;
    public static final int VIP_TEXT_1_TYPE = 10012;
    public static final int VIP_PIC_1_TYPE = 10013;
    public static final int VIP_PIC_7_TYPE = 10014;
    public static final int DOUBLE_ITEM_1_TYPE = 10015;
    public static final int VIDEO_4_TYPE = 10016;
    public static final int BLINK_TOPIC_1_TYPE = 10017;
    public static final int HOT_LIST_TYPE = 10018;


    /**
     * Each id in this group is paired in TYPE_IDS with the key string in its trailing comment, and
     * most of them have their own case in createHolder.
     */
    public static final int TEXT_CARD_TYPE = 10019;       // "TEXT_V2_11"
    public static final int TEXT_USER_TYPE = 10020;       // "TEXT_V2_21"
    public static final int SINGLE_PIC_TYPE = 10021;      // "PIC_V2_11"
    public static final int SINGLE_PIC_USER_TYPE = 10022; // "PIC_V2_21"
    public static final int THREE_PIC_TYPE = 10023;       // "PIC_V2_13"
    public static final int THREE_PIC_USER_TYPE = 10024;  // "PIC_V2_23"
    public static final int LIVE_V2_11_TYPE = 10025;      // "LIVE_V2_11"
    public static final int VIDEO_V2_11_TYPE = 10026;     // "VIDEO_V2_11"
    public static final int LIVE_V2_21_TYPE = 10027;      // "LIVE_V2_21"
    public static final int VIDEO_V2_21_TYPE = 10028;     // "VIDEO_V2_21"
    public static final int BIG_VIDEO_TYPE = 10029;       // "VIDEO_V2_31"
    public static final int BIG_LIVE_TYPE = 10030;        // "LIVE_V2_31"
    public static final int FOCUS_FOLD_TYPE = 10031;      // "focus_fold"
    public static final int BLINK_V2_11_TYPE = 10032;     // "BLINK_V2_11"
    public static final int VIDEO_GROUP_TYPE = 10033;     // "VIDEO_LIST_1"
    public static final int SINGLE_PIC_LEFT_TYPE = 10034; // "PIC_V2_22"
    public static final int TEXT_DESC_TYPE = 10035;       // "TEXT_V2_22"
    public static final int TOPIC_TYPE = 10037;           // "BLINK_TOPIC_LIST_1"
    public static final int AUTO_SIGN_TYPE = 10038;       // "AUTO_SIGN"
    public static final int TEXT_INTERACT_TYPE = 10039;   // "TEXT_INTERACT"
    public static final int PIC_INTERACT_TYPE = 10040;   // "PIC_INTERACT"
    public static final int LIVE_INTERACT_TYPE = 10041;   // "LIVE_INTERACT"
    public static final int VIDEO_INTERACT_TYPE_VALUE = 10042;   // "VIDEO_INTERACT"
    public static final int BLINK_HOT_TOPIC_TYPE_VALUE = 10043;   // "BLINK_HOT_TOPIC_1"
    public static final int PIC_V3_TYPE_VALUE = 10044;   // "PIC_V3"
    public static final int VIDEO_V3_TYPE_VALUE = 10045;   // "VIDEO_V3"
    public static final int LIVE_V3_TYPE_VALUE = 10046;   // "LIVE_V3"
    public static final int BANNED_TYPE_VALUE = 10049;   // "BANNED"
    public static final int BLINK_V3_TYPE_VALUE = 10047;   // "BLINK_V3"
    /**
     * The static block has no TYPE_IDS entry for this value, and createHolder has no case for it.
     */
    public static final int TOPIC_TYPE_VALUE = 10050;
    public static final int USER_V3_TYPE_VALUE = 10048;   // "USER_V3_1"
    public static final int BLOG_V1_TYPE_VALUE = 10051;   // "BLOG_V1"

    /**
     * Keys are matched exactly and case-sensitively by the HashMap lookup. BLINK_TOPIC_1_KEY
     * "blink_topic_1" resolves to BLINK_TOPIC_1_TYPE and BLINK_TOPIC_LIST_1_KEY resolves to
     * TOPIC_TYPE, while "BLINK_TOPIC_1" has no entry and gives -1.
     */
    public static final String TEXT_V2_11_KEY = "TEXT_V2_11";                   // 普通文本
    public static final String TEXT_V2_21_KEY = "TEXT_V2_21";                   // 用户文本
    public static final String PIC_V2_11_KEY = "PIC_V2_11";                     // 单张图片
    public static final String PIC_V2_13_KEY = "PIC_V2_13";                     // 三张图片
    public static final String PIC_V2_21_KEY = "PIC_V2_21";                     // 单张图片
    public static final String PIC_V2_23_KEY = "PIC_V2_23";                     // 三张图片
    public static final String LIVE_V2_11_KEY = "LIVE_V2_11";
    public static final String VIDEO_V2_11_KEY = "VIDEO_V2_11";
    public static final String LIVE_V2_21_KEY = "LIVE_V2_21";
    public static final String VIDEO_V2_21_KEY = "VIDEO_V2_21";
    public static final String LIVE_V2_31_KEY = "LIVE_V2_31";
    public static final String VIDEO_V2_31_KEY = "VIDEO_V2_31";
    public static final String BLINK_V2_11_KEY = "BLINK_V2_11";
    public static final String APP_RECOMMEND_HOT_1_KEY = "app_recommend_hot_1";
    public static final String BLINK_TOPIC_1_KEY = "blink_topic_1";
    public static final String FOCUS_FOLD_KEY = "focus_fold";
    public static final String VIDEO_LIST_1_KEY = "VIDEO_LIST_1";
    public static final String PIC_V2_22_KEY = "PIC_V2_22";                     // 单张图片
    public static final String TEXT_V2_22_KEY = "TEXT_V2_22";
    public static final String BLINK_TOPIC_LIST_1_KEY = "BLINK_TOPIC_LIST_1";
    public static final String AUTO_SIGN_KEY = "AUTO_SIGN";
    public static final String TEXT_INTERACT_KEY = "TEXT_INTERACT";
    public static final String PIC_INTERACT_KEY = "PIC_INTERACT";
    public static final String LIVE_INTERACT_KEY = "LIVE_INTERACT";
    public static final String VIDEO_INTERACT_TYPE = "VIDEO_INTERACT";
    public static final String BLINK_HOT_TOPIC_TYPE = "BLINK_HOT_TOPIC_1";
    public static final String PIC_V3_TYPE = "PIC_V3";
    public static final String VIDEO_V3_TYPE = "VIDEO_V3";
    public static final String LIVE_V3_TYPE = "LIVE_V3";
    public static final String BANNED_TYPE = "BANNED";
    /**
     * BLINK_V3 maps to 10047 in TYPE_IDS, but createHolder has no case for 10047. It returns null
     * for that card, as it does for BLINK_V2_11.
     */
    public static final String BLINK_V3_TYPE = "BLINK_V3";
    public static final String BLOG_V1_TYPE = "BLOG_V1";



    /**
     * The static initializer fills this once when the class loads, and every instance shares it.
     * It is a public mutable HashMap, so an entry put later from elsewhere is seen by getTypeId,
     * and a repeated put for the same key keeps only the last value.
     */
    public static Map<String, Integer> TYPE_IDS = new HashMap<>();

    static {
        // Strings in these first entries are written inline, while the later entries use the key
        // constants. "USER_V2_1" and "USER_V3_1" lead to DynamicRecomentHolder and
        // FouceUserCardHolder respectively, each with its own layout.
        TYPE_IDS.put("USER_V2_1", DYNAMIC_RECOMMEND_TYPE);
        TYPE_IDS.put("USER_V3_1", USER_V3_TYPE_VALUE);
        TYPE_IDS.put("video_1", VIDEO_1_TYPE);
        TYPE_IDS.put("pic_2", PIC_2_TYPE);
        TYPE_IDS.put("text_2", TEXT_2_TYPE);
        TYPE_IDS.put("liveroom_1", LIVEROOM_1_TYPE);
        TYPE_IDS.put("pic_6", PIC_6_TYPE);
        TYPE_IDS.put("pic_7", PIC_7_TYPE);
        TYPE_IDS.put("pic_5", PIC_5_TYPE);
        TYPE_IDS.put("vip_text_1", VIP_TEXT_1_TYPE);
        TYPE_IDS.put("vip_pic_1", VIP_PIC_1_TYPE);
        TYPE_IDS.put("vip_pic_7", VIP_PIC_7_TYPE);
        TYPE_IDS.put("double_item_1", DOUBLE_ITEM_1_TYPE);
        TYPE_IDS.put("video_4", VIDEO_4_TYPE);
        TYPE_IDS.put("blink_topic_1", BLINK_TOPIC_1_TYPE);
        // The same string is also held in APP_RECOMMEND_HOT_1_KEY; its id, HOT_LIST_TYPE, becomes
        // a HotListHolder in createHolder.
        TYPE_IDS.put("app_recommend_hot_1", HOT_LIST_TYPE);
        TYPE_IDS.put(BLINK_V2_11_KEY, BLINK_V2_11_TYPE);
        TYPE_IDS.put(TEXT_V2_11_KEY, TEXT_CARD_TYPE);
        TYPE_IDS.put(TEXT_V2_21_KEY, TEXT_USER_TYPE);
        TYPE_IDS.put(PIC_V2_11_KEY, SINGLE_PIC_TYPE);
        TYPE_IDS.put(PIC_V2_13_KEY, THREE_PIC_TYPE);
        TYPE_IDS.put(PIC_V2_21_KEY, SINGLE_PIC_USER_TYPE);
        TYPE_IDS.put(PIC_V2_23_KEY, THREE_PIC_USER_TYPE);
        TYPE_IDS.put(LIVE_V2_11_KEY, LIVE_V2_11_TYPE);
        TYPE_IDS.put(VIDEO_V2_11_KEY, VIDEO_V2_11_TYPE);
        TYPE_IDS.put(LIVE_V2_21_KEY, LIVE_V2_21_TYPE);
        TYPE_IDS.put(VIDEO_V2_21_KEY, VIDEO_V2_21_TYPE);
        // The _31 keys map to the BIG_ ids: "LIVE_V2_31" to BIG_LIVE_TYPE (10030) and
        // "VIDEO_V2_31" to BIG_VIDEO_TYPE (10029). Each of these gets a holder and layout of its
        // own.
        TYPE_IDS.put(LIVE_V2_31_KEY, BIG_LIVE_TYPE);
        TYPE_IDS.put(VIDEO_V2_31_KEY, BIG_VIDEO_TYPE);
        TYPE_IDS.put(FOCUS_FOLD_KEY, FOCUS_FOLD_TYPE);
        TYPE_IDS.put(VIDEO_LIST_1_KEY, VIDEO_GROUP_TYPE);
        TYPE_IDS.put(PIC_V2_22_KEY, SINGLE_PIC_LEFT_TYPE);
        TYPE_IDS.put(TEXT_V2_22_KEY, TEXT_DESC_TYPE);
        TYPE_IDS.put(BLINK_TOPIC_LIST_1_KEY, TOPIC_TYPE);
        TYPE_IDS.put(AUTO_SIGN_KEY, AUTO_SIGN_TYPE);
        TYPE_IDS.put(TEXT_INTERACT_KEY, TEXT_INTERACT_TYPE);
        TYPE_IDS.put(PIC_INTERACT_KEY, PIC_INTERACT_TYPE);
        TYPE_IDS.put(LIVE_INTERACT_KEY, LIVE_INTERACT_TYPE);
        TYPE_IDS.put(VIDEO_INTERACT_TYPE, VIDEO_INTERACT_TYPE_VALUE);
        TYPE_IDS.put(BLINK_HOT_TOPIC_TYPE, BLINK_HOT_TOPIC_TYPE_VALUE);
        TYPE_IDS.put(PIC_V3_TYPE, PIC_V3_TYPE_VALUE);
        TYPE_IDS.put(VIDEO_V3_TYPE, VIDEO_V3_TYPE_VALUE);
        TYPE_IDS.put(LIVE_V3_TYPE, LIVE_V3_TYPE_VALUE);
        TYPE_IDS.put(BLINK_V3_TYPE, BLINK_V3_TYPE_VALUE);
        TYPE_IDS.put(BANNED_TYPE, BANNED_TYPE_VALUE);
        TYPE_IDS.put(BLOG_V1_TYPE, BLOG_V1_TYPE_VALUE);
    }

    /**
     * LayoutInflater.from(context) inflates with this context's resources and theme, so holders
     * built here follow the context passed in.
     */
    public FeedCardFactory(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the stored id for key, or -1 when the key is absent; a null key also gives -1, since
     * HashMap allows null lookups. The null check avoids unboxing a null Integer, which would
     * throw NullPointerException. For example, "PIC_V2_21" gives 10022 and "pic_v2_21" gives -1.
     */
    public int getTypeId(String key){
        Integer id = TYPE_IDS.get(key);
        return id == null ? -1 : id;
    }

    /**
     * Inflates the layout for viewType and wraps it in the matching holder. Any viewType without a
     * case returns null, including -1 from getTypeId, so a caller must handle a null result. Each
     * inflate passes attachToRoot false, so parent only supplies layout parameters and the view is
     * left for the caller to add. Tracing "PIC_V2_21": getTypeId gives 10022
     * (SINGLE_PIC_USER_TYPE), which falls into the group returning a SinglePicUserCardHolder over
     * item_card_single_pic_user.
     */
    public BaseFeedCardHolder createHolder(ViewGroup parent, int viewType){
        switch (viewType){
            // 博客
            case BLOG_V1_TYPE_VALUE:
                return new BlogV1CardHolder(inflater.inflate(R.layout.item_card_blog_v1,parent,false));
            case BANNED_TYPE_VALUE:
                return new BannedHolder(inflater.inflate(R.layout.item_banned,parent,false));
            // The literal 1004 equals DYNAMIC_RECOMMEND_TYPE and is reached from "USER_V2_1". It
            // inflates a different layout from the USER_V3_TYPE_VALUE case below.
            case 1004:
                return new DynamicRecomentHolder(inflater.inflate(R.layout.item_recoment_user, parent, false));
            case USER_V3_TYPE_VALUE:
                return new FouceUserCardHolder(inflater.inflate(R.layout.item_recoment_user_v3, parent, false));
            // TOPIC_TYPE (10037) comes from BLINK_TOPIC_LIST_1, not from "blink_topic_1", whose
            // BLINK_TOPIC_1_TYPE has no case.
            case TOPIC_TYPE:
                return new TopicCardHolder(inflater.inflate(R.layout.item_card_topic, parent, false));
            case AUTO_SIGN_TYPE:
                return new AutoSignCardHolder(inflater.inflate(R.layout.item_card_auto_sign, parent, false));
            case TEXT_INTERACT_TYPE:
                return new TextInteractCardHolder(inflater.inflate(R.layout.item_card_text_interact, parent, false));
            case PIC_INTERACT_TYPE:
                return new PicInteractCardHolder(inflater.inflate(R.layout.item_card_pic_interact, parent, false));
            case LIVE_INTERACT_TYPE:
                return new LiveInteractCardHolder(inflater.inflate(R.layout.item_card_live_interact, parent, false));
            case VIDEO_INTERACT_TYPE_VALUE:
                return new VideoInteractCardHolder(inflater.inflate(R.layout.item_card_video_interact, parent, false));
            case BLINK_HOT_TOPIC_TYPE_VALUE:
                return new BlinkHotTopicHolder(inflater.inflate(R.layout.item_card_blink_hot_topic, parent, false));
            case HOT_LIST_TYPE:
                return new HotListHolder(inflater.inflate(R.layout.item_recoment_hotlist, parent, false));
            case TEXT_CARD_TYPE:
                return new TextCardHolder(inflater.inflate(R.layout.item_card_text, parent, false));
            case TEXT_USER_TYPE:
                return new TextUserCardHolder(inflater.inflate(R.layout.item_card_text_user, parent, false));
            case TEXT_DESC_TYPE:
                return new TextDescCardHolder(inflater.inflate(R.layout.item_card_text_desc, parent, false));
            // The _11 live and video ids fall through to the plain single-picture case. A change
            // to SinglePicCardHolder or item_card_single_pic therefore affects all three card
            // types.
            case LIVE_V2_11_TYPE:
            case VIDEO_V2_11_TYPE:
            case SINGLE_PIC_TYPE:
                return new SinglePicCardHolder(inflater.inflate(R.layout.item_card_single_pic, parent, false));
            case SINGLE_PIC_LEFT_TYPE:
                return new SinglePicLeftCardHolder(inflater.inflate(R.layout.item_card_left_single_pic, parent, false));
            // The _21 live, picture and video ids all share SinglePicUserCardHolder and
            // item_card_single_pic_user in the same way.
            case LIVE_V2_21_TYPE:
            case SINGLE_PIC_USER_TYPE:
            case VIDEO_V2_21_TYPE:
                return new SinglePicUserCardHolder(inflater.inflate(R.layout.item_card_single_pic_user, parent, false));
            case THREE_PIC_TYPE:
                return new ThreePicCardHolder(inflater.inflate(R.layout.item_card_three_pic, parent, false));
            case THREE_PIC_USER_TYPE:
                return new ThreePicUserCardHolder(inflater.inflate(R.layout.item_card_three_pic_user, parent, false));
            case VIDEO_GROUP_TYPE:
                return new VideoGroupCardHolder(inflater.inflate(R.layout.item_card_video_group, parent, false));
            case BIG_VIDEO_TYPE:
                return new BigVideoCardHolder(inflater.inflate(R.layout.item_card_big_video, parent, false));
            case BIG_LIVE_TYPE:
                return new BigLiveCardHolder(inflater.inflate(R.layout.item_card_big_live, parent, false));
            case FOCUS_FOLD_TYPE:
                return new FocusFoldHolder(inflater.inflate(R.layout.item_foucs_fold, parent, false));
            case PIC_V3_TYPE_VALUE:
                return new PicV3CardHolder(inflater.inflate(R.layout.item_card_pic_v3, parent, false));
            case VIDEO_V3_TYPE_VALUE:
                return new VideoV3CardHolder(inflater.inflate(R.layout.item_card_video_v3, parent, false));
            case LIVE_V3_TYPE_VALUE:
                return new LiveV3CardHolder(inflater.inflate(R.layout.item_card_live_v3, parent, false));
        }

        // This is reached for every id without a case, such as BLINK_V2_11_TYPE,
        // BLINK_V3_TYPE_VALUE, TOPIC_TYPE_VALUE, -1 and the lower-case ids from 1005 to 10017.
        return null;
    }
}
