/*
 * String constants naming analytics events, grouped into nested classes by screen or feature: blog
 * list, reading page, comments, notifications, clicks and ads. The classes hold no logic, and each
 * value is the lowercase snake_case form of its constant's name, so a caller passes the string
 * itself to whatever tracker records it.
 */
package unnamed;

public class AnalyticsEvents {
    /**
     * 博客列表条目点击
     */
    public static final String BLOG_ITEM_CLICK = "blog_item_click";

    /**
     * 阅读页
     */
    public static class ReadEvents {
        /**
         * 试读 点击
         */
        public static final String ATTEMPT_READ_CLICK = "attempt_read_click";
        /**
         * 阅读页点击
         */
        public static final String READ_CLICK = "read_click";
        /**
         * 购买整本书
         */
        public static final String BUY_BOOK = "buy_book";
        /**
         * 购买会员
         */
        public static final String BUY_VIP = "buy_vip";
    }

    /**
     * 动态页增加的事件
     */
    public static class CommentEvents {
        /**
         * 动态详情页关闭评论
         */
        public static final String BLOG_COMMENT_CLOSE = "blog_comment_close";
    }

    /**
     * 消息通知埋点
     */
    public static class BlinkEvents {
        public static final String BLINK_NOTIFY = "blink_notify";
    }

    /**
     * Gesture events: plain click, long click, avatar tap and resend retry, with no screen prefix
     * in their values.
     */
    public static class ClickEvents {
        public static final String ON_CLICK = "on_click";

        public static final String ON_LONG_CLICK = "on_long_click";

        public static final String AVATAR_CLICK = "avatar_click";

        public static final String RETRY_SEND_CLICK = "retry_send_click";
    }

    public static class AdEvents {
        /**
         * 广告初始化
         */
        public static final String AD_INIT = "ad_init";
    }

}
