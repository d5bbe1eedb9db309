/*
 * Holds the payload of one message: jump target, title, names, identity badges, review image and
 * text, template and group ids, comment id and follow state. isFans and avatarUrl are public
 * fields. Apart from those, only isFollowedMe can be changed after filling.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;

public class MessageItemContent implements Serializable {
    private String jumpUrl;
    private String title;
    private String nicknames;
    private String tt;
    /**
     * isFans is read and written directly, as there is no accessor.
     */
    public boolean isFans;
    /**
     * identity is null when no badges were filled in.
     */
    private List<IdentityBean> identity;
    private String reviewImage;
    private String reviewContent;
    private String titleImage;
    private String pd;
    private String usernames;
    public String avatarUrl;
    private String appType;
    /**
     * templateId and groupId are ints, but id and commentId are strings.
     */
    private int templateId;
    private String id;
    private String url;
    private int groupId;
    private String commentId;
    /**
     * isFollowedMe is an int rather than a boolean, and its setter lets callers update it in
     * place.
     */
    private int isFollowedMe;
    private String apptc;
    private String apptt;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getNicknames() {
        return nicknames;
    }

    public String getTt() {
        return tt;
    }

    public List<IdentityBean> getIdentity() {
        return identity;
    }

    public String getReviewImage() {
        return reviewImage;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getPd() {
        return pd;
    }

    public String getUsernames() {
        return usernames;
    }

    public String getAppType() {
        return appType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getIsFollowedMe() {
        return isFollowedMe;
    }

    public void setIsFollowedMe(int isFollowedMe) {
        this.isFollowedMe = isFollowedMe;
    }

    public String getApptc() {
        return apptc;
    }

    public String getApptt() {
        return apptt;
    }
}
