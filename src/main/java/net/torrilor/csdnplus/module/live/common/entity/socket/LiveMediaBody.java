/*
 * Serializable body of one live-room socket message, holding a single flat set of fields shared by
 * several kinds of room and assistant messages: lottery, red packet, goods, link, like, notice and
 * audit data. JSON text in redPacket, content and prize is parsed with Gson only when its entity
 * or string getter runs. Lottery start and end text is parsed into epoch milliseconds that drive
 * the status text, the countdown and the started and finished checks. Icon URLs gain a resize
 * height from the screen density, with a config override for the finish icon. Nothing is cached,
 * so each derived getter recomputes from the current fields and clock.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.module.live.common.entity.LiveLinkSendContent;

import unnamed.ApolloConfigStore;
import unnamed.DateUtils;
import unnamed.StringUtils;

public class LiveMediaBody implements Serializable {

    private String appId;
    private String liveId;
    private String username;
    private String mediaMessageId;
    private String operateType;
    private String nickname;
    private String message;
    private String position;
    private int messageType;
    private String image;

    private String event;

    private String ext;

    private float windowHeight;

    /**
     * iconUrl feeds getFinalIcon; the width, height and margin values beside it are strings kept
     * as delivered and never converted here.
     */
    private String iconUrl;
    private String iconWidth;
    private String iconHeight;
    private String iconMarginTop;
    private String iconMarginRight;

    private String cmdId;// 助手抽奖

    private String keyword;
    private String prize;

    private String groupId;/*助手试听*/

    private String type;

    /**
     * user_name and online_num are separate snake_case fields, not aliases of username. Each has
     * its own accessors, so a message may fill one naming and leave the other null or 0.
     */
    private String user_name;

    private int online_num;

    // 直播点赞
    private int totalLikeAmount;// 点赞总数

    private int sort;/*排序*/

    private String notice;/*直播间公告*/

    /*红包助手*/
    private String redPacket;
    private String title;
    /**
     * startTime is text expected in yyyy-MM-dd HH:mm:ss form. getStartTimeStamp parses it, and
     * anything null or unparsable counts as 0.
     */
    private String startTime;
    private String eventId;

    /*应用助手*/
    private String goodsName;
    private String goodsPrice;
    private String goodsPicture;
    private String goodsDetailUrl;
    private String openType;
    private String webUrl;

    /*连麦助手*/
    private String linkUsername;
    private String linkUserNick;
    private String linkUserAvatar;
    private String content;

    private LiveMediaStyle style;//助手样式
    private boolean isDeleted;//助手是否已删除
    private boolean isAdmin;//是否是管理员

    private LiveAuditText auditText;//提审内容
    private String auditWarnMsg;//预距离开播时间

    /**
     * Parsed by getEndTimeStamp with the same pattern as startTime; a null or unparsable value
     * counts as 0, which makes isFinished true.
     */
    private String endTime;//抽奖 结束时间
    private String lotteryId;//抽奖 id

    private boolean canClose;//手机直播间画中画是提审之后禁止关闭
    private boolean isDirectPop;//是否直接弹出助手 （无打开关闭功能）
    /**
     * When set, this flag makes isFinished true regardless of endTime.
     */
    private boolean end;//抽奖助手是否已结束
    private int likeAmount;//点赞量

    public boolean isCanClose() {
        return canClose;
    }

    public boolean isDirectPop() {
        return isDirectPop;
    }

    public boolean isEnd() {
        return end;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMediaMessageId() {
        return mediaMessageId;
    }

    public void setMediaMessageId(String mediaMessageId) {
        this.mediaMessageId = mediaMessageId;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public float getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(float windowHeight) {
        this.windowHeight = windowHeight;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(String iconWidth) {
        this.iconWidth = iconWidth;
    }

    public String getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(String iconHeight) {
        this.iconHeight = iconHeight;
    }

    public String getIconMarginTop() {
        return iconMarginTop;
    }

    public void setIconMarginTop(String iconMarginTop) {
        this.iconMarginTop = iconMarginTop;
    }

    public String getIconMarginRight() {
        return iconMarginRight;
    }

    public void setIconMarginRight(String iconMarginRight) {
        this.iconMarginRight = iconMarginRight;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the keyword field unchanged, the same value as getKeyword.
     */
    public String getKeywordStr() {
        return keyword;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getTotalLikeAmount() {
        return totalLikeAmount;
    }

    public void setTotalLikeAmount(int totalLikeAmount) {
        this.totalLikeAmount = totalLikeAmount;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRedPacket() {
        return redPacket;
    }

    /**
     * Parses redPacket as JSON with Gson on each call, so every call builds a new entity.
     * Malformed JSON gives an empty LivePacketEntity, but a null redPacket makes Gson return null,
     * so callers must handle both an empty entity and null.
     */
    public LivePacketEntity getRedPacketEntity() {
        try {
            LivePacketEntity packetEntity = new Gson().fromJson(redPacket, new TypeToken<LivePacketEntity>() {}.getType());
            return packetEntity;
        } catch (JsonSyntaxException e){
            return new LivePacketEntity();
        }
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLinkUsername() {
        return linkUsername;
    }

    public void setLinkUsername(String linkUsername) {
        this.linkUsername = linkUsername;
    }

    public String getLinkUserNick() {
        return linkUserNick;
    }

    public void setLinkUserNick(String linkUserNick) {
        this.linkUserNick = linkUserNick;
    }

    public String getLinkUserAvatar() {
        return linkUserAvatar;
    }

    public void setLinkUserAvatar(String linkUserAvatar) {
        this.linkUserAvatar = linkUserAvatar;
    }

    public String getContent() {
        return content;
    }

    /**
     * Parses content into a LiveLinkSendContent in the same way. Malformed JSON gives an instance
     * with every field at its default (0, null, 0.0), while a null content yields null.
     */
    public LiveLinkSendContent getContentEntity() {
        try {
            LiveLinkSendContent sendContent = new Gson().fromJson(content, new TypeToken<LiveLinkSendContent>() {}.getType());
            return sendContent;
        } catch (JsonSyntaxException e){
            return new LiveLinkSendContent();
        }
    }
    public void setContent(String content) {
        this.content = content;
    }

    public LiveMediaStyle getStyle() {
        return style;
    }

    public void setStyle(LiveMediaStyle style) {
        this.style = style;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * Reads prize as a JSON array of LivePrizeEntity and joins each getDesc with a full-width
     * comma, closing with a full-width full stop; descs A and B give A，B。. A null desc is appended
     * as the text null. A null or malformed prize, or any exception in the loop, returns an empty
     * string, and an empty array also gives an empty string.
     */
    public String getPrizeStr() {
        try {
            List<LivePrizeEntity> prizeEntityList = new Gson().fromJson(prize, new TypeToken<List<LivePrizeEntity>>() {}.getType());
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < prizeEntityList.size(); i++) {
                result.append(prizeEntityList.get(i).getDesc());
                if (i == prizeEntityList.size() - 1) {
                    result.append("。");
                } else {
                    result.append("，");
                }
            }
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks the before-start text while the clock is earlier than getStartTimeStamp and the
     * before-end text otherwise. A missing or unparsable startTime gives 0, so such messages
     * always get the before-end text.
     */
    public String getStatusString() {
        if (System.currentTimeMillis() < getStartTimeStamp()) {
            return "距离抽奖开始还有";
        } else {
            return "距离抽奖结束还有";
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, parses in the device's default time zone and
     * returns epoch milliseconds. A null string gives 0, and so does a ParseException, after its
     * stack trace is printed.
     */
    public long getStartTimeStamp() {
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            if (startTime == null) {
                return 0;
            }
            Date date = mFormat.parse(startTime);
            if (date != null) {
                return date.getTime();
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True once the clock passes the end timestamp or the end flag is set. A missing endTime
     * parses to 0, so such a lottery is always reported finished.
     */
    public boolean isFinished() {
        return System.currentTimeMillis() > getEndTimeStamp() || end;
    }

    /**
     * With no parsable startTime the timestamp is 0, so this returns true.
     */
    public boolean isStarted() {
        return System.currentTimeMillis() > getStartTimeStamp();
    }

    /**
     * Chooses the next target time. Before the start it formats the time left until the start;
     * between start and end it formats the time left until the end; after both it returns 00:00.
     * For example, 90000 ms before the start it passes 90000 to DateUtils.formatClock. Each branch
     * reads the clock and reparses the times again.
     */
    public String getCountDownStr() {
        if (System.currentTimeMillis() < getStartTimeStamp()) {
            return DateUtils.formatClock(getStartTimeStamp() - System.currentTimeMillis());
        } else if (System.currentTimeMillis() < getEndTimeStamp()) {
            return DateUtils.formatClock(getEndTimeStamp() - System.currentTimeMillis());
        }
        return "00:00";
    }

    public LiveAuditText getAuditText() {
        return auditText;
    }

    public String getAuditWarnMsg() {
        return auditWarnMsg;
    }

    /**
     * Mirrors getStartTimeStamp for endTime: same pattern, locale and default time zone, and 0 for
     * null or unparsable text.
     */
    private long getEndTimeStamp() {
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            if (endTime == null) {
                return 0;
            }
            Date date = mFormat.parse(endTime);
            if (date != null) {
                return date.getTime();
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setDirectPop(boolean directPop) {
        isDirectPop = directPop;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public void setAuditText(LiveAuditText auditText) {
        this.auditText = auditText;
    }

    public void setAuditWarnMsg(String auditWarnMsg) {
        this.auditWarnMsg = auditWarnMsg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    /**
     * Converts 50 density-independent pixels to real pixels, truncated to int: density 3.0 gives
     * 150 and 2.75 gives 137. The built-in icon URL is replaced by the config's lottery winner
     * icon when the config exists and that value is non-empty. The resize query with h_ set to
     * that height is then appended; unlike getFinalIcon, no check is made for a query already in
     * the URL.
     */
    public String getFinishIcon() {
        int faceW = (int) (CSDNApp.csdnApp.getResources().getDisplayMetrics().density * 50f);
        String finishIcon = "https://static.example/release/live/file/finish_draw.png";
        ApolloConfigBean apolloConfigBean = ApolloConfigStore.getConfig();
        if (apolloConfigBean != null && !StringUtils.isEmpty(apolloConfigBean.getLiveLotteryWinnerIcon())) {
            finishIcon = apolloConfigBean.getLiveLotteryWinnerIcon();
        }
        finishIcon = finishIcon + "?x-oss-process=image/resize,h_" + faceW;
        return finishIcon;
    }

    /**
     * Returns an empty string for a null iconUrl and leaves any URL containing ? untouched.
     * Otherwise it appends the same resize query as getFinishIcon, so density 2.0 gives h_100.
     */
    public String getFinalIcon() {
        if (iconUrl == null) {
            return "";
        }
        if (iconUrl.contains("?")) {
            return iconUrl;
        } else {
            int faceW = (int) (CSDNApp.csdnApp.getResources().getDisplayMetrics().density * 50f);
            return iconUrl + "?x-oss-process=image/resize,h_" + faceW;
        }
    }
}
