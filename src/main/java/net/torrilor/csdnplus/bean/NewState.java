/*
 * Carries one post record through plain getters and setters, with no logic. Many values are stored
 * twice: once in a camelCase field and once in a snake_case field, often with different types. For
 * example, buryCount is a String while bury_count is a long. No method copies one field of a pair
 * into the other, so a caller must read whichever field was actually populated.
 */
package net.torrilor.csdnplus.bean;

public class NewState {
    private String articleId;
    private String blogId;
    private String bury;
    /**
     * Holds the text form of the bury count; setting it leaves bury_count unchanged.
     */
    private String buryCount;
    /**
     * A primitive long, so it reads 0 when never set, and that cannot be told apart from a real
     * zero count.
     */
    private long bury_count;
    private String cachedTagList;
    /**
     * Typed as Object, so whatever setCached_tag_list stored comes back unchanged, and callers
     * must check its runtime type before casting.
     */
    private Object cached_tag_list;
    private long channelId;
    /**
     * Exists only as a String, so callers that parse it as a number must handle null and
     * non-numeric text.
     */
    private String commentCount;
    private String compareTime;
    private boolean contain_image;
    /**
     * createdAt and created_at both hold creation time as unparsed text and are read through
     * getCreatedAt and getCreated_at respectively.
     */
    private String createdAt;
    private String created_at;
    private String desc;
    private String digg;
    private String diggCount;
    private long digg_count;
    /**
     * Defaults to 0 when unset.
     */
    private long floor;
    private String forum;
    /**
     * forumUrlname and forum_urlname are separate storage; setting one through its setter leaves
     * the other as it was.
     */
    private String forumUrlname;
    private String forum_urlname;
    private String id;
    private String introduction;
    /**
     * These camelCase flags are written by setBuryed, setDigged, setExpired, setFav, setRecommend,
     * setTech and setTop, and read by isBuryed() and the like.
     */
    private boolean isBuryed;
    private boolean isDigged;
    private boolean isExpired;
    private boolean isFav;
    private boolean isRecommend;
    private boolean isTech;
    private boolean isTop;
    /**
     * Each snake_case flag defaults to false and has its own setIs_ setter and is_ reader,
     * independent of its camelCase twin above.
     */
    private boolean is_buryed;
    private boolean is_digged;
    private boolean is_expired;
    /**
     * Unlike the boolean isFav, this is an int, so getIs_fav returns a number and any mapping to
     * true or false is left to the caller.
     */
    private int is_fav;
    private boolean is_recommend;
    private boolean is_tech;
    private boolean is_top;
    /**
     * last_post_time and level are Objects whose unset value is null; their runtime type is
     * whatever was assigned.
     */
    private Object last_post_time;
    private Object level;
    private String nickname;
    private String parentForum;
    private String parentForumUrlname;
    private String parent_forum;
    private String parent_forum_urlname;
    private String postCount;
    private String postId;
    private String postTime;
    /**
     * post_count and post_id are long twins of the String postCount and postId, and both default
     * to 0.
     */
    private long post_count;
    private long post_id;
    private String score;
    private String status;
    private String tags;
    private String textBody;
    /**
     * textBody is a String while text_body is an Object, so the two getters return different types
     * for the body.
     */
    private Object text_body;
    private String title;
    private String url;
    private String userName;
    private String viewCount;
    /**
     * view_count is a long beside the String viewCount; when converting between them, a null or
     * empty viewCount has no numeric value.
     */
    private long view_count;

    public String getArticleId() {
        return this.articleId;
    }

    public String getBlogId() {
        return this.blogId;
    }

    public String getBury() {
        return this.bury;
    }

    public String getBuryCount() {
        return this.buryCount;
    }

    public long getBury_count() {
        return this.bury_count;
    }

    public String getCachedTagList() {
        return this.cachedTagList;
    }

    public Object getCached_tag_list() {
        return this.cached_tag_list;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public String getCompareTime() {
        return this.compareTime;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDigg() {
        return this.digg;
    }

    public String getDiggCount() {
        return this.diggCount;
    }

    public long getDigg_count() {
        return this.digg_count;
    }

    public long getFloor() {
        return this.floor;
    }

    public String getForum() {
        return this.forum;
    }

    public String getForumUrlname() {
        return this.forumUrlname;
    }

    public String getForum_urlname() {
        return this.forum_urlname;
    }

    public String getId() {
        return this.id;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public int getIs_fav() {
        return this.is_fav;
    }

    public Object getLast_post_time() {
        return this.last_post_time;
    }

    public Object getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getParentForum() {
        return this.parentForum;
    }

    public String getParentForumUrlname() {
        return this.parentForumUrlname;
    }

    public String getParent_forum() {
        return this.parent_forum;
    }

    public String getParent_forum_urlname() {
        return this.parent_forum_urlname;
    }

    public String getPostCount() {
        return this.postCount;
    }

    public String getPostId() {
        return this.postId;
    }

    public String getPostTime() {
        return this.postTime;
    }

    public long getPost_count() {
        return this.post_count;
    }

    public long getPost_id() {
        return this.post_id;
    }

    public String getScore() {
        return this.score;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTextBody() {
        return this.textBody;
    }

    public Object getText_body() {
        return this.text_body;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getViewCount() {
        return this.viewCount;
    }

    public long getView_count() {
        return this.view_count;
    }

    /**
     * Reads the camelCase flag only; is_buryed() reads the snake_case one, so the two can
     * disagree.
     */
    public boolean isBuryed() {
        return this.isBuryed;
    }

    public boolean isContain_image() {
        return this.contain_image;
    }

    public boolean isDigged() {
        return this.isDigged;
    }

    public boolean isExpired() {
        return this.isExpired;
    }

    public boolean isFav() {
        return this.isFav;
    }

    public boolean isRecommend() {
        return this.isRecommend;
    }

    public boolean isTech() {
        return this.isTech;
    }

    public boolean isTop() {
        return this.isTop;
    }

    /**
     * Returns the snake_case flag set by setIs_buryed, not the one set by setBuryed.
     */
    public boolean is_buryed() {
        return this.is_buryed;
    }

    public boolean is_digged() {
        return this.is_digged;
    }

    public boolean is_expired() {
        return this.is_expired;
    }

    public boolean is_recommend() {
        return this.is_recommend;
    }

    public boolean is_tech() {
        return this.is_tech;
    }

    public boolean is_top() {
        return this.is_top;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setBury(String bury) {
        this.bury = bury;
    }

    public void setBuryCount(String buryCount) {
        this.buryCount = buryCount;
    }

    public void setBury_count(long bury_count) {
        this.bury_count = bury_count;
    }

    /**
     * Writes isBuryed only; is_buryed changes solely through setIs_buryed.
     */
    public void setBuryed(boolean isBuryed) {
        this.isBuryed = isBuryed;
    }

    public void setCachedTagList(String cachedTagList) {
        this.cachedTagList = cachedTagList;
    }

    public void setCached_tag_list(Object cached_tag_list) {
        this.cached_tag_list = cached_tag_list;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCompareTime(String compareTime) {
        this.compareTime = compareTime;
    }

    public void setContain_image(boolean contain_image) {
        this.contain_image = contain_image;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDigg(String digg) {
        this.digg = digg;
    }

    public void setDiggCount(String diggCount) {
        this.diggCount = diggCount;
    }

    public void setDigg_count(long digg_count) {
        this.digg_count = digg_count;
    }

    public void setDigged(boolean isDigged) {
        this.isDigged = isDigged;
    }

    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    /**
     * Takes a boolean for isFav, whereas setIs_fav takes an int for is_fav.
     */
    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void setFloor(long floor) {
        this.floor = floor;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public void setForumUrlname(String forumUrlname) {
        this.forumUrlname = forumUrlname;
    }

    public void setForum_urlname(String forum_urlname) {
        this.forum_urlname = forum_urlname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    /**
     * Any int is accepted as given; no value is checked or normalised.
     */
    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_tech(boolean is_tech) {
        this.is_tech = is_tech;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public void setLast_post_time(Object last_post_time) {
        this.last_post_time = last_post_time;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParentForum(String parentForum) {
        this.parentForum = parentForum;
    }

    public void setParentForumUrlname(String parentForumUrlname) {
        this.parentForumUrlname = parentForumUrlname;
    }

    public void setParent_forum(String parent_forum) {
        this.parent_forum = parent_forum;
    }

    public void setParent_forum_urlname(String parent_forum_urlname) {
        this.parent_forum_urlname = parent_forum_urlname;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setPost_count(long post_count) {
        this.post_count = post_count;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTech(boolean isTech) {
        this.isTech = isTech;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public void setText_body(Object text_body) {
        this.text_body = text_body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }
}
