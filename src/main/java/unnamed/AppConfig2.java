/*
 * Holds app-wide state as static members: mutable flags and a pending text that any class can read
 * or overwrite, a density value fixed at class load, and nested holder classes of constants. The
 * constants include message type tags, item and view type numbers, card and ad tags, content modes
 * and a language alias map. Nothing here is per-instance, and the mutable fields use no
 * synchronization, so threads see each other's writes only as the Java memory model allows.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.HttpError;

public class AppConfig2 {

    /**
     * Starts false; being public, static and non-final, any class can flip it and every reader
     * shares the one value.
     */
    public static boolean botEnabled = false;

    public static boolean hideEnabled = false;

    /**
     * Starts as the empty string rather than null, so readers can call String methods on it
     * without a null check unless someone assigns null.
     */
    public static String pendingText = "";

    public static boolean debugEnabled = false;
    /**
     * Evaluated once, when the class is first initialised, from DensityConverter.dpToPx for one
     * dp; being final it is never recomputed, so a later change in what dpToPx would return does
     * not reach this value.
     */
    public static final float density = DensityConverter.dpToPx(1.0F);
    public static final String aiDisclaimerMarker = "__csdn_bot_ai_disclaimer__";

    /*  消息类型  */
    public static class MessageType {
        /**
         * Every tag in this class is a distinct string, most in SEND_/RECEIVE_ pairs for one kind
         * of message; compare with equals, since tags read at runtime are not the same String
         * instances as these literals.
         */
        public static final String sendText = "SEND_TEXT";      //文本消息
        public static final String receiveText = "RECEIVE_TEXT";
        public static final String sendBotSessionText = "SEND_CSDN_BOT_SESSION_TEXT";
        public static final String sendBotSessionImage = "SEND_CSDN_BOT_SESSION_IMAGE";
        public static final String sendBotSessionFile = "SEND_CSDN_BOT_SESSION_FILE";
        public static final String receiveBotSessionText = "RECEIVE_CSDN_BOT_SESSION_TEXT";  //机器文本消息
        public static final String botAiDisclaimer = "CSDN_BOT_AI_DISCLAIMER";
        public static final String sendImage = "SEND_IMAGE";  //图像消息
        public static final String receiveImage = "RECEIVE_IMAGE";
        public static final String sendCode = "SEND_CODE";  //代码消息
        public static final String receiveCode = "RECEIVE_CODE";
        public static final String sendGraphic = "SEND_GRAPHIC";  //绘图消息
        public static final String receiveGraphic = "RECEIVE_GRAPHIC";
        public static final String sendRedEnvelope = "SEND_REDENVELOPE";  //红包消息
        public static final String receiveRedEnvelope = "RECEIVE_REDENVELOPE";
        public static final String receiveTaskRedEnvelope = "RECEIVE_TASK_REDENVELOPE";
        public static final String systemTip = "SYSTEM_TIP"; //系统提示消息
        public static final String receiveAsk = "RECEIVE_ASK"; //提问消息
        public static final String receiveSystemNotification = "RECEIVE_SYSTEM_NOTIFICATION"; //系统通知消息
        public static final String receiveBigEmoji = "RECEIVE_BIG_EMOJI";
        public static final String sendBigEmoji = "SEND_BIG_EMOJI";
        public static final String receiveDefault = "RECEIVE_DEFAULT";
        public static final String sendDefault = "SEND_DEFAULT";

    }

    /**
     * Static fields default to null, so this stays null until some code assigns a list, and
     * readers must check for that.
     */
    public static List<HttpError> httpErrors;
    public static class TagList {
        /**
         * Like httpErrors, null until assigned.
         */
        public static List<String> tags;
    }

    public static class ItemType {
        /**
         * Consecutive ints starting at 0, so they can double as positions or array indexes; a new
         * type would take the next number, 4.
         */
        public static final int itemTypeA = 0;
        public static final int itemTypeB = 1;
        public static final int itemTypeC = 2;
        public static final int itemTypeD = 3;
    }

    public static class ViewType {
        /**
         * Also consecutive from 0, here 0 to 2.
         */
        public static final int viewTypeA = 0;
        public static final int viewTypeB = 1;
        public static final int viewTypeC = 2;
    }

    /*      代码语言别名 */
    public static class LanguageAliases {
        /**
         * Filled by the static block when LanguageAliases is first used, yet still public and
         * mutable, so callers can add or replace entries later. get returns null for any name that
         * is not a key, and keys are lowercase: "java" hits, "Java" misses.
         */
        public static final Map<String, String> aliasMap = new HashMap<>();
        static {
            aliasMap.put("html", "html");
            aliasMap.put("ruby", "ruby");
            // The one entry whose value differs from its key: get("csharp") gives "cs", while
            // every other entry maps a name to itself.
            aliasMap.put("csharp", "cs");
            aliasMap.put("cpp", "cpp");
            aliasMap.put("javascript", "javascript");
            aliasMap.put("python", "python");
            aliasMap.put("java", "java");
            aliasMap.put("css", "css");
            aliasMap.put("sql", "sql");
        }
    }

    public static class CardType {
        public static final String informationCard = "INFORMATION_CARD";
        public static final String popularProjectsCard = "POPULARPROJECTS_CARD";
        public static final String featuredColumnCard = "FEATUREDCOLUMN_CARD";
        public static final String hotBlogCard = "HOTBLOG_CARD";
    }

    public static class AdIds {
        public static final String appKey = "2b2c7fcf8457ea91";
        public static final String adSlotB = "YOUR_APP_ID";
        public static final String adSlotC = "YOUR_AD_SLOT_ID_1";
        public static final String adSlotD = "YOUR_AD_SLOT_ID_2";
        public static final String adSlotE = "YOUR_AD_SLOT_ID_1";
        public static final String adSlotF = "YOUR_AD_SLOT_ID_2";
        public static final String adSlotG = "YOUR_AD_SLOT_ID_3";
        public static final String adSlotH = "YOUR_AD_SLOT_ID_4";
        public static final String adSlotI = "YOUR_AD_SLOT_ID_5";
        public static final String adSlotJ = "YOUR_AD_SLOT_ID_6";
    }

    public static class AdCardType {
        public static final String cardTypeFeed = "AD_CARD_TYPE_FEED";
        public static final String cardTypeFeedGromore = "AD_CARD_TYPE_FEED_GROMORE";
        public static final String cardTypeBlogRecommend = "AD_CARD_TYPE_BLOG_RECOMMEND";
        public static final String cardTypeBlogRecommendGromore = "AD_CARD_TYPE_BLOG_RECOMMEND_GROMORE";
        public static final String adCodeF = "0291A2D5A97D08E5E03A711B4F49F2E2";
        public static final String adCodeG = "6C382E7C2A73B9F8C4BD6E1ECE03235B";
        public static final String adCodeH = "50371B4AD848F54B573F8111A65E17D2";
        public static final String adCodeI = "AB043A95859DB27B9ED23AEB26478FB7";
        public static final String adCodeJ = "40450F5624E5EF319C3180FC3A992B41";
        public static final String adCodeK = "ADA5F96FFF6CB6F8AE72EC88B0721602";
        public static final String adCodeL = "ADF78D8690CFDC612030504703EBCE52";
        public static final String adCodeM = "594B5EAAE1B38F0EFF832B3079278077";
        public static final String feedAdName = "FeedAd";
    }

    public static class ContentMode {
        /**
         * Lowercase values, and equals is case-sensitive, so "Normal" matches no mode.
         */
        public static final String modeNormal = "normal";
        public static final String modeHide = "hide";
        public static final String modeFolder = "folder";
        public static final String modeForteenday = "forteenday";

        public static final String modeBot = "csdn_bot";
    }


    /**
     * These are compile-time constants, copied into every class that reads them, so a changed
     * value reaches those readers only after they are recompiled.
     */
    public static final String primaryKey = "c78b6987281534067220d08d0e03ae3a";
    public static final String payloadBlob = "fee33046d16b25fa08b22b9bc60313a5e43a1a354a4c57573c245df85ced6c88feb959b7d4642fcb";
    public static final String digest = "0eabbf3436b3f54028b46a38a7a27092";
    public static final String altPayload = "c2a672d16b29aef06cd130f6f8fe7497eea257bdef278a525eee09ff411ea2effeb959b7d4642fcb";
    public static final String keyPartE = "a71a5102efebb66d643c032fb4cb51ffb466abb6ff148bd7";
    public static final String keyPartF = "517f89e229cf10958d2953b237229f487e84e77a718660c9";
    public static final String payloadG = "3c38bf23b5ae6b06a496ce091a3ccd3456e6ce376d942be0a7c8f1be336b1efefeb959b7d4642fcb";
    public static final String hashH = "00779cbaef871e455f49f94a8454fbf7";
    public static final String hashI = "00779cbaef871e455f49f94a8454fbf7";
    public static final String checksum = "02e80ae8813ef8e8e28fb0fbf878e5d0";
    public static final String shortKey = "8e2b5a5b5cbc288e";
    public static final String blobL = "49f6baa1f3028cb78c3b731cd55a42470b3d9fceb55e7e38c4119b8b16254780feb959b7d4642fcb";
    public static final String blobM = "49c634344406d9e3c4e73f62b25ce198feb959b7d4642fcb";
    public static final String blobN = "8e1f1300ba2787278c67f9e9699ce6bffeb959b7d4642fcb";
    public static final String blobO = "7ea12bbc9a2b2f0df75b916dea26210afeb959b7d4642fcb";
    public static final int version = 1;
    public static final String blobQ = "e47d116c445b49d735a028da9cc391e5cd5d8fcd5476ca4afeb959b7d4642fcb";
    public static final String blobW = "25d8d816f15de6b39cc4dbf3a28d26b9feb959b7d4642fcb";
    public static final String blobX = "32ec6669245c483b009ff461a3887a53feb959b7d4642fcb";
}
