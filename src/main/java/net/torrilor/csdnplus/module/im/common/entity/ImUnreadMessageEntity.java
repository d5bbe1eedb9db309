/*
 * Holds an unread-message summary: int counters named comment, thumb_up, follow, invitation,
 * system, content and im, with blink_, edu_ and gitChat_ variants, plus a totalCount, an avatar
 * URL and a switch object. Every counter reads 0 until set. Nothing here sums the counters, so
 * totalCount is exactly what was set and need not equal the sum of the others.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

import net.torrilor.csdnplus.module.im.setting.bean.AllSwitchResponse;

/**
 * im 获取未读消息 totalCount
 */

public class ImUnreadMessageEntity implements Serializable {
    private String avatarUrl;
    /**
     * Underscored field names are kept in the accessors, so blink_comment is read through
     * getBlink_comment.
     */
    private int blink_comment;
    private int blink_thumb_up;
    private int comment;
    private int content;
    private int edu_comment;
    private int edu_system;
    private int edu_thumb_up;
    private int follow;
    private int gitChat_comment;
    private int gitChat_system;
    private int gitChat_thumb_up;
    private int im;
    private int invitation;
    private int system;
    private int thumb_up;
    /**
     * Set independently of the other counters; e.g. comment 2 and im 3 can sit beside any
     * totalCount value.
     */
    private int totalCount;
    /**
     * The field is spelled with a capital G while its accessors are getGlobalSwitch and
     * setGlobalSwitch, so mapping by field name and mapping by accessor see different spellings.
     */
    private AllSwitchResponse GlobalSwitch;

    /**
     * avatarUrl is the only String field; it stays null until set, while the counters read 0.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getBlink_comment() {
        return blink_comment;
    }

    public void setBlink_comment(int blink_comment) {
        this.blink_comment = blink_comment;
    }

    public int getBlink_thumb_up() {
        return blink_thumb_up;
    }

    public void setBlink_thumb_up(int blink_thumb_up) {
        this.blink_thumb_up = blink_thumb_up;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getEdu_comment() {
        return edu_comment;
    }

    public void setEdu_comment(int edu_comment) {
        this.edu_comment = edu_comment;
    }

    public int getEdu_system() {
        return edu_system;
    }

    public void setEdu_system(int edu_system) {
        this.edu_system = edu_system;
    }

    public int getEdu_thumb_up() {
        return edu_thumb_up;
    }

    public void setEdu_thumb_up(int edu_thumb_up) {
        this.edu_thumb_up = edu_thumb_up;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getGitChat_comment() {
        return gitChat_comment;
    }

    public void setGitChat_comment(int gitChat_comment) {
        this.gitChat_comment = gitChat_comment;
    }

    public int getGitChat_system() {
        return gitChat_system;
    }

    public void setGitChat_system(int gitChat_system) {
        this.gitChat_system = gitChat_system;
    }

    public int getGitChat_thumb_up() {
        return gitChat_thumb_up;
    }

    public void setGitChat_thumb_up(int gitChat_thumb_up) {
        this.gitChat_thumb_up = gitChat_thumb_up;
    }

    public int getIm() {
        return im;
    }

    public void setIm(int im) {
        this.im = im;
    }

    public int getInvitation() {
        return invitation;
    }

    public void setInvitation(int invitation) {
        this.invitation = invitation;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public int getThumb_up() {
        return thumb_up;
    }

    public void setThumb_up(int thumb_up) {
        this.thumb_up = thumb_up;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public AllSwitchResponse getGlobalSwitch() {
        // Returns the stored AllSwitchResponse itself, or null until set.
        return GlobalSwitch;
    }

    public void setGlobalSwitch(AllSwitchResponse globalSwitch) {
        GlobalSwitch = globalSwitch;
    }
}
