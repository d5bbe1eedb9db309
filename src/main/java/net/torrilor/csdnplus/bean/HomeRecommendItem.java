/*
 * Holds one recommendation entry: its type, a HomeRecommendItemData payload, a read marker and
 * descriptive strings. canHandle reports whether type is one of the five constants declared here.
 * It does not look at data, so a recognized type with null data still passes.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

public class HomeRecommendItem {

    public String typeDesc;
    public String type;
    public HomeRecommendItemData data;
    public int isRead;
    public String production;

    public static final String ITEM_RECOMMEND_TITLE_PIC = "recommend_1";
    public static final String ITEM_RECOMMEND_PIC = "recommend_2";
    public static final String ITEM_RECOMMEND_TITLE_DESC = "recommend_3";

    public static final String ITEM_BLOG_TITLE_DESC = "blog_1";
    public static final String ITEM_BLOG_TITLE_DESC_PIC = "blog_2";

    public boolean canHandle() {
        // A null or empty type is rejected before the switch, which would otherwise throw
        // NullPointerException on null.
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            switch (type) {
                case ITEM_BLOG_TITLE_DESC:
                case ITEM_BLOG_TITLE_DESC_PIC:
                case ITEM_RECOMMEND_TITLE_PIC:
                case ITEM_RECOMMEND_PIC:
                case ITEM_RECOMMEND_TITLE_DESC:
                    return true;
                default:
                    return false;

            }
        }

    }
}
