/*
 * Holds one feed entry in a single serializable object that extends BaseDataBean. Nearly every
 * field is private, with a plain getter and setter that store and return it unchanged; a few
 * fields are public and have no accessors. The only derived value is getStartStr, which turns the
 * millisecond startTime into a display string. The report data accessors override the base class
 * ones and work on the inherited report_data field. No field is checked, and none is kept in step
 * with another.
 */
package net.torrilor.csdnplus.module.common.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.torrilor.csdnplus.bean.BaseDataBean;
import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.bean.ReportDataBean;

public class FeedVideoBean extends BaseDataBean implements Serializable {
    /**
     * A long id that reads 0 until setId runs.
     */
    private long id;
    private String desc;
    private String avatar;
    private String title;
    private String user_days;
    /**
     * status, isReserved and type are plain int codes; no range is checked or interpreted here,
     * and each reads 0 until set.
     */
    private int status;
    private int isReserved;
    private int type;
    private int _from;
    private String tag;
    private String redirectUrl;
    private boolean hasLuckyDraw; //是否有抽奖按钮
    private boolean hasRedPack;//是否有福利按钮
    private boolean hasViewTimeRedPack;//是否打开观看时间红包
    private String liveId;
    private String description;

    private String videoUrl;

    /**
     * studentCount, lessonCount and dateNumber are independent counters with nothing derived
     * between them; each is 0 until set.
     */
    private int studentCount;
    private int lessonCount;
    private int dateNumber;
    private String curjob;
    private String curcompany;

    private String anchorName;
    private String headImg;
    private String realName;
    /**
     * Epoch time in milliseconds, as read by getStartStr, which passes it to DateFormat.format as
     * a Number; a value of 0 formats as the epoch in the device's time zone.
     */
    private long startTime;

    private int pos;
    private String vipInfo;//厅主vip的icon显示样式
    private int reserve;
    /**
     * A long kept apart from the string videoDuration and the public durationDesc; nothing here
     * converts between the three, so code that changes one must also update any of the others it
     * relies on.
     */
    private long duration;

    private String vipUrl;

    private String shareUrl;
    /**
     * Stored as a float, so decimal amounts are approximated in binary; for example 0.1f is held
     * as roughly 0.100000001.
     */
    private float price;
    private String productType;
    private String productId;

    /**
     * The four layout values from itemSizePerRow to itemWidth1 are only stored and returned; no
     * width is computed from the row size or the spacing in this class.
     */
    private int itemSizePerRow;
    private double itemWidth;
    private double space;
    private double itemWidth1;

    private String nickname;
    private String source;
    /**
     * A long with no formatter of its own, unlike startTime, which has getStartStr.
     */
    private long createTime;
    private boolean collect;//是否收藏
    private String vip_img;


    /**
     * Separate from playCountDesc, so setting a new count does not refresh the description text.
     */
    private int playCount;//播放量
    private String playCountDesc;//播放量单位描述
    /**
     * Public with no getter or setter, so it can only be read or written directly.
     */
    public String durationDesc;//播放时长描述
    private int mediaCommentNum;//媒体评论数量

    private String resourceId;

    private boolean focus;//是否已关注

    /**
     * Held by reference: setUserInfo stores the caller's ArrayList and getUserInfo returns that
     * same instance, so edits made through either side are shared. The accessor names drop the
     * underscore that the field keeps.
     */
    private ArrayList<FeedUserInfo> user_info;

    private String resource_tag;
    private boolean courseVideo;//是否是精品课视频

    private String videoDuration;//播放时长

    /**
     * Public, and set explicitly to false, the same value a boolean field gets by default; it has
     * no accessor.
     */
    public boolean isDynaimicFocus = false;//展示动态关注内容

    /**
     * liveMark, liveUserNumber and favoriteId are public fields without accessors, so they are
     * changed directly rather than through setters.
     */
    public String liveMark;

    public String liveUserNumber;//关注直播者数量

    /**
     * setLike changes only this flag and setLikeCount only the number; nothing here keeps them
     * consistent, so code that toggles a like has to update both itself.
     */
    private boolean like;
    private int likeCount;

    public int favoriteId;

    public String getAnchorName() {
        return anchorName;
    }

    public String getAvatar() {
        return avatar;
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

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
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

    public int getItemSizePerRow() {
        return itemSizePerRow;
    }

    public double getItemWidth() {
        return itemWidth;
    }

    public double getItemWidth1() {
        return itemWidth1;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getMediaCommentNum() {
        return mediaCommentNum;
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

    public int getPos() {
        return pos;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getRealName() {
        return realName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Overrides the base accessor and returns the report_data field inherited from BaseDataBean,
     * with no copy or default applied.
     */
    @Override
    public ReportDataBean getReport_data() {
        return report_data;
    }

    public int getReserve() {
        return reserve;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResource_tag() {
        return resource_tag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public double getSpace() {
        return space;
    }

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter is shared between threads, and
     * formats startTime with a year-month-day hour:minute pattern. Locale.CHINA affects only
     * locale symbols, while the time zone is the JVM default; for example, startTime 0 gives
     * 1970-01-01 00:00 under UTC and 1970-01-01 08:00 under UTC+8.
     */
    public String getStartStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(startTime);
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public ArrayList<FeedUserInfo> getUserInfo() {
        return user_info;
    }

    public String getUser_days() {
        return user_days;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVipInfo() {
        return vipInfo;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getVip_img() {
        return vip_img;
    }

    public int get_from() {
        return _from;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isCourseVideo() {
        return courseVideo;
    }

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
        return like;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCourseVideo(boolean courseVideo) {
        this.courseVideo = courseVideo;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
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

    public void setItemSizePerRow(int itemSizePerRow) {
        this.itemSizePerRow = itemSizePerRow;
    }

    public void setItemWidth(double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemWidth1(double itemWidth1) {
        this.itemWidth1 = itemWidth1;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setMediaCommentNum(int mediaCommentNum) {
        this.mediaCommentNum = mediaCommentNum;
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

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Overrides the base setter and writes straight into the inherited report_data field,
     * replacing any earlier value, null included.
     */
    @Override
    public void setReport_data(ReportDataBean report_data) {
        this.report_data = report_data;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResource_tag(String resource_tag) {
        this.resource_tag = resource_tag;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpace(double space) {
        this.space = space;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(ArrayList<FeedUserInfo> user_info) {
        this.user_info = user_info;
    }

    public void setUser_days(String user_days) {
        this.user_days = user_days;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public void setVip_img(String vip_img) {
        this.vip_img = vip_img;
    }

    /**
     * The parameter is named from, while the field keeps its leading underscore; the value is
     * stored unchanged.
     */
    public void set_from(int from) {
        this._from = from;
    }
}
