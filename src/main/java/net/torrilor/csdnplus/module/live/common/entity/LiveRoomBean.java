/*
 * Serializable data holder describing one live room: identity and owner names, stream and playback
 * URLs, timing, display and permission flags, reservation settings, tags and counters. Almost
 * every member is a plain getter or setter over a private field. getPullStreamsUrl is the one
 * converting getter, turning the loosely typed pullStreamsUrl into a map on each call. isFollow
 * has two accessor pairs over the same field, and reserve is public as well as wrapped, so code
 * may reach those values by more than one route.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

public class LiveRoomBean implements Serializable {

    /**
     * Feature switches such as canGift, canComment and canShop are int flags rather than booleans,
     * and unset ones stay 0.
     */
    private int canGift;
    private String avatarUrl;
    private String nickName;
    private String shareUrl;
    private int canComment;
    private int canShop;
    private String headImg;
    private String goodsUrl;
    private String videoId;
    private String videoUrl;


    /**
     * liveId and owtLiveId are separate identifiers, each set and read on its own; nothing here
     * keeps them in step.
     */
    private String liveId;
    private String owtLiveId;
    private String userName;
    private String anchorName;
    private String appPullStreamType;
    private String authUrl;

    public int getAllowAsk() {
        return allowAsk;
    }

    public void setAllowAsk(int allowAsk) {
        this.allowAsk = allowAsk;
    }

    private int allowAsk; //是否允许私信

    private String definition;
    /**
     * Kept as given: the getter hands back this same list reference, so a caller's changes to it
     * are seen by this bean.
     */
    private List<String> pullStreams;
    /**
     * Typed as Object so any JSON shape can be stored here; read it through getPullStreamsUrl,
     * which converts it to a map.
     */
    private Object pullStreamsUrl;


    private String liveStream;
    private String title;
    private String liveUrl;
    /**
     * startTime, finishTime and createTime are longs whose unit and zone this class does not fix;
     * unlike LiveMediaBody's time strings, they are never parsed here.
     */
    private long startTime;
    private long finishTime;
    private String liveDesc; // 描述
    private int liveType;

    private long createTime;
    private String defaultResolution;

    private int diggId;
    private int id;

    private int status;
    /**
     * needAuth is an int flag stored apart from authUrl; nothing here requires one to be set when
     * the other is.
     */
    private int  needAuth;
    private String videoDuration; // 视频时长

    /**
     * Free-form string carried as is; this class never parses it.
     */
    private String ext;

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    /**
     * Public as well as wrapped by getReserve and setReserve, so writes may skip the setter.
     * setUserAppoint does not touch this field despite its parameter name.
     */
    public int reserve;

    /**
     * isFollow and setFollow read and write the same isFollow field as isIsFollow and setIsFollow.
     * The two pairs exist side by side, so a value set through either pair is visible through
     * both.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getUserNumberCount() {
        return userNumberCount;
    }

    public void setUserNumberCount(int userNumberCount) {
        this.userNumberCount = userNumberCount;
    }

    private int userNumberCount; // 实时在线人数

    private String toolCoverImg; // 工具头图

    private String notice; // 公告信息

    private int fansVisible;

    private boolean isAdmin;

    private String reserveAddress;

    private boolean isFollow;

    private boolean userAppoint;

    private int reserveNecessary; /*   是否自动预约*/

    private int reserveType; /*  是否独立预约页 */

    /**
     * Tag entities for the room; as with pullStreams, the stored list itself is returned, not a
     * copy.
     */
    private List<LiveTabEntity> liveTags;

    private int canCall; // 是否展示视频通话

    private int screen; //直播间屏幕方向，1:横屏；0:竖屏

    /**
     * Starts as true for every instance made by the implicit constructor, whereas every other flag
     * here starts as 0 or false.
     */
    private boolean canLike = true;

    /**
     *  是否允许点赞
     * */
    public boolean isCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    /*手机直播是否开启商品链接*/
    public void setCanShop(int canShop) {
        this.canShop = canShop;
    }

    public int getCanGift() {
        return canGift;
    }

    public void setCanGift(int canGift) {
        this.canGift = canGift;
    }

    public void setCanComment(int canComment) {
        this.canComment = canComment;
    }

    public int getCanComment() {
        return canComment;
    }

    public int getCanShop() {
        return canShop;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setPullStreams(List<String> pullStreams) {
        this.pullStreams = pullStreams;
    }

    public List<String> getPullStreams() {
        return pullStreams;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public void setDefaultResolution(String defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    public String getDefaultResolution() {
        return defaultResolution;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setAppPullStreamType(String appPullStreamType) {
        this.appPullStreamType = appPullStreamType;
    }

    public String getAppPullStreamType() {
        return appPullStreamType;
    }

    /**
     * Builds the map by writing pullStreamsUrl to JSON with JsonUtils.toJson and reading that back
     * with JsonUtils.toMap, so an object deserialized into the Object field comes back keyed by
     * name. The round trip runs on every call, so callers reading several keys should keep the
     * returned map. A null field returns null, not an empty map, and callers must check for that.
     */
    public Map<String, Object> getPullStreamsUrl() {
        if (pullStreamsUrl != null) {
            return JsonUtils.toMap(JsonUtils.toJson(pullStreamsUrl));
        } else {
            return null;
        }
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPullStreamsUrl(Object pullStreamsUrl) {
        this.pullStreamsUrl = pullStreamsUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setOwtLiveId(String owtLiveId) {
        this.owtLiveId = owtLiveId;
    }

    public String getOwtLiveId() {
        return owtLiveId;
    }

    public void setNeedAuth(int needAuth) {
        this.needAuth = needAuth;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public int getNeedAuth() {
        return needAuth;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public boolean isUserAppoint() {
        return userAppoint;
    }

    /**
     * Writes userAppoint only; the parameter is named reserve, but the reserve field is left
     * unchanged.
     */
    public void setUserAppoint(boolean reserve) {
        this.userAppoint = reserve;
    }

    public int getReserveNecessary() {
        return reserveNecessary;
    }

    public void setReserveNecessary(int reserveNecessary) {
        this.reserveNecessary = reserveNecessary;
    }

    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public void setLiveTags(List<LiveTabEntity> liveTags) {
        this.liveTags = liveTags;
    }

    public List<LiveTabEntity> getLiveTags() {
        return liveTags;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getToolCoverImg() {
        return toolCoverImg;
    }

    public void setToolCoverImg(String toolCoverImg) {
        this.toolCoverImg = toolCoverImg;
    }

    public String getNotice() {
        return notice;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getDiggId() {
        return diggId;
    }

    public int getId() {
        return id;
    }

    public int getCanCall() {
        return canCall;
    }

    public void setCanCall(int canCall) {
        this.canCall = canCall;
    }

    public int getFansVisible() {
        return fansVisible;
    }

    /**
     * These accessors follow the boolean-property form for a property named admin, while the field
     * itself is named isAdmin.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setDiggId(int diggId) {
        this.diggId = diggId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public void setFansVisible(int fansVisible) {
        this.fansVisible = fansVisible;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getReserveAddress() {
        return reserveAddress;
    }

    public void setReserveAddress(String reserveAddress) {
        this.reserveAddress = reserveAddress;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
