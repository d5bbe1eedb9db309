/*
 * Serializable model of a red packet delivered over the live-room socket, with the creator,
 * current receiver, amounts and expiry kept as strings. The actionType value decides how
 * actionInfo should be read. getMissionPacketInfo parses that string as JSON into a
 * LiveMissionPacketInfo with a new Gson on every call. Each call therefore returns a fresh object,
 * and edits to it never write back to actionInfo.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/**
 * 直播相关红包实体 目前是问答红包
 */
public class LivePacketEntity implements Serializable {

    /**
     * Raw JSON text, not an object; it is parsed only when getMissionPacketInfo is called.
     */
    private String actionInfo;//红包专用详情 根据不同进行获取
    /*actionType : 0 ,过滤红包的type值null 或 0 ,
                        actionType : 2 U币到账的信息   显示 「xxx」给您发了U币,请至U币中心查看
                        actionType : 1  任务红包
    *
    * */
    private int actionType;
    private String createUserAvatar;//创建红包人的头像
    private String createUsername;//创建人昵称
    private String expireTime;//过期时间
    private int id;//红包id
    private String name;//红包名称
    private String orderNo;//订单号
    /**
     * Held as a string, so compare it with "0" or "1" using equals rather than as a number.
     */
    private String redPacketType;//0表示单个红包，1表示群发红包，
    /**
     * Both this and totalMoney are strings, so any arithmetic needs a conversion first.
     */
    private String sendAmount;//发送份数
    private String totalMoney;//总金额
    private String userAvatar;//现在用户头像
    private String username;//红包现在接受人

    public String getActionInfo() {
        return actionInfo;
    }

    /**
     * 红包专用详情，解析失败时返回空对象
     */
    public LiveMissionPacketInfo getMissionPacketInfo() {
        try {
            // For example, actionInfo {"viewTime":30,"notifyInfo":"x"} yields viewTime 30, a
            // 30-second countdown. A null actionInfo makes Gson return null rather than an empty
            // object.
            return new Gson().fromJson(actionInfo, new TypeToken<LiveMissionPacketInfo>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Only malformed JSON lands here; the empty object has viewTime 0, which reads as
            // needing no watch time.
            return new LiveMissionPacketInfo();
        }
    }

    public int getActionType() {
        return actionType;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUsername() {
        return username;
    }

    public void setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
