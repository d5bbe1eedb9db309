/*
 * Carries one blog article record: ids, counters, status and type codes, title, description, URL,
 * times, markdown content, column info, display text and flags. Most numeric fields are boxed
 * Long, so any of them can be null when absent. Unboxing such a null into a long throws
 * NullPointerException. Fields are capitalised, while the accessors use the usual getX/setX names,
 * so code that maps fields by name must allow for the difference.
 */
package net.torrilor.csdnplus.bean;

/**
 * @description 博客bean
 */
public class MyBlog {
    /**
     * isPlan and isPlanText have no accessors and are read and written only as public fields.
     */
    public int isPlan;
    public String isPlanText;
    private String IP;
    private String Categories;
    /**
     * Boxed Long ids and counters start as null, not 0. Compare them with equals: == on Long
     * compares references, which works only inside the small range the JDK caches.
     */
    private Long   ArticleId;
    private Long   BlogId;
    private Long   OrderNum;
    private Long   ChannelId;
    /**
     * Raw numeric codes. The statusInfo and typeInfo strings are set separately, and nothing here
     * derives them from these codes.
     */
    private Long   Status;
    private Long   ArticleEditType;
    private Long   Type;
    private Long   CommentCount;
    private Long   Digg;
    private Long   Bury;
    private Long   CommentAuth;
    private Long   ViewCount;
    private Long   OutlinkCount;
    private Long   SpecialColumnArticleTableId;
    private Long   Level;
    private String Title;
    private String Description;
    private String Url;
    private String UserName;
    /**
     * Times are kept as unparsed strings; any formatting or ordering is up to the caller.
     */
    private String PostTime;
    private String UpdateTime;
    private String ArticleMore;
    /**
     * Typed Object, so callers must check the runtime type before casting.
     */
    private Object Tags;
    private String Note;
    private String ColumnTitle;
    private String ColumnAlias;
    /**
     * The markdown body and its directory are plain strings with no processing in this class.
     */
    private String MarkDownContent;
    private String MarkDownDirectory;
    private String typeInfo;
    private String statusInfo;
    /**
     * Exposed through isTop and setTop. As a primitive boolean it reads false until set.
     */
    private boolean IsTop;

    /**
     * A primitive int flag that defaults to 0 when absent.
     */
    private int can_editor;
    /**
     * Public, and also reachable through isUpData and setUpData; both routes touch the same field.
     */
    public boolean upData;//是否刷新数据

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getCategories() {
        return Categories;
    }

    /**
     * Assigns without "this." because the capitalised field name differs from the parameter name;
     * the same pattern holds in the setters below.
     */
    public void setCategories(String categories) {
        Categories = categories;
    }

    public Long getArticleId() {
        return ArticleId;
    }

    public void setArticleId(Long articleId) {
        ArticleId = articleId;
    }

    public Long getBlogId() {
        return BlogId;
    }

    public void setBlogId(Long blogId) {
        BlogId = blogId;
    }

    public Long getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(Long orderNum) {
        OrderNum = orderNum;
    }

    public Long getChannelId() {
        return ChannelId;
    }

    public void setChannelId(Long channelId) {
        ChannelId = channelId;
    }

    public Long getStatus() {
        return Status;
    }

    public void setStatus(Long status) {
        Status = status;
    }

    public Long getArticleEditType() {
        return ArticleEditType;
    }

    public void setArticleEditType(Long articleEditType) {
        ArticleEditType = articleEditType;
    }

    public Long getType() {
        return Type;
    }

    public void setType(Long type) {
        Type = type;
    }

    public Long getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Long commentCount) {
        CommentCount = commentCount;
    }

    public Long getDigg() {
        return Digg;
    }

    public void setDigg(Long digg) {
        Digg = digg;
    }

    public Long getBury() {
        return Bury;
    }

    public void setBury(Long bury) {
        Bury = bury;
    }

    public Long getCommentAuth() {
        return CommentAuth;
    }

    public void setCommentAuth(Long commentAuth) {
        CommentAuth = commentAuth;
    }

    public Long getViewCount() {
        return ViewCount;
    }

    public void setViewCount(Long viewCount) {
        ViewCount = viewCount;
    }

    public Long getOutlinkCount() {
        return OutlinkCount;
    }

    public void setOutlinkCount(Long outlinkCount) {
        OutlinkCount = outlinkCount;
    }

    public Long getSpecialColumnArticleTableId() {
        return SpecialColumnArticleTableId;
    }

    public void setSpecialColumnArticleTableId(Long specialColumnArticleTableId) {
        SpecialColumnArticleTableId = specialColumnArticleTableId;
    }

    public Long getLevel() {
        return Level;
    }

    public void setLevel(Long level) {
        Level = level;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPostTime() {
        return PostTime;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getArticleMore() {
        return ArticleMore;
    }

    public void setArticleMore(String articleMore) {
        ArticleMore = articleMore;
    }

    /**
     * Returns whatever object was stored, with no conversion.
     */
    public Object getTags() {
        return Tags;
    }

    public void setTags(Object tags) {
        Tags = tags;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getColumnTitle() {
        return ColumnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        ColumnTitle = columnTitle;
    }

    public String getColumnAlias() {
        return ColumnAlias;
    }

    public void setColumnAlias(String columnAlias) {
        ColumnAlias = columnAlias;
    }

    public String getMarkDownContent() {
        return MarkDownContent;
    }

    public void setMarkDownContent(String markDownContent) {
        MarkDownContent = markDownContent;
    }

    public String getMarkDownDirectory() {
        return MarkDownDirectory;
    }

    public void setMarkDownDirectory(String markDownDirectory) {
        MarkDownDirectory = markDownDirectory;
    }

    public boolean isTop() {
        return IsTop;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public int getCan_editor() {
        return can_editor;
    }

    public void setCan_editor(int can_editor) {
        this.can_editor = can_editor;
    }

    public boolean isUpData() {
        return upData;
    }

    public void setUpData(boolean upData) {
        this.upData = upData;
    }


}
