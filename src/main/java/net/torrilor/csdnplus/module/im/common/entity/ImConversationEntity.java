package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * im im会话请求入参
 */

public class ImConversationEntity implements Serializable {

    //当前页的最大会话id，默认0，重新刷新传0
    public int conversationId;

    //是否为重新会话标识
    public String flag;

    //最后一条消息内容
    public String lastMessagecContent;

    private String loginUserName;

    //会话未读消息数
    public int unreadMessagesCount;

    //会话消息类型1:一对一单聊，2:群聊
    public int messageType;

    //会话用户对应的昵称，一般表示私信/群聊的对象的用户名如果是群聊返回群名称；如果是私信，返回对方用户名
    public String nickName;

    //创建时间 会话创建时间
    public int onCreateTime;

    //消息更新时间 会话更新时间
    public int onUpdateTime;

    //与会话相关的用户名后边不附带任何
    public String userName;

    //关系信息 1：互粉；2：我粉他；3；他粉我；4；未关注；5；非法用户 会话为单聊则有此参数
    public int relation;

    //备注名  当用户与之会话人具备备注身份的时候，返回相互之间的名称
    public String remark;

    //头像信息 会话用户对应的头像
    public String avatarUrl;
}
