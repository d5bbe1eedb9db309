/*
 * Holds one comment: author and parent-author details, text, time, like and VIP state, region, red
 * packet data, and UI state such as expansion and list position. Most members are getters and
 * setters over the same fields, and several fields are also public, so direct access and accessors
 * touch one value. Two accessors derive values: getIP turns region into a display suffix, and
 * getRedPacketBean builds a RedPacketBean from the redEnvelopeInfo JSON and orderNo, then caches
 * it in checkRedPacket.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import unnamed.GsonUtils;
import unnamed.StringUtils2;

/**
 * 一级评论
 */
public class BlogCommentInfo {
    /**
     * Shape of the JSON text in redEnvelopeInfo, parsed by getRedPacketBean. money is a string
     * that is parsed as a double and divided by 100 there.
     */
    public static class RedEnvelopeInfo {
        public String name;
        public String money;
        public String payOrderNo;
    }

    /**
     * 评论用户信息列表
     */
    public List<CommentUserInfo> user_info;
    /**
     * 是否置顶
     */
    private boolean isTop;
    /**
     * These capitalised public fields also have getters and setters below; both routes read and
     * write the same field.
     */
    public String Bury;
    public String Status;
    public String IsBoleComment;
    public String PKId;
    /**
     * Cached red packet, left null until getRedPacketBean builds it. Once set, it is returned as
     * is, even if redEnvelopeInfo or orderNo change later.
     */
    public RedPacketBean checkRedPacket;
    /**
     * Raw JSON text for RedEnvelopeInfo. Both this and orderNo must be non-empty before a red
     * packet is built.
     */
    public String redEnvelopeInfo;
    public String orderNo;

    /**
     * 主题Id
     */
    public String BlogId;
    /**
     * 是否是子评论
     */
    public boolean isSub;
    public String SubjectType;
    public String WeixinArticleId;
    private String articleId;
    private String userName;
    /**
     * 发表评论者的昵称
     */
    private String nickName;
    /**
     * 评论id
     */
    private String commentId;
    /**
     * 父评论Id
     */
    private String parentId;
    /**
     * 父评论昵称
     */
    private String parentNickName;
    /**
     * 父评论用户名
     */
    private String parentUserName;
    /**
     * 评论时间
     */
    private String postTime;
    private String dateFormat;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 头像
     */
    private String avatar;
    private String levelIcon;//等级图标
    private boolean companyBlog;//是否为公司博客
    private String companyBlogIcon;
    /**
     * 标签图标信息
     */
    private String flagIcon;
    /**
     * the digg count of comment reply
     */
    private int digg;
    private int years;//年限

    private boolean flag;

    /**
     * vip and vipIcon are public and also wrapped by accessors. getVip_img and getVipIcon both
     * read the same vipIcon field, and both setters write it.
     */
    public boolean vip;
    /**
     * VIP图标
     */
    public String vipIcon;
    /**
     * VIP地址
     */
    public String vipUrl;

    /**
     * 用户注册天数
     */
    public String user_days;

    /**
     * sync blog title
     */
    public String blogTitle;
    /**
     * sync blog description
     */
    public String blogDescription;
    /**
     * sync blog userName
     */
    public String blogUserName;

    private boolean isBlack;

    /**
     * 地区
     */
    public String region;
    /**
     * 是否展开
     */
    public boolean isExpend;
    /**
     * Written by setIP. getIP does not read this field; it formats region instead.
     */
    public String IP;

    private CommentFromTypeResultBean commentFromTypeResult;
    /**
     * 该评论是否被当前登录用户点赞
     */
    private boolean loginUserDigg;

    /**
     * 在列表中的位置
     */
    public int position = -1;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    public void setParentNickName(String parentNickName) {
        this.parentNickName = parentNickName;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public boolean isCompanyBlog() {
        return companyBlog;
    }

    public void setCompanyBlog(boolean companyBlog) {
        this.companyBlog = companyBlog;
    }

    public String getCompanyBlogIcon() {
        return companyBlogIcon;
    }

    public void setCompanyBlogIcon(String companyBlogIcon) {
        this.companyBlogIcon = companyBlogIcon;
    }

    public String getFlagIcon() {
        return flagIcon;
    }

    public void setFlagIcon(String flagIcon) {
        this.flagIcon = flagIcon;
    }

    /**
     * An int total, kept apart from loginUserDigg, which tells whether the logged-in user liked
     * this comment.
     */
    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getBlogId() {
        return BlogId;
    }

    public void setBlogId(String blogId) {
        this.BlogId = blogId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Alias of getVipIcon; it returns the vipIcon field.
     */
    public String getVip_img() {
        return vipIcon;
    }

    /**
     * Writes vipIcon, the same field setVipIcon writes.
     */
    public void setVip_img(String vip_img) {
        this.vipIcon = vip_img;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getUser_days() {
        return user_days;
    }

    public void setUser_days(String user_days) {
        this.user_days = user_days;
    }

    /**
     * Nested holder of a title, a key and an integer index, stored in commentFromTypeResult.
     */
    public static class CommentFromTypeResultBean {

        private String title;

        private String key;

        private int index;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }

    public CommentFromTypeResultBean getCommentFromTypeResult() {
        return commentFromTypeResult;
    }

    public void setCommentFromTypeResult(CommentFromTypeResultBean commentFromTypeResult) {
        this.commentFromTypeResult = commentFromTypeResult;
    }

    /**
     * Returns an empty string when region is empty. Otherwise it returns region after a spaced
     * middle dot, so region "北京" gives " · 北京", ready to append to other text.
     */
    public String getIP() {
        return StringUtils2.isEmpty(region) ? "" : " · " + region;
    }

    public boolean isLoginUserDigg() {
        return loginUserDigg;
    }

    public void setLoginUserDigg(boolean loginUserDigg) {
        this.loginUserDigg = loginUserDigg;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public RedPacketBean getRedPacketBean() {
        // Builds a packet only when nothing is cached and both redEnvelopeInfo and orderNo are
        // non-empty. Otherwise it returns the cached value, which may be null.
        if (checkRedPacket == null && StringUtils2.isNotEmpty(redEnvelopeInfo) && StringUtils2.isNotEmpty(orderNo)) {
            // When parsing yields null, nothing is cached, so each later call parses the JSON
            // again.
            RedEnvelopeInfo envelopeInfo = GsonUtils.fromJson(redEnvelopeInfo, RedEnvelopeInfo.class);
            if (envelopeInfo != null) {
                checkRedPacket = new RedPacketBean();
                checkRedPacket.setOrderNo(orderNo);
                checkRedPacket.setCredPacketTitle(envelopeInfo.name);
                // amount stays 0 when money is null or not numeric. The exception is printed and
                // the packet is still built, with the amount "0.0".
                double amount = 0;
                try {
                    // Example: money "250" gives 2.5, stored as "2.5", and money "100" gives
                    // "1.0", because String.valueOf on a double keeps a decimal part. Amounts of
                    // 10,000,000 or more switch to exponent form such as "1.0E7".
                    amount = Double.parseDouble(envelopeInfo.money) / 100;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkRedPacket.setCredPacketAmount(String.valueOf(amount));
            }
        }
        return checkRedPacket;
    }


    public String getBury() {
        return Bury;
    }

    public void setBury(String bury) {
        Bury = bury;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsBoleComment() {
        return IsBoleComment;
    }

    public void setIsBoleComment(String isBoleComment) {
        IsBoleComment = isBoleComment;
    }

    public String getPKId() {
        return PKId;
    }

    public void setPKId(String PKId) {
        this.PKId = PKId;
    }

    public String getSubjectType() {
        return SubjectType;
    }

    public void setSubjectType(String subjectType) {
        SubjectType = subjectType;
    }

    public String getWeixinArticleId() {
        return WeixinArticleId;
    }

    public void setWeixinArticleId(String weixinArticleId) {
        WeixinArticleId = weixinArticleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRedEnvelopeInfo() {
        return redEnvelopeInfo;
    }

    public void setRedEnvelopeInfo(String redEnvelopeInfo) {
        this.redEnvelopeInfo = redEnvelopeInfo;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    /**
     * Returns -1 until setPosition is called.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getBlogTitle() {

        return blogTitle;
    }

    public void setBlogDescription(String blogDescription) {
        this.blogDescription = blogDescription;
    }

    public String getBlogDescription() {
        return blogDescription;
    }

    public void setBlogUserName(String blogUserName) {
        this.blogUserName = blogUserName;
    }

    public String getBlogUserName() {
        return blogUserName;
    }

    public List<CommentUserInfo> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<CommentUserInfo> user_info) {
        this.user_info = user_info;
    }
}
