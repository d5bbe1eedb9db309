/*
 * Holds one Blink post: author fields, content, media, vote, link, red-packet and certification
 * data, mostly as public fields. The helper methods derive display values with fixed fallbacks:
 * getUserName and getFlowerName fall back from one name to the next, getDesc and isCert choose
 * between employee and student certification data, and getLikeCount reads likeInfo. canHandle and
 * getTypeName hand the type number to BlinkTypeUtils, and BlinkListResponseResult uses canHandle
 * to drop posts it cannot show.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlinkTypeUtils;
import unnamed.StringUtils2;

public class BlinkBean implements Serializable {

    public String avatar;
    public String nickname;
    public String username;
    public String blinkId;
    public String content;
    public String publishDate;
    public String readCount;
    public String location;
    public String recommend_type;

    public ArrayList<String> csdnTag;

    public ArrayList<BlinkPicBean> pictures;
    public BlinkVideoInfo videoInfo;
    public BlinkVoteBean voteInfo;
    public PicRect picRect;
    public int type;
    public boolean certificated;
    public String certificateInfo;

    public int likeCount = 0;
    public int commentCount = 0;

    public boolean userAttention = false;

    public String certificatePic;
    public int forwardCount;//转发数
    public BlinkBean masterBlink;


    private List<EffectiveBean> noticeMsg;
    public FlowerNameBean flowerName;//花名信息

    public CoverInfoBean videoDefaultCoverImage; //视频封面默认图片
    public CertInfoBean employee;
    public CertInfoBean student;
    public String region;
    public boolean isConsume;

    /**
     * 链接信息
     */
    public BlinkLinkBean linkInfo;

    public RedPacketBean redPacketByBlink;

    public RedPacketBean checkRedPacket;

    /**
     * NOTICE is a special marker value. PAYLOAD_NONE and PAYLOAD_PART are the two values the
     * payload field is set from, and a new post starts with PAYLOAD_NONE.
     */
    public static int NOTICE = -1000;
    public static int PAYLOAD_NONE = 0;
    public static int PAYLOAD_PART = 1;
    /**
     * Starts at -1 until a position is assigned.
     */
    public int pos = -1;
    public int payload = PAYLOAD_NONE;

    public String npsTitle;

    public String vipIcon;

    /**
     * vip用户信息
     */
    public net.torrilor.csdnplus.bean.blin.VipUserInfo vipUserInfo;

    public String apart;
    public String copywriting;
    public String hotComment;

    /**
     * Blink的点赞相关信息
     */
    public LikeInfoBean likeInfo;
    /**
     * 用户对他人的Blink点赞状态
     */
    public boolean userlikeBlink;
    /**
     * Blink状态
     */
    public int status;

    public String activityName;//Blink的活动名称
    public String activityTime;//Blink的活动时间
    public int activityId;//Blink的活动ID

    public boolean forwardBlink;
    public int forwardBlinkStatus;// 转发的blink状态
    public String jumpUrl;//跳转地址
    public String blinkSort;//blink对应的排名信息
    public BlinkTitleBean title;
    /**
     * 刷新头像和昵称标识
     */
    public boolean isUpData;

    public ReportDataBean reportData;

    /**
     * 是否展示快捷评论按钮
     * */
    public boolean isShowFastComment;

    /**
     * BlinkListResponseResult.getData removes every post for which this returns false.
     */
    public boolean canHandle() {
        return BlinkTypeUtils.isHandleable(type);
    }

    /**
     * Exposes blinkSort under the "hot rank" name, so ArticleInfo-style rank code can read a Blink
     * the same way.
     */
    public String getArticleHotRank() {
        return blinkSort;
    }

    public void setArticleHotRank(String hotRank) {
        this.blinkSort = hotRank;
    }

    /**
     * Joins the two parts with one space, for example "1.2km" and "nearby" give "1.2km nearby". A
     * null part appears as the text "null".
     */
    public String getDistance() {
        String distance = this.apart + " " + this.copywriting;
        return distance;
    }

    public String getTypeName() {
        // A null voteInfo counts as not picture-text.
        return BlinkTypeUtils.typeLabel(type, voteInfo != null && voteInfo.isPictureText);
    }

    /**
     * Returns null unless title, its inner title and a non-empty url are all present.
     */
    public String getDesign() {
        String userDesign = null;
        if (title != null && title.title != null && StringUtils2.isNotEmpty(title.title.url)) {
            userDesign = title.title.url;
        }
        return userDesign;
    }

    /**
     * A certified employee wins, then a certified student. Without certification it tries an
     * employee with a non-empty org, then a student with one, and otherwise returns "". The
     * certified branches do not check that org is non-empty.
     */
    public String getDesc() {
        if (employee != null && employee.isCertification) {
            return employee.org + employee.bala;
        } else if (student != null && student.isCertification) {
            return student.org + student.bala;
        } else {
            if (employee != null && StringUtils2.isNotEmpty(employee.org)) {
                return employee.org + employee.bala;
            } else if (student != null && StringUtils2.isNotEmpty(student.org)) {
                return student.org + student.bala;
            }
        }
        return "";
    }

    public String getUserName() {
        // An empty or null nickname makes username the display name.
        if (!StringUtils2.isNotEmpty(nickname)) {
            return username;
        }
        return nickname;
    }

    /**
     * Order of preference is the flower name, then nickname, then username.
     */
    public String getFlowerName() {
        if (flowerName != null && StringUtils2.isNotEmpty(flowerName.flowerName)) {
            return flowerName.flowerName;
        } else if (!StringUtils2.isNotEmpty(nickname)) {
            return username;
        }
        return nickname;
    }

    /**
     * Returns "" rather than null when vipUserInfo is missing.
     */
    public String getVipImg() {
        if (vipUserInfo != null) {
            return vipUserInfo.getPic();
        } else {
            return "";
        }
    }

    public boolean hasFlowerName() {
        if (flowerName != null && StringUtils2.isNotEmpty(flowerName.flowerName)) {
            return true;
        }
        return false;
    }

    /**
     * Reads likeInfo.likeCount rather than this class's likeCount field, and gives 0 when likeInfo
     * is absent.
     */
    public Integer getLikeCount() {
        if (likeInfo == null) {
            return 0;
        }
        return likeInfo.likeCount;
    }

    /**
     * Unlike getDesc, this also needs a non-empty org even when the employee or student is marked
     * as certified.
     */
    public boolean isCert() {
        if (employee != null && employee.isCertification && StringUtils2.isNotEmpty(employee.org)) {
            return true;
        } else if (student != null && student.isCertification) {
            if (StringUtils2.isNotEmpty(student.org)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVipUser() {
        if (vipUserInfo != null && vipUserInfo.isVipUser()) {
            return true;
        }
        return false;
    }

    public List<EffectiveBean> getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(List<EffectiveBean> noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public static class PicRect {
        public float width; //宽度
        public float height; //高度
    }
}
