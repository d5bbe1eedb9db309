/*
 * Response for the red packet claim page: the packet's own details, the list of claims made so far
 * and the money totals, all kept as strings as delivered.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import unnamed.StringUtils2;

/**
 * 领取红包页面接口
 */
public class ReceiveRedPacketListBean {

    public RedPacket redPacket;
    public List<Receives> receives;
    public String sendAmount; //已发金额
    public String status;
    public String totalMoney; //红包总金额
    public String receiveMoney; //本次领取金额
    public String receiveAmount; //当前已领金额
    public String myReceiveMoney; //我的领取金额
    public String sendAvatar;


    /**
     * Inner non-static class describing the packet itself; times and flags stay as unparsed
     * strings.
     */
    public class RedPacket {

        public String name;
        public String nickname;
        public String redPacketType;
        public String completeTime;
        public String createTime;
        public String expireTime;
        public String resourceId;          // 资源id
        public String showCompleteTime; // 是否显示领完时间（0：不显示 1：显示）
    }

    public class Receives {

        public String username; //领取用户名称
        public boolean lucky; //是否领取到“手气最佳”（true:是；false:否）
        public String avatar;
        public String money; //抽中金额
        public String nickname;
        public String receiveTime;
        public String createTime;

        /**
         * Display name for a claim: the nickname when non-empty, otherwise the username, which may
         * itself be null.
         */
        public String getUsername() {
            return StringUtils2.isEmpty(nickname) ? username : nickname;
        }
    }
}
