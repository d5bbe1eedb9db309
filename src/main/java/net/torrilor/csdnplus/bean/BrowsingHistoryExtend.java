/*
 * Holds one browsing-history entry as public fields and derives two display values from them: a
 * caption for the bottom of the item and a millisecond timestamp parsed from createdAt.
 */
package net.torrilor.csdnplus.bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import unnamed.StringUtils2;

public class BrowsingHistoryExtend {

    public String comments; //评论量
    public boolean certificate; //是否显示认证
    public String certificate_pic; //认证图片
    public String certificate_info; //认证信息
    public String user_name; //用户名
    public String sourceType; //分类看看 section
    public String id; //id
    public String comment; //评论量
    public String nickname;
    public String avatarurl;
    public String title;
    public String dateStr;
    public String content;
    public String url;
    public String rid;
    public String rtype;
    public String cover;
    public String createdAt;
    public String viewStr;
    public String diggStr;
    public String answerCountStr;
    public String product_type;

    public String timeInterval;

    /**
     * Chooses the caption by product_type. Only the exact value "ask" shows views and answers.
     * Every other value, null included, shows views and likes.
     */
    public String getBottomDesc() {
        if ("ask".equals(this.product_type)) {
            return viewStr + "浏览 · " + answerCountStr + "回答";
        } else {
            return viewStr + "阅读 · " + diggStr + "点赞";
        }
    }

    /**
     * Parses createdAt as yyyy-MM-dd HH:mm:ss in the device's default time zone and returns epoch
     * milliseconds as text. It returns "" when StringUtils2.isNotEmpty rejects createdAt and null
     * when parsing fails, so callers must handle both.
     */
    public String getTimestamp() {
        if (StringUtils2.isNotEmpty(createdAt)) {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                return String.valueOf(simpleDateFormat.parse(createdAt).getTime());
            } catch (ParseException e) {
                return null;
            }
        }
        return "";
    }
}
