/*
 * Describes one short video: identifiers, text, media addresses, play counts, a comment switch,
 * and four nested parts. AuthorInfo holds the creator's avatar, name, fan count and badge images,
 * UserInfo holds three boolean flags, and LikeInfo holds the like total. CourseInfoEntity comes
 * from another package. Nested objects are null unless assigned, so check them before reading
 * their fields.
 */
package net.torrilor.csdnplus.module.shortvideo.common.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.course.entity.CourseInfoEntity;

/**
 * 短视频详情
 */
public class VideoDetailBean implements Serializable {

    /**
     * id is a long and resourceId is a String. Both are stored, and neither is derived from the
     * other here.
     */
    private long id;
    private String resourceId;
    private String author;
    private String title;
    private String description;
    private String cover;
    private String url;
    /**
     * publishTime is a String with a getter only, so it is read exactly as given and cannot be
     * changed through this class.
     */
    private String publishTime;
    /**
     * playCount holds the number and playCountDesc holds a separate display string. Setting one
     * does not update the other.
     */
    private int playCount;
    private String playCountDesc;
    private String shareUrl;
    private boolean comment;//是否允许评论
    /**
     * authorInfo and likeInfo have getters only, while userInfo and courseInfo also have setters.
     */
    private AuthorInfo authorInfo;
    private UserInfo userInfo;
    private LikeInfo likeInfo;
    private CourseInfoEntity courseInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getPlayCountDesc() {
        return playCountDesc;
    }

    public void setPlayCountDesc(String playCountDesc) {
        this.playCountDesc = playCountDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LikeInfo getLikeInfo() {
        return likeInfo;
    }

    public CourseInfoEntity getCourseInfo() {
        return courseInfo;
    }

    /**
     * This class only stores the CourseInfoEntity it is given and reads nothing from it.
     */
    public void setCourseInfo(CourseInfoEntity courseInfo) {
        this.courseInfo = courseInfo;
    }

    /**
     * 作者信息
     */
    public static class AuthorInfo implements Serializable {
        private String avatar;
        private String nickName;
        private int fansTotal;
        /**
         * isVip is read through isVip() and written through setVip(), not setIsVip.
         */
        private boolean isVip;
        /**
         * vipInfo holds one badge and levelInfo holds a list of badges of the same VipInfo type.
         * Either may be null unless assigned.
         */
        private VipInfo vipInfo;
        private List<VipInfo> levelInfo;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getFansTotal() {
            return fansTotal;
        }

        public void setFansTotal(int fansTotal) {
            this.fansTotal = fansTotal;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean isVip) {
            this.isVip = isVip;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }

        public void setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }

        public List<VipInfo> getLevelInfo() {
            return levelInfo;
        }

        public void setLevelInfo(List<VipInfo> levelInfo) {
            this.levelInfo = levelInfo;
        }
    }

    /**
     * 身份/等级图标
     */
    public static class VipInfo implements Serializable {
        /**
         * smallImg is the only field and holds one badge's image string.
         */
        private String smallImg;

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }

    /**
     * 当前用户与视频的关系
     */
    public static class UserInfo implements Serializable {
        /**
         * All three flags are false unless assigned.
         */
        private boolean anchorFollow;
        private boolean collection;
        private boolean like;

        public boolean isAnchorFollow() {
            return anchorFollow;
        }

        public void setAnchorFollow(boolean anchorFollow) {
            this.anchorFollow = anchorFollow;
        }

        public boolean isCollection() {
            return collection;
        }

        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }
    }

    /**
     * 点赞信息
     */
    public static class LikeInfo implements Serializable {
        /**
         * likeTotal is 0 unless assigned. Changing UserInfo.like does not update it within these
         * classes.
         */
        private int likeTotal;

        public int getLikeTotal() {
            return likeTotal;
        }

        public void setLikeTotal(int likeTotal) {
            this.likeTotal = likeTotal;
        }
    }
}
