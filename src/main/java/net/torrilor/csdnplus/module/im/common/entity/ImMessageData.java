/*
 * Holds one IM message as private fields with plain getters and setters: ids, send status,
 * content, type codes, direction, timestamps, the sending user, a red-packet extra and the
 * withdrawal display fields. No accessor checks or converts anything; int fields read 0 and object
 * fields null until set, and the code meanings are the ones given on the fields.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * im 详情分页 id 可不用 但是会话拉取分页需要
 * 消息列表Req
 */
public class ImMessageData implements Serializable {

    //消息的ID，作为撤销消息的参数 发送成功后才会有这个值
    private String messageId;

    //发送状态，0:发送成功，1:发送失败
    private int sendStatus;

    //消息内容 消息类型如果是【自定义】类型，则消息内容为“”
    private String content;


    //后端给的 逻辑删除标记, 0：正常, -1:删除

    private int deleteflag;

    //消息类型，0：文本，1：图像，2：表情，3：红包

    private int messageType;

    //IO类型，0收，1发
    private int ioType;

    //创建时间, 时间戳
    private int onCreateTime;

    //其他用户信息
    private ImUserEntity sendUser;
    //存储着其他数据的model 红包
    private ImRedPacketEntity extra;

    //撤回的id -- 会输出messageId

    private String withdrawId;

    //改消息展示的颜色
    private int textType;

    //点击收回的消息，

    private String textClick;

    //修改时间，时间戳

    private int onUpdateTime;

    //备注

    private String remark;

    /**
     * Integer id kept apart from the string messageId; the two are set independently and nothing
     * here links them.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(int deleteflag) {
        this.deleteflag = deleteflag;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getIoType() {
        return ioType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    /**
     * Times are int, which caps at 2147483647, so a seconds timestamp fits while a milliseconds
     * one would overflow.
     */
    public int getOnCreateTime() {
        return onCreateTime;
    }

    public void setOnCreateTime(int onCreateTime) {
        this.onCreateTime = onCreateTime;
    }

    //其他用户信息
    public ImUserEntity getSendUser() {
        // Returns the stored object itself, not a copy, so changes made through it show in this
        // message.
        return sendUser;
    }

    public void setSendUser(ImUserEntity sendUser) {
        this.sendUser = sendUser;
    }

    //存储着其他数据的model
    public ImRedPacketEntity getExtra() {
        // Typed as ImRedPacketEntity, so only that model can be stored as the extra data.
        return extra;
    }

    public void setExtra(ImRedPacketEntity extra) {
        this.extra = extra;
    }

    //撤回的id -- 会输出messageId

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    //改消息展示的颜色
    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    //点击收回的消息，
    public String getTextClick() {
        return textClick;
    }

    public void setTextClick(String textClick) {
        this.textClick = textClick;
    }

    //修改时间，时间戳
    public int getOnUpdateTime() {
        return onUpdateTime;
    }

    public void setOnUpdateTime(int onUpdateTime) {
        this.onUpdateTime = onUpdateTime;
    }

    //备注
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
