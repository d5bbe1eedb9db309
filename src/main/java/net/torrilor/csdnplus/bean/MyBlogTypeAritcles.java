/*
 * Holds one blog article record as private fields with a getter and setter for each, and does no
 * checks or conversion. Field names start with a capital letter, while the accessors use camel
 * case, so code that maps fields by name sees Title and code that uses accessors sees title.
 * Counts and ids mix int, which reads 0 when unset, with Long, which stays null until set.
 */
package net.torrilor.csdnplus.bean;

public class MyBlogTypeAritcles {
    private String Title;
    private int ArticleId;
    /**
     * Stored and returned as the same array reference, so changing an element through getTags also
     * changes this record.
     */
    private String[] Tags;
    private int Type;
    private int Level;
    /**
     * Exposed through isTop and setTop, so under JavaBeans naming the property is top rather than
     * IsTop.
     */
    private boolean IsTop;
    private int ChannelId;

    private String Description;
    private int Status;
    /**
     * Kept as raw text; neither PostTime nor UpdateTime is parsed or checked for format here.
     */
    private String PostTime;
    private int OrderNum;
    private String ArticleMore;
    private String IP;
    /**
     * Long rather than long, so unset means null. Unboxing a null value into a primitive throws
     * NullPointerException, unlike the int counts such as Digg, which read 0.
     */
    private Long ViewCount;
    private String Categories;
    private int Digg;
    private int Bury;
    private int ArticleEditType;
    /**
     * BlogId, CommentCount and SpecialColumnArticleTableId are also Long and have the same null
     * case.
     */
    private Long BlogId;
    private Long CommentCount;
    private String UserName;
    private Long SpecialColumnArticleTableId;
    /**
     * The markdown body and directory are plain strings stored as given, with no size limit or
     * escaping.
     */
    private String MarkDownContent;
    private String MarkDownDirectory;
    private String UpdateTime;
    private int OutlinkCount;
    private String ColumnTitle;
    private String ColumnAlias;
    private int CommentAuth;
    private String Note;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getColumnAlias() {
        return ColumnAlias;
    }

    public void setColumnAlias(String columnAlias) {
        ColumnAlias = columnAlias;
    }

    public int getCommentAuth() {
        return CommentAuth;
    }

    public void setCommentAuth(int commentAuth) {
        CommentAuth = commentAuth;
    }

    public int getOutlinkCount() {
        return OutlinkCount;
    }

    public void setOutlinkCount(int outlinkCount) {
        OutlinkCount = outlinkCount;
    }

    public String getColumnTitle() {
        return ColumnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        ColumnTitle = columnTitle;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public boolean isTop() {
        return IsTop;
    }

    /**
     * Writes the IsTop field; the parameter is named top, so no this. prefix is needed.
     */
    public void setTop(boolean top) {
        IsTop = top;
    }

    public String getPostTime() {
        return PostTime;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getTags() {
        return Tags;
    }

    /**
     * Keeps the caller's array, so a later change to that array shows through this record.
     */
    public void setTags(String[] tags) {
        Tags = tags;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getArticleMore() {
        return ArticleMore;
    }

    public void setArticleMore(String articleMore) {
        ArticleMore = articleMore;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getArticleEditType() {
        return ArticleEditType;
    }

    public void setArticleEditType(int articleEditType) {
        ArticleEditType = articleEditType;
    }

    public int getDigg() {
        return Digg;
    }

    public void setDigg(int digg) {
        Digg = digg;
    }

    public int getBury() {
        return Bury;
    }

    public void setBury(int bury) {
        Bury = bury;
    }

    public String getCategories() {
        return Categories;
    }

    public void setCategories(String categories) {
        Categories = categories;
    }

    public String getIP() {
        return IP;
    }

    /**
     * this.IP is needed because the parameter has the same name as the field; a bare IP = IP would
     * leave the field unchanged.
     */
    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * May return null when no view count was set.
     */
    public Long getViewCount() {
        return ViewCount;
    }

    public void setViewCount(Long viewCount) {
        ViewCount = viewCount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getMarkDownContent() {
        return MarkDownContent;
    }

    public void setMarkDownContent(String markDownContent) {
        MarkDownContent = markDownContent;
    }

    public Long getSpecialColumnArticleTableId() {
        return SpecialColumnArticleTableId;
    }

    public void setSpecialColumnArticleTableId(Long specialColumnArticleTableId) {
        SpecialColumnArticleTableId = specialColumnArticleTableId;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getMarkDownDirectory() {
        return MarkDownDirectory;
    }

    public void setMarkDownDirectory(String markDownDirectory) {
        MarkDownDirectory = markDownDirectory;
    }

    public Long getBlogId() {
        return BlogId;
    }

    public void setBlogId(Long blogId) {
        BlogId = blogId;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    /**
     * Null when unset, as with the other Long fields.
     */
    public Long getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Long commentCount) {
        CommentCount = commentCount;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }
}
