/*
 * Holds one feed entry as plain mutable data: a top-level bean with identifier and type strings,
 * plus three nested parts, Content, Ext and LayoutInfo, each reached through its own getter. Every
 * method only stores or returns a field; nothing is validated, converted, copied or computed, so
 * whatever a caller or a deserializer writes is exactly what later readers get back. The outer
 * class and all three nested classes implement Serializable, so an instance can go through Java
 * serialization as one object graph, provided any non-null ReportDataBean or FeedUserInfo it
 * references is serializable as well. No call order is required: any getter may run before its
 * setter and then yields the Java default for that field's type.
 */
package net.torrilor.csdnplus.module.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.bean.ReportDataBean;

/**
 * A freshly constructed bean has content, ext, layout and report_data all null, so code that
 * chains calls such as getExt().getTitle() needs a null check on the middle step, or it throws
 * NullPointerException for an entry whose Ext part was never set.
 */
public class NewFeedVideoBean implements Serializable {

    private Content content;
    private Ext ext;
    private LayoutInfo layout;
    /**
     * The identifier and type fields are kept as Strings with no parsing, so a numeric id such as
     * 42 is held as the text "42". Comparisons must use equals rather than ==, and an absent value
     * is null rather than an empty string.
     */
    private String product_id;
    private String product_type;
    private String recommend_type;
    /**
     * The bean never creates a ReportDataBean itself, so this stays null until setReport_data
     * supplies one, and the same object the caller passed in is what getReport_data returns.
     */
    private ReportDataBean report_data;
    private String resource_id;
    private String strategy_id;
    private String style;

    public Content getContent() {
        return content;
    }

    public Ext getExt() {
        return ext;
    }

    public LayoutInfo getLayout() {
        return layout;
    }

    /**
     * Returns the stored String unchanged; since the fields are independent, nothing keeps
     * product_id, resource_id and the ids inside Content or Ext consistent with one another.
     */
    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public ReportDataBean getReport_data() {
        return report_data;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getStrategy_id() {
        return strategy_id;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Replaces the whole Content reference rather than merging fields into the existing one;
     * passing null is accepted, after which getContent returns null.
     */
    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Like setContent, this swaps the entire Ext reference, so any values set earlier on the
     * previous Ext object are no longer reachable through this bean.
     */
    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setLayout(LayoutInfo layout) {
        this.layout = layout;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setReport_data(ReportDataBean report_data) {
        this.report_data = report_data;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setStrategy_id(String strategy_id) {
        this.strategy_id = strategy_id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Declared static, so a Content can be built without an outer instance, for example new
     * NewFeedVideoBean.Content(), and it carries no hidden reference back to the enclosing bean,
     * which also keeps it from dragging that bean into its own serialized form.
     */
    public static class Content implements Serializable {
        private String courseLogo;
        private String discountsInfo;
        /**
         * A primitive long, so an id that was never set reads as 0 rather than null, and that
         * default cannot be told apart from a real id of 0.
         */
        private long id;
        private String lectureImage;
        private String lecturerDesc;
        /**
         * Primitive int counts also default to 0 when absent; the setters store negative values
         * unchanged because nothing checks the range.
         */
        private int lessonTotal;
        private String realName;
        /**
         * Content and Ext each declare their own redirectUrl, shareUrl, title and id; they are
         * separate fields, so setting the one in Content leaves the one in Ext untouched and the
         * two can differ.
         */
        private String redirectUrl;
        private String shareUrl;
        private int studentNum;
        private String title;
        private String username;

        public String getCourseLogo() {
            return courseLogo;
        }

        public String getDiscountsInfo() {
            return discountsInfo;
        }

        public long getId() {
            return id;
        }

        public String getLectureImage() {
            return lectureImage;
        }

        public String getLecturerDesc() {
            return lecturerDesc;
        }

        public int getLessonTotal() {
            return lessonTotal;
        }

        public String getRealName() {
            return realName;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public void setCourseLogo(String courseLogo) {
            this.courseLogo = courseLogo;
        }

        public void setDiscountsInfo(String discountsInfo) {
            this.discountsInfo = discountsInfo;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLectureImage(String lectureImage) {
            this.lectureImage = lectureImage;
        }

        public void setLecturerDesc(String lecturerDesc) {
            this.lecturerDesc = lecturerDesc;
        }

        public void setLessonTotal(int lessonTotal) {
            this.lessonTotal = lessonTotal;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Static nested like Content, and holding most of the entry's attributes. Its fields mix
     * primitives and references, so when unset, ints and longs read as 0, booleans as false, and
     * the Strings and the list as null.
     */
    public static class Ext implements Serializable {

        /**
         * A String, while startTime, createTime and finishTime are longs; no conversion between
         * the two forms happens in this class, so any parsing or formatting of this text is left
         * to whoever reads it.
         */
        private String appointmentStartTime;
        /**
         * userNumberCount is an int and liveUserNumber below is a String; each has its own setter
         * and the bean never derives one from the other, so they can disagree if only one is
         * written.
         */
        private int userNumberCount;
        private String liveUserNumber;

        private String anchorName;
        private String author;
        private String avatar;
        private String bizNo;
        /**
         * Fields such as canComment, canGift and charge are stored as int, whereas canLive and
         * hasRedPack are boolean. The bean never limits the ints, so a value such as 2 or -1 is
         * stored and returned exactly as given.
         */
        private int canComment;
        private int canGift;
        private boolean canLive;
        private String casterId;
        private int charge;
        private String cover;
        private long createTime;
        private String curcompany;
        private String curjob;
        private int dateNumber;
        private String definition;
        private String description;
        private long diggId;
        /**
         * duration is a long while videoDuration further down is a String; no code here keeps the
         * two in step.
         */
        private long duration;
        private int fansVisible;
        private long finishTime;
        private String graduateschool;
        private boolean hasLuckyDraw;
        private boolean hasRedPack;
        private boolean hasViewTimeRedPack;
        private String headImg;
        private long id;
        /**
         * The field name starts with "is", but its accessors isFavorite and setFavorite follow
         * JavaBeans naming for a property called "favorite"; tools that map by field name see
         * "isFavorite" and tools that map by accessor see "favorite". The isLike field below has
         * the same split with "like".
         */
        private boolean isFavorite;
        private boolean isLike;
        private int isReserved;
        private int likeTotal;
        private String liveId;
        private String liveStream;
        private int liveType;
        private int mediaCommentNum;
        private int needAuth;
        private String nickname;
        /**
         * playCount is an int and playCountDesc a separate String; setting the count does not
         * refresh the description.
         */
        private int playCount;
        private String playCountDesc;
        private String redirectUrl;
        private int reserve;
        private String reserveAddress;
        private String resourceId;
        private String resource_tag;
        private int screen;
        private String shareUrl;
        private long startTime;
        private int status;
        private String tag;
        private String time;
        private String title;
        private int type;
        private String url;
        private String user_days;
        /**
         * Holds whatever list object the setter was given, or null if it was never set; an empty
         * list and null are distinct states that readers may need to handle separately.
         */
        private ArrayList<FeedUserInfo> user_info;
        private int valid;
        private String videoDuration;
        private String videoId;
        private String videoUrl;
        private String vip_img;
        public String getAnchorName() {
            return anchorName;
        }

        public String getAppointmentStartTime() {
            return appointmentStartTime;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBizNo() {
            return bizNo;
        }

        public int getCanComment() {
            return canComment;
        }

        public int getCanGift() {
            return canGift;
        }

        public String getCasterId() {
            return casterId;
        }

        public int getCharge() {
            return charge;
        }

        public String getCover() {
            return cover;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCurcompany() {
            return curcompany;
        }

        public String getCurjob() {
            return curjob;
        }

        public int getDateNumber() {
            return dateNumber;
        }

        public String getDefinition() {
            return definition;
        }

        public String getDescription() {
            return description;
        }

        public long getDiggId() {
            return diggId;
        }

        public long getDuration() {
            return duration;
        }

        public int getFansVisible() {
            return fansVisible;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public String getGraduateschool() {
            return graduateschool;
        }

        public String getHeadImg() {
            return headImg;
        }

        public long getId() {
            return id;
        }

        public int getIsReserved() {
            return isReserved;
        }

        public int getLikeTotal() {
            return likeTotal;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLiveStream() {
            return liveStream;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getLiveUserNumber() {
            return liveUserNumber;
        }

        public int getMediaCommentNum() {
            return mediaCommentNum;
        }

        public int getNeedAuth() {
            return needAuth;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getPlayCountDesc() {
            return playCountDesc;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public int getReserve() {
            return reserve;
        }

        public String getReserveAddress() {
            return reserveAddress;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResource_tag() {
            return resource_tag;
        }

        public int getScreen() {
            return screen;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getUserNumberCount() {
            return userNumberCount;
        }

        public String getUser_days() {
            return user_days;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean's data directly.
         */
        public ArrayList<FeedUserInfo> getUser_info() {
            return user_info;
        }

        public int getValid() {
            return valid;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVip_img() {
            return vip_img;
        }

        public boolean isCanLive() {
            return canLive;
        }

        /**
         * JavaBeans treats this as the read accessor of property "favorite", paired with
         * setFavorite, because it is a boolean getter with the "is" prefix.
         */
        public boolean isFavorite() {
            return isFavorite;
        }

        /**
         * Reads the focus field declared further down; Java resolves fields anywhere in the class
         * body, so its position after the getters has no effect on behavior.
         */
        public boolean isFocus() {
            return focus;
        }

        public boolean isHasLuckyDraw() {
            return hasLuckyDraw;
        }

        public boolean isHasRedPack() {
            return hasRedPack;
        }

        public boolean isHasViewTimeRedPack() {
            return hasViewTimeRedPack;
        }

        public boolean isLike() {
            return isLike;
        }

        /**
         * Unlike the other boolean flags it sits after the getters; like them, it is false until
         * setFocus is called.
         */
        private boolean focus;


        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public void setAppointmentStartTime(String appointmentStartTime) {
            this.appointmentStartTime = appointmentStartTime;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBizNo(String bizNo) {
            this.bizNo = bizNo;
        }

        public void setCanComment(int canComment) {
            this.canComment = canComment;
        }

        public void setCanGift(int canGift) {
            this.canGift = canGift;
        }

        public void setCanLive(boolean canLive) {
            this.canLive = canLive;
        }

        public void setCasterId(String casterId) {
            this.casterId = casterId;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCurcompany(String curcompany) {
            this.curcompany = curcompany;
        }

        public void setCurjob(String curjob) {
            this.curjob = curjob;
        }

        public void setDateNumber(int dateNumber) {
            this.dateNumber = dateNumber;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDiggId(long diggId) {
            this.diggId = diggId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFansVisible(int fansVisible) {
            this.fansVisible = fansVisible;
        }

        /**
         * Writes the isFavorite field; the parameter name favorite matches the JavaBeans property
         * name rather than the field name.
         */
        public void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public void setGraduateschool(String graduateschool) {
            this.graduateschool = graduateschool;
        }

        public void setHasLuckyDraw(boolean hasLuckyDraw) {
            this.hasLuckyDraw = hasLuckyDraw;
        }

        public void setHasRedPack(boolean hasRedPack) {
            this.hasRedPack = hasRedPack;
        }

        public void setHasViewTimeRedPack(boolean hasViewTimeRedPack) {
            this.hasViewTimeRedPack = hasViewTimeRedPack;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsReserved(int isReserved) {
            this.isReserved = isReserved;
        }

        /**
         * Writes the isLike field through the property name "like", mirroring setFavorite above.
         */
        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeTotal(int likeTotal) {
            this.likeTotal = likeTotal;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setLiveStream(String liveStream) {
            this.liveStream = liveStream;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public void setLiveUserNumber(String liveUserNumber) {
            this.liveUserNumber = liveUserNumber;
        }

        public void setMediaCommentNum(int mediaCommentNum) {
            this.mediaCommentNum = mediaCommentNum;
        }

        public void setNeedAuth(int needAuth) {
            this.needAuth = needAuth;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setPlayCountDesc(String playCountDesc) {
            this.playCountDesc = playCountDesc;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setReserve(int reserve) {
            this.reserve = reserve;
        }

        public void setReserveAddress(String reserveAddress) {
            this.reserveAddress = reserveAddress;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResource_tag(String resource_tag) {
            this.resource_tag = resource_tag;
        }

        public void setScreen(int screen) {
            this.screen = screen;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserNumberCount(int userNumberCount) {
            this.userNumberCount = userNumberCount;
        }

        public void setUser_days(String user_days) {
            this.user_days = user_days;
        }

        /**
         * Stores the caller's list reference without copying, so later changes the caller makes to
         * that list show through getUser_info as well.
         */
        public void setUser_info(ArrayList<FeedUserInfo> user_info) {
            this.user_info = user_info;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVip_img(String vip_img) {
            this.vip_img = vip_img;
        }
    }

    /**
     * Static nested holder for four layout numbers; nothing in this class computes them, so they
     * are read back exactly as set, and unset values read as 0 or 0.0.
     */
    public static class LayoutInfo implements Serializable {
        private int itemSizePerRow;
        private double itemWidth;
        /**
         * itemWidth1 is a separate double from itemWidth; neither setter touches the other, so
         * both must be set explicitly when both are used.
         */
        private double itemWidth1;
        private double space;

        public int getItemSizePerRow() {
            return itemSizePerRow;
        }

        public double getItemWidth() {
            return itemWidth;
        }

        public double getItemWidth1() {
            return itemWidth1;
        }

        public double getSpace() {
            return space;
        }

        /**
         * Accepts any int, including 0 or negative values; this bean does no arithmetic with it,
         * so any use of it as a divisor or loop bound must guard against such values.
         */
        public void setItemSizePerRow(int itemSizePerRow) {
            this.itemSizePerRow = itemSizePerRow;
        }

        public void setItemWidth(double itemWidth) {
            this.itemWidth = itemWidth;
        }

        public void setItemWidth1(double itemWidth1) {
            this.itemWidth1 = itemWidth1;
        }

        /**
         * Stored as a double with no rounding, so a fractional value such as 7.5 is preserved
         * exactly as passed.
         */
        public void setSpace(double space) {
            this.space = space;
        }
    }
}
