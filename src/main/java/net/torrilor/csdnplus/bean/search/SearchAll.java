/*
 * One search result row whose fields depend on its type string. A single flat class holds fields
 * for blogs, resources, courses, skill trees, open source lists, AI answers and Q&A, and fields a
 * row does not fill stay null, 0 or false. It extends BaseDataBean, implements SearchCache, and
 * overrides three getters that return the biz_id, ops_request_misc and request_id fields.
 */
package net.torrilor.csdnplus.bean.search;

import android.text.TextUtils;

import java.util.ArrayList;

import net.torrilor.csdnplus.bean.Ali.SearchCache;
import net.torrilor.csdnplus.bean.BaseDataBean;
import net.torrilor.csdnplus.bean.CKnowCardBean;
import net.torrilor.csdnplus.bean.SearchNavigationBean;

public class SearchAll extends BaseDataBean implements SearchCache {

    public String type;
    public ArrayList<SearchSuggest> suggest_data;
    public String total;
    public String title;
    public String digest;
    public String description;
    public String pic;
    public String views;
    /**
     * A numeric count kept apart from the views string, defaulting to 0.
     */
    public long viewcount;
    public String updateTime;
    public String id;
    public String status;
    //技能树字段
    public String level;
    public String nickname;
    public String ebookId;
    public String created_at;
    //旧版课程字段
    public String course_master;
    public String course_long;
    public String course_count;
    /**
     * Unlike course_count, this is an int and defaults to 0.
     */
    public int student_count;
    //新课程字段
    public String title_pre;//推荐语
    public String link_pic;//课程封面
    public String link_text;// 导语
    /**
     * Stored as a string, so compare it with "0" or "1" as text, not as numbers.
     */
    public String isfree;//是否收费 0为免费 1为付费
    public String price;//价格
    public String length;//课程时长
    public String miniProgramUrl;//小程序路径
    /**
     * Also a string, so the vip check must compare text such as "1".
     */
    public String recommend_type;//是否是vip视频  1：是vip  0：不是
    public boolean item_vip;//专栏是否有vip

    // 内推字段
    public String biz_id;
    public String ops_request_misc;
    public String request_id;
    public boolean accept;

    //资源、博客字段
    public String url;
    public String dataUrl;
    public String routeUrl;
    public String compareTimeNow;
    public String blogId;
    public String view_format;
    public String collections_format;
    public String comment_format;
    public String digg_format;
    public String comment;
    public String fileaddr;
    public String fileaddr_prefix;
    public String sourcesize;
    public String sourcescore;
    public String filetype;
    public String tag;

    //这里的user_name其实是昵称
    public String user_name;
    public String author;
    public String avatar;
    public String avatarUrl;
    public String realname;
    public String firstChapterId;
    public String firstChapterName;
    public String originfile;
    public String bestAnswerId;
    public String filetype_logo;
    public String digg;
    public String viewCnt_format;

    //面试的内推字段
    public String product_id;
    public String product_type;
    //面试的名片字段
    public String view_num;
    public String url_location;
    //技能树
    public ArrayList<SkillTreeItem> list;
    //MCP
    public ArrayList<OpenSourceItem> openSourceList;
    //AI会话
    public ArrayList<SearchChatGptItem> icon_text;
    public CKnowCardBean aiTopData;
    public String view;
    public boolean isCode;

    public SearchNavigationBean search_navigation;
    /**
     * 全网搜索页点踩
     */
    public SearchChatGptDoLike docLikeInfo;

    // qa搜索
    public int blink_type;
    public SearchBlinkContent blink_content;
    public String index;
    public String so_type;// 二级搜索Tab值
    public ArrayList<String> pic_list;

    /**
     * Prefers digest and falls back to description when digest is null or empty. For example,
     * digest "" with description "abc" gives "abc", and both null gives null.
     */
    public String getDescription() {
        return TextUtils.isEmpty(digest) ? description : digest;
    }

    /**
     * Returns the raw field, null when the row carries no value; the same holds for the two
     * overrides below.
     */
    @Override
    public String getBiz_id() {
        return biz_id;
    }

    @Override
    public String getOps_request_misc() {
        return ops_request_misc;
    }

    @Override
    public String getRequest_id() {
        return request_id;
    }

}
