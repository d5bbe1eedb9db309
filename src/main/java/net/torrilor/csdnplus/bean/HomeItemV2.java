/*
 * Wraps one home feed entry: a style string and an extend payload of HomeItemDataV2, plus read,
 * showMore, offset and update markers. The constants hold style values. canHandle accepts an entry
 * only when style is set, extend is present and style matches a label in its switch. For
 * BLINK_V2_11 it leaves the decision to the blink_content's own canHandle.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HomeItemV2 implements Serializable {
    public static final String TYPE_BLINK = "blink_topic_1";
    public static final String ITEM_LIVE = "liveroom_1";
    public static final String ITEM_PIC = "pic_4";
    public static final String ITEM_VIDEO = "video_1";
    public int isRead;
    public String style;
    public HomeItemDataV2 extend;
    public boolean showMore;
    public long shown_offset;
    public boolean isVolcUpData;

    public static final String TYPE_DOUBLE_ITEM_1 = "double_item_1";
    public static final String ITEM_PIC_TITLE = "pic_1";
    public static final String ITEM_USER = "USER_V2_1";
    public static final String TYPE_SUBSCRIBE_LIVEROOM = "video_4";
    public static final String TYPE_VIP_PIC_1 = "vip_pic_1";
    public static final String TYPE_VIP_PIC_3 = "vip_pic_7";

    public static final String ITEM_PIC_SEVEN = "pic_7";
    public static final String ITEM_USER_V3 = "USER_V3_1";
    public static final String ITEM_PIC_TITLE_USER = "pic_2";
    public static final String ITEM_PIC_TITLE_DESC_USER = "pic_5";
    public static final String ITEM_VIP_TEXT_1 = "vip_text_1";
    public static final String ITEM_TEXT_TITLE_DESC_USER = "text_1";
    public static final String ITEM_TEXT_AVATAR = "text_2";
    public static final String ITEM_PIC_SIX = "pic_6";
    public static final String TYPE_BLINK_V2_11 = "BLINK_V2_11";
    public static final String ITEM_TEXT_TITLE_DESC = "text_3";

    /**
     * Returns false for a null or empty style or a null extend before switching, which also keeps
     * the switch from throwing NullPointerException on a null String. Matching is exact and
     * case-sensitive, so "pic_4" passes and "PIC_4" does not.
     */
    public boolean canHandle() {
        if (!TextUtils.isEmpty(style) && extend != null) {
            switch (style) {
                // String literals and constants are mixed as case labels, and two labels with the
                // same value do not compile. So "text_3" (ITEM_TEXT_TITLE_DESC) and "vip_text_1"
                // (ITEM_VIP_TEXT_1) appear once each, as literals.
                case "LIVE_V3":
                case "TEXT_V2_11":
                case "TEXT_V2_21":
                case "BLINK_V3":
                case "TEXT_INTERACT":
                case "AI_V1":
                case "VIDEO_LIST_1":
                case "vip_text_1":
                case "BLINK_TOPIC_LIST_1":
                case "VIDEO_V2_11":
                case "VIDEO_V2_21":
                case "VIDEO_V2_31":
                case "PIC_V2_11":
                case "PIC_V2_13":
                case "PIC_V2_21":
                case "PIC_V2_23":
                case ITEM_LIVE:
                case "VIDEO_V3":
                case "app_recommend_hot_1":
                case "PIC_V3":
                case "LIVE_V2_11":
                case "LIVE_V2_21":
                case "LIVE_V2_31":
                case "VIDEO_INTERACT":
                case "PIC_INTERACT":
                case "BLOG_V1":
                case "LIVE_INTERACT":
                case TYPE_VIP_PIC_1:
                case TYPE_VIP_PIC_3:
                case ITEM_USER_V3:
                case "BLINK_HOT_TOPIC_1":
                case ITEM_PIC_TITLE:
                case ITEM_PIC:
                case ITEM_VIDEO:
                case ITEM_PIC_TITLE_USER:
                case ITEM_PIC_TITLE_DESC_USER:
                case ITEM_PIC_SIX:
                case ITEM_PIC_SEVEN:
                case ITEM_TEXT_TITLE_DESC_USER:
                case ITEM_TEXT_AVATAR:
                case ITEM_USER:
                case TYPE_DOUBLE_ITEM_1:
                case "text_3":
                    return true;
                // Accepted only when extend.blink_content is non-null and its canHandle returns
                // true.
                case "BLINK_V2_11":
                    BlinkBean b = extend.blink_content;
                    if (b == null) {
                        return false;
                    }
                    return b.canHandle();
                // Every other value is rejected, including TYPE_BLINK ("blink_topic_1"),
                // TYPE_SUBSCRIBE_LIVEROOM ("video_4") and TYPE_BLINK_V2_11 written in any other
                // case.
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
