/*
 * One feed entry whose style string, together with its extend payload, decides whether canHandle
 * accepts it.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

public class PcFeedListBean {

    public PcFeedExtendBean extend;

    public String rtype;

    public String style;

    public String type;

    /**
     * Returns false for a null or empty style or a null extend, and true for the fifteen listed
     * styles, matched exactly and case-sensitively. For BLINK_V2_11 it returns true only when
     * blinkContent is present and itself handleable. For example, VIDEO_V2_11 with a non-null
     * extend gives true, while video_v2_11 or an unknown style gives false.
     */
    public boolean canHandle() {
        if (TextUtils.isEmpty(style) || extend == null) {
            return false;
        }

        switch (style) {
            case "VIDEO_V2_11":
            case "VIDEO_V2_21":
            case "PIC_V2_22":
            case "PIC_V2_21":
            case "PIC_V2_13":
            case "PIC_V2_11":
            case "VIDEO_V2_31":
            case "LIVE_V2_11":
            case "LIVE_V2_21":
            case "LIVE_V2_31":
            case "TEXT_V2_21":
            case "TEXT_V2_11":
            case "TEXT_V2_22":
            case "PIC_V2_23":
            case "VIDEO_LIST_1":
                return true;
            case "BLINK_V2_11":
                return extend.blinkContent != null && extend.blinkContent.canHandle();
            default:
                return false;
        }
    }

}
