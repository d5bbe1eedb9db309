/*
 * Holds one article's metadata, body text and author details as a Serializable bean, mostly
 * through plain getters and setters. Counters such as views, comments, digs and buries are kept as
 * Strings, so callers must parse them before doing arithmetic. getTextLength strips markup from
 * TextBody once and caches the visible character count in textLength, which setTextLength can
 * overwrite. canReply turns the CommentAuth value into a yes or no. same matches this article
 * against a search-cache entry by comparing blog ids.
 */
package net.torrilor.csdnplus.bean;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.bean.Ali.SearchCache;
import net.torrilor.csdnplus.bean.search.SearchAll;

import unnamed.Logger5;

/**
 * Serializable, so every field type stored here, including the CommentUserInfo elements of
 * user_info, has to be serializable too for the whole object to be written out.
 */
public class ArticleInfo implements Serializable {

    private String ChannelId;
    private String BlogId;
    private String NickName;
    private String UserName;
    private String UpdateTime;
    private String PostTime;
    private String CompareTimeNow;
    private String Title;
    private String ArticleId;
    private String Description;
    private String ChannelName;
    private String TextBody;
    private String IP;
    private String Level;
    private String OutlinkCount;
    private String ViewCount;
    private String CommentCount;
    private String Bury;
    private String Digg;

    private int Type;
    private String TypeCopy;


    //user digg this feed or not ?
    private boolean is_digg;
    private String selfDesc;//个人介绍

    private int readingSpeed;//阅读速度
    private String FileName;
    private int lastTime;//阅读所需时间
    /**
     * Only the values 1 and 2 let canReply return true; 0 and every other value mean replies are
     * not allowed.
     */
    private int CommentAuth;//权限

    public String getVip_img() {
        return vip_img;
    }

    public void setVip_img(String vip_img) {
        this.vip_img = vip_img;
    }

    private String vip_img;


    private List<String> userPower;

    private List<String> Tags;//标签数组


    private boolean IsTop;
    private String collectCount;
    private String AvatarUrl;

    private String ArticleMore;
    /**
     * Starts as an empty string rather than null, so the log line in getTextLength prints an empty
     * URL until setArticleUrl is called.
     */
    private String ArticleUrl = "";

    public String getUser_days() {
        return user_days;
    }

    public void setUser_days(String user_days) {
        this.user_days = user_days;
    }

    private String user_days;

    public List<CommentUserInfo> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<CommentUserInfo> user_info) {
        this.user_info = user_info;
    }

    private List<CommentUserInfo> user_info;//用户数据

    /**
     * -1 is the "not yet computed" marker that getTextLength checks; any other value is returned
     * as is, without recounting.
     */
    private int textLength = -1;

    /**
     * True only for CommentAuth 1 or 2. The default of 0 for an object that never had the
     * permission set gives false.
     */
    public boolean canReply() {
        return CommentAuth == 1 || CommentAuth == 2;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public String getArticleMore() {
        return ArticleMore;
    }

    /**
     * Reads articleHotRank, which is declared further down next to Status; the getter and setter
     * names say "ArticleRank", not "HotRank".
     */
    public String getArticleRank() {
        return articleHotRank;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getBlogId() {
        return BlogId;
    }

    public String getBury() {
        return Bury;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public int getCommentAuth() {
        return CommentAuth;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public String getCompareTimeNow() {
        return CompareTimeNow;
    }

    public String getDescription() {
        return Description;
    }

    public String getDigg() {
        return Digg;
    }

    public String getFileName() {
        return FileName;
    }

    public String getIP() {
        return IP;
    }

    public int getLastTime() {
        return lastTime;
    }

    public String getLevel() {
        return Level;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOutlinkCount() {
        return OutlinkCount;
    }

    public String getPostTime() {
        return PostTime;
    }

    public int getReadingSpeed() {
        return readingSpeed;
    }

    public String getSelfDesc() {
        return selfDesc;
    }

    public String getStatus() {
        return Status;
    }

    public List<String> getTags() {
        return Tags;
    }

    public String getTextBody() {
        return TextBody;
    }

    /**
     * Counts the characters a reader would see in the HTML body, computes them on the first call
     * only, and logs the start and end of the work with the elapsed milliseconds. For example,
     * "<html><head/><body><p>Hi there</p><script>a()</script></body></html>" loses its whitespace,
     * then everything up to the body tag, then everything from the closing body tag, then the
     * script block, and then the remaining tags. That leaves "Hithere", so the count is 7.
     */
    public int getTextLength() {
        // The cache is skipped only while the field holds -1, so calling setTextLength(-1) forces
        // a fresh count on the next call.
        if (textLength == -1) {
            Logger5.log("getTextLength", "START " + getArticleUrl());
            long startTime = SystemClock.elapsedRealtime();
            // Whitespace is removed first so the whole document becomes one line. That lets the
            // later ".*" and ".*?" patterns, which do not cross line breaks, span the full text.
            // Because of this step, spaces between words are not counted either. The greedy
            // ".*<body" cuts up to the last opening body tag, and text with no body tag passes
            // through that step unchanged.
            textLength = TextBody.replaceAll("\\s", "")
                    .replaceFirst(".*<body[^<>]*>", "")
                    .replaceAll("</body>.*", "")
                    .replaceAll("<script[^<>]*>.*?</script>", "")
                    .replaceAll("<style[^<>]*>.*?</style>", "")
                    .replaceAll("<[^<>]*>", "")
                    .trim()
                    .length();
            Logger5.log("getTextLength", "END " + textLength + "字 " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        }
        return textLength;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public String getTypeCopy() {
        return TypeCopy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getUserName() {
        return UserName;
    }

    public List<String> getUserPower() {
        return userPower;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public boolean is_digg() {
        return is_digg;
    }

    public boolean isTop() {
        return IsTop;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public void setArticleMore(String articleMore) {
        ArticleMore = articleMore;
    }

    public void setArticleRank(String articleHotRank) {
        this.articleHotRank = articleHotRank;
    }

    public void setArticleUrl(String articleUrl) {
        ArticleUrl = articleUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public void setBlogId(String blogId) {
        BlogId = blogId;
    }

    public void setBury(String bury) {
        Bury = bury;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setCommentAuth(int commentAuth) {
        CommentAuth = commentAuth;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public void setCompareTimeNow(String compareTimeNow) {
        CompareTimeNow = compareTimeNow;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDigg(String digg) {
        Digg = digg;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setIs_digg(boolean is_digg) {
        this.is_digg = is_digg;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setOutlinkCount(String outlinkCount) {
        OutlinkCount = outlinkCount;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public void setReadingSpeed(int readingSpeed) {
        this.readingSpeed = readingSpeed;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public void setTextBody(String textBody) {
        TextBody = textBody;
    }

    /**
     * Overrides the cached count. Any value other than -1 is returned by getTextLength from then
     * on, without recounting.
     */
    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setTypeCopy(String typeCopy) {
        TypeCopy = typeCopy;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPower(List<String> userPower) {
        this.userPower = userPower;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    private String articleHotRank;

    private String Status;

    /**
     * Returns true when this article and the given search result refer to the same blog. Any other
     * SearchCache subtype, and a null argument, give false.
     */
    public boolean same(SearchCache bean) {
        // Without a local BlogId there is nothing to compare, so no cache entry can match.
        if (this.BlogId == null)
            return false;
        if (bean instanceof SearchAll) {
            // Direct String comparison; a null blogId on the search entry makes equals return
            // false.
            return this.BlogId.equals(((SearchAll) bean).blogId);
        }
        // This hit's id field is not compared as a String directly; String.valueOf turns it into
        // text first, so a BlogId of "123" matches an id of 123.
        if (bean instanceof ElasticBlog.Hits.Source) {
            return this.BlogId.equals(String.valueOf(((ElasticBlog.Hits.Source) bean).id));
        }
        return false;
    }
}
