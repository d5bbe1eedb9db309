/*
 * Holds one live-room message payload as plain fields with getters and setters, plus a few derived
 * views used for display. Lottery timing is worked out by parsing startTime and endTime again on
 * every call. isStarted, isFinished, getStatusString and getCountDownStr each compare those
 * instants with the current clock. The JSON text in prize and redPacket is decoded with Gson only
 * when asked for. Icon addresses get a height-based resize query sized from the app's screen
 * density. Nothing is cached, so a setter takes effect on the next call of any derived method.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media.entity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveAuditText;
import net.torrilor.csdnplus.module.live.common.entity.socket.LivePacketEntity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LivePrizeEntity;

import unnamed.DurationFormatter;
import unnamed.StringUtils2;
import unnamed.ApolloConfigHolder;

/**
 * 消息体
 */
public class LiveMediaBody implements Serializable {

    private String user_name;
    /**
     * Text in the form yyyy-MM-dd HH:mm:ss, read by getStartTimeStamp; text in any other form
     * makes the start instant 0.
     */
    private String startTime;
    /**
     * Same form as startTime, read by getEndTimeStamp; text that fails to parse gives 0, so
     * isFinished then reports true.
     */
    private String endTime;
    private String type;
    private String title;
    private String content;
    private String image;
    /**
     * Kept apart from user_name; nothing in this class links the two.
     */
    private String username;
    private boolean isAdmin;
    private int online_num;
    /**
     * Shown in quotes and colored by getKeywordStr.
     */
    private String keyword;
    private String liveId;
    private String groupId;
    private LiveMediaStyle style;
    private String openType;
    private String webUrl;
    private String position;
    /**
     * Raw icon address; getFinalIcon adds a resize query to it unless the address already carries
     * one.
     */
    private String iconUrl;
    private String mediaMessageId;
    private boolean isDeleted;
    private boolean canClose;
    private boolean isDirectPop;
    private float windowHeight;
    /**
     * JSON object text, decoded into a LivePacketEntity by getRedPacketEntity.
     */
    private String redPacket;
    private String iconWidth;
    private String iconHeight;
    private String iconMarginTop;
    private String iconMarginRight;

    //消息内容
    private String message;
    private int messageType;

    private String operateType;
    private String lotteryId;
    private String goodsPicture;
    private String goodsDetailUrl;
    private String goodsPrice;
    private String goodsName;
    /**
     * JSON array text of LivePrizeEntity items, joined into one sentence by getPrizeStr.
     */
    private String prize;
    /**
     * When true, isFinished reports true whatever endTime says.
     */
    private boolean end;

    private int likeAmount;
    private int totalLikeAmount;
    private int sort;

    private LiveAuditText auditText;

    /**
     * 连麦
     */
    private String eventId;
    private String linkUserName;
    private String linkUserNick;
    private String linkUserAvatar;
    private String event;
    private String appId;
    private String auditWarnMsg;
    private String ext;
    private String cmdId;
    private String nickname;

    /**
     * True only strictly after the start instant. Because a failed parse gives 0, an unreadable
     * startTime makes this true.
     */
    public boolean isStarted(){
        return System.currentTimeMillis() > getStartTimeStamp();
    }
    /**
     * Either the clock has passed the end instant or the end flag is set.
     */
    public boolean isFinished(){
        return System.currentTimeMillis() > getEndTimeStamp() || end;
    }
    /**
     * Package-private. On ParseException it prints the stack trace and returns 0 instead of
     * throwing, so callers always get a number.
     */
    long getStartTimeStamp() {
        long time = 0;
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe to share.
            // The pattern fixes the expected text, Locale.CHINA only picks the symbols, and the
            // time is read in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = format.parse(startTime);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Same parsing and the same 0 fallback as getStartTimeStamp, applied to endTime.
     */
    private long getEndTimeStamp() {
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = format.parse(endTime);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Before the start instant it returns the text for the time until the lottery starts.
     * Otherwise it returns the text for the time until it ends, and this holds even after the end.
     */
    public String getStatusString() {
        if (System.currentTimeMillis() < getStartTimeStamp()) {
            return "距离抽奖开始还有";
        }
        return "距离抽奖结束还有";

    }

    /**
     * Counts down to whichever boundary comes next. Example: with the start 300000 ms away it
     * passes 300000 to DurationFormatter. Once started and 60000 ms before the end, it passes
     * 60000. After the end it returns the fixed 00:00. Each check reads the clock and parses the
     * times again.
     */
    public String getCountDownStr() {
        if (System.currentTimeMillis() < getStartTimeStamp()) {
            return DurationFormatter.format(getStartTimeStamp() - System.currentTimeMillis());
        }
        if (System.currentTimeMillis() < getEndTimeStamp()) {
            return DurationFormatter.format(getEndTimeStamp() - System.currentTimeMillis());
        }
        return "00:00";
    }

    /**
     * 弹幕着色
     */
    public SpannableStringBuilder getKeywordStr() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("发送“");
        spannableString.append(keyword);
        spannableString.append("”");
        // The prefix before the keyword is three characters long, so index 3 is the keyword's
        // first character and length - 1 leaves out the closing quote. For keyword abc the text is
        // 7 characters and the span covers [3, 6). A different prefix needs a different start
        // index.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC5531")), 3, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 活动结束，获奖图片动态调用阿波罗
     */
    public String getFinishIcon(){
        // 50 dp converted to pixels and truncated; at density 3.0 this gives 150, so the suffix
        // ends in h_150.
        int height = (int)(50 * CSDNApp.csdnApp.getResources().getDisplayMetrics().density);
        ApolloConfigBean bean = ApolloConfigHolder.getConfig();
        // The configured winner icon is used when it is present and non-empty. Otherwise the
        // built-in default address gets the same resize suffix.
        if(bean !=null && !StringUtils2.isEmpty(bean.getLiveLotteryWinnerIcon())){
            return bean.getLiveLotteryWinnerIcon() + "?x-oss-process=image/resize,h_" + height;
        }
        return "https://media.example/release/live/file/finish_draw.png" + "?x-oss-process=image/resize,h_" + height;
    }
    /**
     * Returns an empty string when there is no icon. An address that already contains ? is
     * returned untouched, since adding a second ? would not make an extra query parameter.
     * Otherwise the same 50 dp height suffix as in getFinishIcon is appended.
     */
    public String getFinalIcon(){
        if(iconUrl==null){
            return "";
        }
        if(iconUrl.contains("?")) {
            return iconUrl;
        }
        int height = (int)(50 * CSDNApp.csdnApp.getResources().getDisplayMetrics().density);
        return iconUrl + "?x-oss-process=image/resize,h_" + height;
    }
    /**
     * Joins each prize's desc with a full-width comma and ends with a full-width period, so descs
     * A and B give A，B。. An empty list gives an empty string. Any failure is caught and also gives
     * an empty string, whether it is malformed JSON or a null prize, which Gson returns as null
     * and which then fails on size().
     */
    public String getPrizeStr(){
        try{
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List element type, which a plain class
            // literal would lose.
            List<LivePrizeEntity> prizes = gson.fromJson(prize, new TypeToken<List<LivePrizeEntity>>(){}.getType());
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i< prizes.size(); i++){
                sb.append(prizes.get(i).getDesc());
                if(i == prizes.size() - 1){
                    sb.append("。");
                }else{
                    sb.append("，");
                }
            }
            return sb.toString();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Decodes redPacket on each call. Malformed JSON yields a fresh empty LivePacketEntity, but a
     * null redPacket makes Gson return null, so callers can still receive null.
     */
    public LivePacketEntity getRedPacketEntity(){
        try {
            Gson gson = new Gson();
            LivePacketEntity packetEntity = gson.fromJson(redPacket,new TypeToken<LivePacketEntity>(){}.getType());
            return packetEntity;
        }catch (JsonSyntaxException e){
            return new LivePacketEntity();
        }
    }
    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LiveMediaStyle getStyle() {
        return style;
    }

    public void setStyle(LiveMediaStyle style) {
        this.style = style;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        // The new address is picked up by the next getFinalIcon call.
        this.iconUrl = iconUrl;
    }

    public String getMediaMessageId() {
        return mediaMessageId;
    }

    public void setMediaMessageId(String mediaMessageId) {
        this.mediaMessageId = mediaMessageId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public boolean isDirectPop() {
        return isDirectPop;
    }

    public void setDirectPop(boolean directPop) {
        isDirectPop = directPop;
    }

    public float getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(float windowHeight) {
        this.windowHeight = windowHeight;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        // The new value is shown by the next getKeywordStr call.
        this.keyword = keyword;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // isStarted, getStatusString and getCountDownStr see the new value on their next call,
        // since nothing is cached.
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        // isFinished and getCountDownStr reparse this on their next call.
        this.endTime = endTime;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        // Setting true makes isFinished true at once, even before endTime.
        this.end = end;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        // The text is parsed only later, in getPrizeStr, so bad JSON is accepted here without
        // complaint.
        this.prize = prize;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(String redPacket) {
        // Like prize, this is not checked until getRedPacketEntity decodes it.
        this.redPacket = redPacket;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public int getTotalLikeAmount() {
        return totalLikeAmount;
    }

    public void setTotalLikeAmount(int totalLikeAmount) {
        this.totalLikeAmount = totalLikeAmount;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLinkUserName() {
        return linkUserName;
    }

    public void setLinkUserName(String linkUserName) {
        this.linkUserName = linkUserName;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public LiveAuditText getAuditText() {
        return auditText;
    }

    public void setAuditText(LiveAuditText auditText) {
        this.auditText = auditText;
    }

    public String getAuditWarnMsg() {
        return auditWarnMsg;
    }

    public void setAuditWarnMsg(String auditWarnMsg) {
        this.auditWarnMsg = auditWarnMsg;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
